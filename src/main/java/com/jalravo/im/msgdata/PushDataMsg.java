/*
 * Push notification item with type, ids, title, time, snap, source type, site name and code.
 * Setters fill it, and getters exist only for time, title, news id and type. String fields start
 * at "" and the two ints at -1.
 */
package com.jalravo.im.msgdata;

public class PushDataMsg {
	private int mType = -1;//推送类型
	private String mNewsId = "";//消息ID
	private String mTitle = "";//标题
	private String mTime = "";//时间
	private String mSnap = "";//1，本地时间，服务器直接传0
	private int mSourceType = -1;//来源(0：新浪微博 ，1：WINDNET门户新闻
	private String mSiteName = "";//	1，保存网站名称（比如主站新闻，关注公告，关注人等等）
	private String mWindCode = "";//	windcode
	private String mBulltinId = "";//	1，公告ID
	private String mObjectId;//id 公告id

	/**
	 * mObjectId has no initializer, so this constructor is what gives it ""; mBulltinId is reset
	 * to the "" it already holds.
	 */
	public PushDataMsg(){
		mBulltinId = "";
		mObjectId = "";
	}
	
	public void setTime(String time){
		this.mTime = time;
	}
	
	public void setTitle(String title){
		this.mTitle = title;
	}
	
	public String getTime(){
		return this.mTime;
	}
	
	public String getTitle(){
		return this.mTitle;
	}
	
	public String getNewsId(){
		return mNewsId;
	}
	
	public int getType(){
		return mType;
	}
	
	public void setSiteName(String mSiteName ){
		this.mSiteName = mSiteName;
	}
	
	public void setBulltinId(String mBulltinId ){
		this.mBulltinId = mBulltinId;
	}
	
	public void setSourceType(int mSourceType ){
		this.mSourceType = mSourceType;
	}
	
	public void setType(int mType ){
		this.mType = mType;
	}
	
	public void setNewsId(String mNewsId ){
		this.mNewsId = mNewsId;
	}
	
	public void setSnap(String mSnap ){
		this.mSnap = mSnap;
	}
	
	public void setWindCode(String mWindCode ){
		this.mWindCode = mWindCode;
	}
	
	public void setObjectId(String id){
		this.mObjectId = id;
	}
	
}
