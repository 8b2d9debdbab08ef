/*
 * Integer codes for message body kinds plus marker constants. Body kinds run contiguously from
 * 0x00 to 0x0C. The markers share one value, SIGN as a String and the rest as chars, so code
 * cannot tell them apart by value alone.
 */
package com.jalravo.im.msgdata;

public class MessageBodyTypeSign {
	// 普通文本消息
	public static final int TEXT_MSG 	= 0x00;
	// 图片消息
	public static final int PICTURE_MSG = 0x01;
	// 文件消息
	public static final int FILE_MSG 	= 0x02;
	// 情绪
	public static final int EMOTION_MSG = 0x03;
	// 情绪
	public static final int COMEMOTION_MSG = 0x04;
	// 系统消息
	public static final int SYSTEM_MSG 	= 0x05;
	// 通知消息
	public static final int NOTIFY_MSG 	= 0x06;
	// 系统推送消息
	public static final int SVR_SYSTEM_MSG = 0x07;
	// 自动回复消息
	public static final int AUTORESPONSE_MSG = 0x08;
	// 语音消息
	public static final int VOICE_MSG 		= 0x09;
	// 工具消息
	public static final int UTILITY_MSG 	= 0x0A;
	// 未格式化的扩展消息
	public static final int UNJSON_EXTMSG 	= 0x0B;
	// 格式化的扩展消息
	public static final int JSON_EXTMSG 	= 0x0C;
	
	/**
	 * Stands apart from the 0x00–0x0C run, so code that switches on body kinds must not assume the
	 * values are contiguous.
	 */
	public static final int EXTEND_MSG 		= 0x14;
	
	// 字体消息标记
	public static final String SIGN	= "2";
	// 字体消息标记
	public static final char GROUP_SIGN	= '2';
	// 字体消息标记
	public static final char SIGN_CHAR = '2';
	// 连接标记开始
	public static final char SIGN_LINK_START = '2';
	// 连接标记结束
	public static final char SIGN_LINK_END = '2';
	// 手机号码开始
	public static final char SIGN_PHONE_START = '2';
	// 手机号码结束
	public static final char SIGN_PHONE_END = '2';
	public static final String SEP_NEWS = "233323";
}
