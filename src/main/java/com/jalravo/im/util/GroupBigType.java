package com.jalravo.im.util;

/**
 * 群播大类型定义
 */
public class GroupBigType {	
	/** 普通 */
	public final static int CURGROUPTYPE_COMMON = 0;
	/** 简历 */
	public final static int CURGROUPTYPE_RESUME = 1;
}
