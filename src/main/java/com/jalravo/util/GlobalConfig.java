/*
 * Protocol constants: app-class codes that name server kinds, command ids built on top of each
 * class, result codes and app connection states. A command id is the app class shifted left 20
 * bits plus a per-command offset, so the top twelve bits carry the server class and the low twenty
 * bits carry the command.
 */
package com.jalravo.util;

public class GlobalConfig {

	/**
	 * 默认字符集
	 */
	public static final String DEFAULT_ENCODE = "UTF-8";
	
	/**
	 * 服务器不存在
	 */
	public static final int SERVER_NOT_EXIST = 0x01FA;
	
	//T2D中配置类型是String的常量
	public static final int STRING_NEED_BYTE = 2;
	
	//T2D中配置类型是int的常量
	public static final int ARRAY_NEED_BYTE = 4;
		
	//T2D中后台命令字段注册标志常量定义
	//Main AppClass常量
	public static final int MAIN_APPCLASS = 0x0FD2;
	// Terminal(iCome) AppClass常量
	public static final int TERMINAL_APPCLASS = 0x0FD3;
	//EXCEL AppClass常量
	public static final int EXCEL_APPCLASS = 0x0FD4;
	//交易 AppClass常量
	public static final int TRADE_APPCLASS = 0x0FD5;
	//风云通  AppClass常量
	public static final int WIM_APPCALSS = 0x0FD6;
	
	//登陆服务器AppClass常量
	public static final int AUTH_APPCLASS = 0x03ED;
	//Session会话服务器AppClass常量
	public static final int SESSION_APPCLASS = 0x03EB;
	/**
	 * Speed server class; BASE_SPEED_CMD is this value shifted left 20 bits, 0x04B1 << 20 =
	 * 0x4B100000.
	 */
	public static final int SPEED_APPCLASS = 0x04B1;
	/**
	 * Sector server class, whose command base is 0x03EC << 20 = 0x3EC00000.
	 */
	public static final int SECTOR_APPCLASS = 0x03EC;
	
	//SKY服务器，实时消息通道
	public static final int SKY_APPCLASS = 0x000A;
	
	public static final int MODELLIB_APPCLASS = 0x057B;
	
	/**
	 * Its shifted base would be 0x45B00000, and CMD_IM_LOGIN below is written out literally as
	 * that base plus 0x602 rather than built from a BASE constant.
	 */
	public static final int IM_LOGIN_APPCLASS = 0X045B;
	
	/************************************* AppServiceID起始字段（AppClass左移20位） **********************************************/
	//Main AppServiceID起始常量
	public static final int BASE_MAIN_CMD =      0xFD200000;
	
	//SPEED 起始常量
	public static final int BASE_SPEED_CMD =     0x4B100000;
	
	//SKY起始常量
	public static final int BASE_SKY_CMD =       0x00A00000;
	
	//sector 起始常量
	public static final int BASE_SECTOR_CMD =    0x3EC00000;
	
	//登陆服务器 起始常量
	public static final int BASE_AUTH_CMD =      0x3ED00000;
	
	//会话服务器 起始常量
	public static final int BASE_SESSION_CMD =   0x3EB00000;
	
	/**
	 * 0x057B << 20 = 0x57B00000, the same rule as the other bases.
	 */
	public static final int BASE_MODELLIB_CMD = 0x57B00000;
	
	//总服务状态
	public static final int CMD_SKYSTATUS = BASE_MAIN_CMD + 1;
	
	//交互式测试后台命令
	public static final int CMD_MAINTEST = BASE_MAIN_CMD + 2;
	
	//程序退出后台命令
	public static final int CMD_APP_EXIT = BASE_MAIN_CMD + 888;
	
	//异常挂掉命令
	public static final int CMD_APP_CRASH = BASE_MAIN_CMD + 88;
	
	//服务器登陆和控制命令
	public static final int CMD_SKY_LOGIN = BASE_SKY_CMD + 1;
	
	//绿色登录
	public static final int CMD_SKY_GREENLOGIN = BASE_SKY_CMD + 3;

	//加密算法协商
	public static final int CMD_SKY_ALGORITHMNEGO = BASE_SKY_CMD + 4;
	//心跳命令
	public static final int CMD_SKY_HEARTBEAT = BASE_SKY_CMD + 161;
	//网络测试命令
	public static final int CMD_SKY_NETTEST = BASE_SKY_CMD + 162;
		
	// 实时消息信息发布命令
	public static final int CMD_PUBLISH_INFO = BASE_SKY_CMD + 18;
	// 实时消息复杂关注命令
	public static final int CMD_COMPLEX_SUBSCRIBE = BASE_SKY_CMD + 21;
	
	//登陆命令
	public static final int CMD_LOGIN = BASE_AUTH_CMD + 604;
	//会话服务器
	//会话退出命令
	public static final int CMD_SESSION_EXIT = BASE_SESSION_CMD + 203;
	//会话刷新命令
	public static final int CMD_SESSION_UPDATE = BASE_SESSION_CMD + 202;
	
	//slvcli 相关命令
	public static final int CMD_SPEED_LOGIN = BASE_SPEED_CMD + 2;
	//与服务器断掉链接
	public static final int CMD_SPEED_DISCONT = BASE_SPEED_CMD + 3;
	//注册slvcli动态代码
	public static final int CMD_SPEED_REGISTER = BASE_SPEED_CMD + 4;
	//取消注册slvcli动态代码 
	public static final int CMD_SPEED_DISREG = BASE_SPEED_CMD + 5;
	//处理原始roll数组更改
	public static final int CMD_SPEED_RAWDATA = BASE_SPEED_CMD + 6;
	//修改复制l2数据索引的设置
	public static final int CMD_SPEED_MODIFYINDEX = BASE_SPEED_CMD +7;
	//修改slvcli历史帧数据
	public static final int CMD_SPEED_HISDATA = BASE_SPEED_CMD + 8;
	//修改cms客户端的板块轮询用户代码数据
	public static final int CMD_SPEED_SECTORDATA = BASE_SPEED_CMD + 9;
	//修改slvcli用户代码列表
	public static final int CMD_SPEED_SUBLIST = BASE_SPEED_CMD + 10;
	//修改slvcli 板块相关信息
	public static final int CMD_SPEED_CUSSECTOR = BASE_SPEED_CMD + 11;
	//查询slvcli运行期间内部信息的命令字
	public static final int CMD_SPEED_INQINFO = BASE_SPEED_CMD + 12;
	//L2发布命令
	public static final int CMD_SPEED_RESPONSE = BASE_SPEED_CMD + 50;
	
	
	//功能命令返回成功或失败
	public static final int FUNCTION_RETURN_SUCCESS = 1;
	/**
	 * Together with FUNCTION_RETURN_SUCCESS, this gives the two outcomes of a function command.
	 */
	public static final int FUNCTION_RETURN_FAIL = -1;
	
	//板块服务，获得市场下得代码指令
	public static final int CMD_SECTOR_GETWINDCODE = BASE_SECTOR_CMD + 1001;
	/**
	 * These offsets sit on the sector base, e.g. 0x3EC00000 + 1109 = 0x3EC00455.
	 */
	public static final int CMD_SECTOR_GETCHILDNODES = BASE_SECTOR_CMD + 1109;
	public static final int CMD_SECTOR_GETCHILDNODESBYLEVEL = BASE_SECTOR_CMD + 1110;
	//登陆认证信息
	public static final int CMD_LOGIN_INFO = BASE_AUTH_CMD + 1003;
	
	//IM登陆
	public static final int CMD_IM_LOGIN = 0x45B00602;
	public static final int CMD_IM_SEND = 0x45700708;

	//当服务器存在时，为-1
	public static final byte OBJECT_EXIST = -1;
	
	//app 的状态 重连
	public static final int APP_RECONNECTING = 0x021D;
	//app 的状态 连接ok
	public static final int APP_CONNECTED = 0x021E;

}
