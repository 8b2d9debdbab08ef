/*
 * Pairs a section name with its online-count text. The copy constructor copies both string
 * references from a source instance, which must not be null.
 */
package com.jalravo.im.msgdata;

public class GroupSectionInfo {
	private String mGroupName;//分组名称
	private String mGroupOnlineInfo;//分组在线人数

	public GroupSectionInfo(){
		mGroupName = null;
		mGroupOnlineInfo = null;
	}
		
	public GroupSectionInfo(GroupSectionInfo sec){
		this.mGroupName=sec.mGroupName;
		this.mGroupOnlineInfo=sec.mGroupOnlineInfo;
	}
}
