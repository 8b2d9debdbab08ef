/*
 * Carries one utility message: the original sender id, a subtype, a subscribe version, and one
 * string for each content kind (user info, news, event, bulletin, stock, meeting, report). Every
 * field is public and each getter returns its field unchanged, so callers may set fields directly
 * and read them back either way.
 */
package com.jalravo.im.msgdata;

public class UtilityData {
    public int orignalSenderId;
    public int subType;
    public String subVersion;
	public String userInfoStr;
	public String newsTitleModelStr;
	public String eventTitleModelStr;
	public String bulletinTitleModelStr;
	public String stockInfoModelStr;
	public String meetingInfoModelStr;
	public String reportInfoModelStr;
	
	public String getSubcribeVersion()
	{
		return this.subVersion;
	}
	
	/**
	 * Returns orignalSenderId; the class has no separate sender field.
	 */
	public int getSenderId()
	{
		return this.orignalSenderId;
	}
	
	public int getSubcribeType(){
		return this.subType;
	}
	public String getUserInfo()
	{
		return this.userInfoStr;
	}
	
	public String getNewsTitle(){
		return this.newsTitleModelStr;
	}
	
    public String getEventTitle(){
    	return this.eventTitleModelStr;
	}
	
	public String getBulletinTitle(){
		return this.bulletinTitleModelStr;
	}
	
	public String getStockInfo(){
		return this.stockInfoModelStr;
	}
	
	public String getMeetingInfo(){
		return this.meetingInfoModelStr;
	}
	
	public String getReportInfo(){
		return this.reportInfoModelStr;
	}
}
