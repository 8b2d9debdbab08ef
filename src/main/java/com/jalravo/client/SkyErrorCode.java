/*
 * Holds shared error codes and message strings for the client. The codes run in order from
 * 0x40000001 to 0x40000008. Four of them are for proxy failures.
 */
package com.jalravo.client;

public class SkyErrorCode
{
	// 网络断开连接
	public static final int ERR_NETWORK_DISCONNECT = 0x40000001;
	// 数据解析失败
	public static final int ERR_CANTPARSE = 0x40000002;
	// 连接超时
	public static final int ERR_TIMEOUT = 0x40000003;
	// 收到的数据不是完整数据包
	public static final int ERR_NOENOUGHDATA = 0x40000004;
    // 代理服务器版本错误
    public static final int ERR_PROXY_ERRVERSION = 0x40000005;
    // 代理服务器验证错误
    public static final int ERR_PROXY_ERRAUTH = 0x40000006;
    // 通过代理服务器连接SKY服务器失败
    public static final int ERR_PROXY_ERRCONNECT = 0x40000007;
    // 代理服务器不可用
    public static final int ERR_PROXY_CANTCONNECT = 0x40000008;
    
    /**
     * These four constants are display strings passed on unchanged; only their names show which
     * connection or login outcome each one belongs to.
     */
    public static final String SKY_UNCONNECT = "\u03b4\ufffd\ufffd\ufffd\u04f7\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\ufffd\ufffd\u0235\ufffd\u00bc";
    public static final String SKY_CONNECT_FAILED = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd";
    public static final String SKY_LOGIN_FAILED = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc\u02a7\ufffd\ufffd";
    public static final String SKY_LOGIN_SUCCESS = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc\ufffd\u0279\ufffd";
}
