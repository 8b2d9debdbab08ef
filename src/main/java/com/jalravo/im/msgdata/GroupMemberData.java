/*
 * Extends UserInfoData with a member class byte, reached through getMemberType and setMemberType,
 * and a selection flag.
 */
package com.jalravo.im.msgdata;

public class GroupMemberData extends UserInfoData {
	public byte bu_memberClass;
	public boolean isSeleced;
	public GroupMemberData(){
		super();
		bu_memberClass = 0;
		isSeleced = false;
	}
	
	/**
	 * UserInfoData's no-arg constructor still runs here, implicitly.
	 */
	public GroupMemberData(byte memberType, boolean selected){
		this.bu_memberClass = memberType;
		this.isSeleced = selected;
	}
	
	public byte getMemberType(){
		return this.bu_memberClass;
	}
	
    public void setMemberType(byte memberClass){
		this.bu_memberClass = memberClass;
	}
}
