/*
 * Index constants 1 through 8 mark where the creator, time, type, description, portrait ID,
 * bulletin, status and name sit in a group's creation-info JSON string.
 */
package com.jalravo.im.msgdata;

public class GroupAttributeMark {
	
	/**
	 * 群创建用户信息串对应的JSON子属性串下标信息
	 */
	// 群创建用户标识
	public static final int CREATUSER_MARK = 1;
	// 群创建时间
	public static final int CREATETIME_MARK= 2;
	// 群类型
	public static final int GROUPTYPE_MARK = 3;
	// 群描述
	public static final int GROUPDESCRIPTION_MARK = 4;
	// 群头像id
	public static final int GROUPHEADPOTRAITID_MARK = 5;
	// 群公告
	public static final int GROUPBULLETIN_MARK = 6;
	// 当前群状态(用于群解散标记)
	public static final int GROUPSTATUS_MARK =7;
	// 群名称
	public static final int GROUPNAME_MARK = 8;

}
