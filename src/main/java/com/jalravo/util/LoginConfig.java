/*
 * Maps integer login status codes to user-facing Chinese messages and defines ISP and login-mode
 * codes. The ISP constants reuse the values 0, 1, 8, 9 and 10. An ISP code passed to
 * getLoginReturnMessage would therefore be read as a status code.
 */
package com.jalravo.util;

public class LoginConfig {
	
	public static final int LOGIN_SUCCESS =  0;//"登录成功";
	public static final int LOGIN_USERNOTEXIST = 1;//"用户名不存在";
	public static final int LOGIN_PASSWORDERROR = 2;//"密码错误";
	public static final int LOGIN_USERFORBID = 3;//"此用户被禁用状态";
	public static final int LOGIN_USEREXPIRED = 4;//"用户已过期";
	public static final int LOGIN_MODEERROR = 5;//"登录模式错误";
	public static final int LOGIN_SEVERVICEERROR = 6;//"服务错误";
	public static final int LOGIN_TERMINALERROR = 7;//"终端错误";
	public static final int LOGIN_COMPUTERERROR = 8;//"计算机数重复";
	public static final int LOGIN_INVALIDIP = 9;//"验证IP是否可用";
	public static final int LOGIN_ALREADYLOGIN = 10;//"用户已登录";
	public static final int LOGIN_PHONEUSERERROR = 11;//"手机号无效";
	public static final int LOGIN_VERSIONEXPIRED = 12;//版本已过期
	public static final int LOGIN_INVALIDVERSION = 13;//版本无效
	public static final int LOGIN_ACTIVATED = 14;//等待激活
	public static final int LOGIN_SESSIONERROR = 19;//终端信息错误
	public static final int LOGIN_FAILED = 20; //登录失败

	public static final int LOGIN_ISP_0 = 0;//"内网";
	public static final int LOGIN_ISP_1 = 1;//"移动";
	public static final int LOGIN_ISP_2 = 8;//"电信";
	public static final int LOGIN_ISP_3 = 9;//"联通+网通";
	public static final int LOGIN_ISP_4 = 10;//"教育网";
	public static final int LOGIN_ISP_5 = 100;//"通用";
	
	public final static int LOGIN_MODE_PC = 0x00;           //PC登陆模式 
	public final static int LOGIN_MODE_WEB = 0x01;          //web登陆模式
    public final static int LOGIN_MODE_MOBILE = 0x02;       //手机登陆模式
    public final static int LOGIN_MODE_ISEE = 0x03;  
    
	
	/**
	 * Several statuses share a message. 1 and 2 both give the wrong-account-or-password text, and
	 * 5 and 7 both give the cannot-log-into-this-app text. Every other code, including 6, 8 to 20
	 * and any unknown value, falls to the default network-or-server error message; 19, for
	 * example, returns that default.
	 */
	public static String getLoginReturnMessage(int loginStatus)
	{
		String retMsg = "";
		switch (loginStatus) {
		case LOGIN_SUCCESS:
			retMsg = "登录成功";
			break;
		case LOGIN_USERNOTEXIST:
		case LOGIN_PASSWORDERROR:
			retMsg = "账号或密码错误!";
			break;
		case LOGIN_USERFORBID:
			retMsg = "您的账号已失效，请联系您的客户经理!";
			break;
		case LOGIN_USEREXPIRED:
			retMsg = "您的账号已过期，请联系您的客户经理!";
			break;
		case LOGIN_MODEERROR:
		case LOGIN_TERMINALERROR:
			retMsg = "您的账号不能登录此应用";
			break;
		default:
			retMsg = "网络或服务器出现异常情况，请检查后重新登录!";
			break;
		}
		return retMsg;
	}
}
