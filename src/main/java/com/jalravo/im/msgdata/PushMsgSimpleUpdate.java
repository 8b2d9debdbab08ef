/*
 * Push update that holds a command id, user id and enterprise id parsed from JSON, plus content
 * and time strings that parsing leaves alone.
 */
package com.jalravo.im.msgdata;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PushMsgSimpleUpdate{
	public int mCommandId;//应用Id	
	public long mUserId;
	public long mEnterpriseId;
    public String mMsgContent;
    public String mMsgTime;
    
    
	public PushMsgSimpleUpdate(){
		mCommandId = -1;
		mUserId = 0;
		mEnterpriseId = 0;
		mMsgContent = "";
		mMsgTime = "";
	}
	
	/**
	 * Unlike the no-arg constructor, this one leaves mMsgContent and mMsgTime null and
	 * mEnterpriseId at 0.
	 */
	public PushMsgSimpleUpdate(int commandId,long  userId){
			mCommandId = commandId;
			mUserId  = userId;
	}
	
	public long getEnterpriseId(){
		return mEnterpriseId;
	}
	
	public long getUserId(){
		return mUserId;
	}
	
	/**
	 * The top-level value must be a JSON object. For example, {"appCommand":5,"uid":12} sets
	 * command 5 and user 12 and keeps the enterprise id. A missing "appCommand" throws
	 * JSONException, which is printed, and the fields stay unchanged. The object itself is
	 * returned in every case.
	 */
	public PushMsgSimpleUpdate parseJson(String receiveMsg){
		JSONTokener jsonParser=new JSONTokener(receiveMsg);
		try{
			JSONObject data=(JSONObject)jsonParser.nextValue();
			if(data!=null){
				mCommandId = data.getInt("appCommand");
				if(data.has("uid"))
				mUserId = data.getLong("uid");
				if(data.has("eid"))
				mEnterpriseId = data.getLong("eid");
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}		
		return this;
	} 
}
