/*
 * A message body: version string, type, and optional chat, voice, picture and utility parts.
 * deserialize fills only the chat part, from a body already split on '|'. The init methods create
 * empty voice, picture or utility parts. Chat-text methods check mChatData first, so with no chat
 * part they return null or do nothing.
 */
package com.jalravo.im.msgdata;

public class MessageData {
	private String mMainVersion;
	private int mMsgType;
	private ChatData mChatData;
	private ByteStreamData mVoiceData;
	private ByteStreamData mPictureData;
	private UtilityData mUtilityData;
	
	public MessageData(){
		mMainVersion = "";
		mMsgType = -1;
		mChatData = null;
		mVoiceData = null;
		mPictureData = null;
		mUtilityData = null;
	}
	
	/**
	 * Only the chat part is created; the type stays -1.
	 */
	public MessageData(String chatMsg){
		mMainVersion = "";
		mMsgType = -1;
		mChatData = new ChatData(chatMsg);
		mVoiceData = null;
		mPictureData = null;
		mUtilityData = null;
	}
	
	public MessageData(String version,int msgType,ChatData chatData,ByteStreamData voiceData,ByteStreamData pictureData,UtilityData utilityData){
		mMainVersion = version;
		mMsgType = msgType;
		mChatData = chatData;
		mVoiceData = voiceData;
		mPictureData = pictureData;
		mUtilityData = utilityData;
	}
	
	public void setVersion(String version){
		mMainVersion = version;
	}
	
	public String getVersion(){
		return mMainVersion;
	}
	
	public int getMsgType(){
		return mMsgType;
	}
	
	public void setFontData(String msgSign,String fontSize,String fontColor,String fontType,String fontStyle){
    	if(mChatData!=null)
    		mChatData.setFontData(msgSign, fontSize, fontColor, fontType, fontStyle);
    }
	
	public ChatData getChatData(){
		return mChatData;
	}
	
	public UtilityData getUtilityData(){
		return mUtilityData;
	}
	
	public ByteStreamData getPictureData(){
		return mPictureData;
	}
	
	public ByteStreamData getVoiceData(){
		return mVoiceData;
	}
	
	/**
	 * Replaces any existing voice data with a new empty instance; initPictureData and
	 * initUtilityData do the same for their parts.
	 */
	public void initVoiceData(){
		mVoiceData = new ByteStreamData();
	}
	
	public void initPictureData(){
		mPictureData = new ByteStreamData();
	}
	
	public void initUtilityData(){
		mUtilityData = new UtilityData();
	}
	
	public void setBodyType(int type){
		mMsgType = type;
	}
	
	public int getBodyType(){
		return mMsgType;
	}
	
	public void setChatData(ChatData chatData){
		mChatData = chatData;
	}
	
	public String getChatMsg(){
		if(mChatData!=null)
		   return mChatData.getChatMsg();
		else
			return null;
	}
	
	public void setChatMsg(String chatMsg){
		if(mChatData!=null)
		   mChatData.setChatMsg(chatMsg);
	}
		
	/**
	 * Needs at least six parts, otherwise it returns null. A first part containing '.' is taken as
	 * the version: "1.1" and "1.2.1" are parsed with deVersionFlag 1, and any other dotted value
	 * returns null. Without a dot, ["12","x",…] is parsed as the unversioned layout with flag 0.
	 */
	public MessageData deserialize(String[] imChatBody){
			if (imChatBody.length > 5) {
                int deVersionFlag = 0;				
				if(imChatBody[0].contains(".")){
					mMainVersion = imChatBody[0];
					deVersionFlag = 1;
					
					if(mMainVersion.equals("1.1")){
						try{
						    mChatData = new ChatData();
							mChatData.deserialize(imChatBody,deVersionFlag);
							return this;
						}catch(Exception e){
							e.printStackTrace();
							return null;
						}
					}else{
						// This branch has no try, so an exception from ChatData.deserialize
						// reaches the caller instead of becoming null.
						if(mMainVersion.equals("1.2.1")){
							mChatData = new ChatData();
							mChatData.deserialize(imChatBody,deVersionFlag);
							return this;
						}else{
							// mMainVersion keeps the unrecognised value even though null is
							// returned.
							return null;
						}
					}
				}
				
				// 无版本号的旧格式
				try{
				    mChatData = new ChatData();
					mChatData.deserialize(imChatBody,deVersionFlag);
					return this;
				}catch(Exception e){
					e.printStackTrace();
					return null;
				}
			} 
		return null;
	}

}
