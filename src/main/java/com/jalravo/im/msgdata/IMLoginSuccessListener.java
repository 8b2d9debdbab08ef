package com.jalravo.im.msgdata;

/**
 * Callbacks for the result of the IM login.
 */
public interface IMLoginSuccessListener {
	// IM 用户登陆成功
	public void iwindLoginSuccess();
	// IM 用户登陆失败
	public void imLoginFaild(int result);
}
