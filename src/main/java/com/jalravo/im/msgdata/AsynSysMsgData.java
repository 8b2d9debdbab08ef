package com.jalravo.im.msgdata;

/**
 * 异步系统消息请求处理结果
 * 
 *
 */
public class AsynSysMsgData {
	
	// 请求处理返回码
    public short retCode;
    // 请求处理返回消息
    public String retMsg;
    // 发起客户端代码
    public String clientCode;
    // 用户信息版本号
    public int userInfoVersion;
    
    /**
     * Leaves retCode and userInfoVersion at 0 and the strings null.
     */
    public AsynSysMsgData() {
    }
	
    
    /**
     * 构造函数
     * 
     * @param code 返回码
     * @param msg  返回消息
     * @param clientCode 发起客户端
     * @param userInfoVersion 用户信息版本号
     */
	public AsynSysMsgData(short code, String msg, String clientCode, int userInfoVersion) {
		// Stores the four values as given; nulls are kept as null.
		this.retCode = code;
		this.retMsg = msg;
		this.clientCode = clientCode;
		this.userInfoVersion = userInfoVersion;
		return;
	}
}
