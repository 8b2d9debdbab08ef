/*
 * Pairs a user's account ID, IM ID and name with a portrait Bitmap for local caching. Until set,
 * the IDs stay -1, the name stays empty and the portrait stays null.
 */
package com.jalravo.im.msgdata;

import android.graphics.Bitmap;

/**
 * 本地缓存的用户头像实体
 * 
 *
 */
public class CacheUserPotrait {
	// 用户在account申请到的唯一标记
	private int mUserId = -1;
	// 用户在本IM注册的唯一标记
	private int mIMId = -1;
	// 用户名称
	private String mUserName = "";
	// 用户头像  
	private Bitmap mUserPotrait = null;
	
	/**
	 * Leaves every field at its default until a setter runs.
	 */
	public CacheUserPotrait(){
		
	}
	
	/**
	 * Stores all four values as given, without checks, so a null name or Bitmap replaces the
	 * defaults.
	 */
	public CacheUserPotrait(int userId, int imId, String userName, 
			Bitmap userPotrait){
		mUserId = userId;
		mIMId = imId;
		mUserName = userName;
		mUserPotrait = userPotrait;
	}
	
	/**
	 *设置mUserId
	 */
	public void setUserId(int userId){
		mUserId = userId;
	}
	
	/** 
	 * 设置mIMId
	 */
	public void setIMId(int imId){
		mIMId = imId;
	}
	
	/** 
	 * 设置mUserName
	 */
	public void setUserName(String userName){
		mUserName = userName;
	}
	
	/** 
	 * 设置mUserPotrait
	 */
	public void setUserPotrait(Bitmap userPotrait){
		mUserPotrait = userPotrait;
	}
	
	/**
	 * 获取mUserId
	 */
	public int getUserId(){
		return mUserId;
	}
	
	/**
	 * 获取mIMId
	 */
	public int getIMId(){
		return mIMId;
	}
	
	/**
	 * 获取mUserName
	 */
	public String getUserName(){
		return mUserName;
	}
	
	/**
	 * 获取mUserPotrait
	 */
	public Bitmap getUserPotrait(){
		return mUserPotrait;
	}

}
