package com.jalravo.im.util;

//信息体类型
public class IMMsgBodyType {
	// 字符串
	public static final int cmtText = 0;

	// 图片
	public static final int cmtPicture = 1;

	// 文件
	public static final int cmtFile = 2;

	// 表情
	public static final int cmtEmotion = 3;

	// 组合
	public static final int cmtCombined = 4;

	// 系统信息
	public static final int cmtSysem = 5;

	// 邮件Notify
	public static final int cmtNotify = 6;

	// 系统画面
	public static final int cmtSysMsg = 7;

	// 自动回复
	public static final int cmtAutoResponse = 8;
	
	// 语音
	public static final int cmtVoice = 9;
	
	// 系统功能
	public static final int cmtFunction = 10;
}
