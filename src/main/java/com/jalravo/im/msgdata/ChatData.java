package com.jalravo.im.msgdata;

/**
 * 聊天实体
 * 
 *
 */
public class ChatData {
	// 字体大小
    private String mFontSize;
    // 字体颜色
    private String mFontColor;
    // 字体风格 B：粗体 I：斜体
    private String mFontStyle;
    // 字体名称
    private String mFontName;
    // 聊天内容
    private String mChatMsg;
    
    /**
     * Every field starts as "" rather than null, so callers can call string methods on them
     * without a null check.
     */
    public ChatData(){
    	mFontSize = "";
    	mFontColor = "";
    	mFontStyle = "";
    	mFontName = "";
    	mChatMsg = "";
    }
    
    /**
     * 构造函数
     * @param chatMsg 聊天内容
     */
    public ChatData(String chatMsg){
    	// Font fields default to "". The message is stored as passed, even if it is null.
    	mFontSize = "";
    	mFontColor = "";
    	mFontStyle = "";
    	mFontName = "";
    	this.mChatMsg = chatMsg;
    }
    
    /**
     * 构造函数
     * @param fontSize  字体大小
     * @param fontColor 字体颜色
     * @param fontStyle 字体风格
     * @param fontName  字体名称
     * @param chatMsg   聊天内容
     */
    public ChatData(String fontSize, String fontColor, String fontStyle, 
    				 String fontName, String chatMsg){
    	// Stores all values as given; no value is checked or defaulted.
    	this.mFontSize = fontSize;
    	this.mFontColor = fontColor;
    	this.mFontStyle = fontStyle;
    	this.mFontName = fontName;
    	this.mChatMsg = chatMsg;
    }
    
    /**
     * 获取聊天内容
     * 
     * @return 聊天内容
     */
    public String getChatMsg(){
    	return this.mChatMsg;
    }
    
    /**
     * 设置聊天内容
     * 
     * @param chatMsg 聊天内容
     */
    public void setChatMsg(String chatMsg){
    	this.mChatMsg = chatMsg;
    	return;
    }
    
    /**
     * 设置字体名称
     * @param fontName 字体名称
     */
    public void setFontName(String fontName){
    	this.mFontName = fontName;
    	return;
    }
    
    /**
     * 设置字体大小
     * 
     * @param fontSize 字体大小
     */
    public void setFontSize(String fontSize){
    	this.mFontSize = fontSize;
    	return;
    }
    
    /**
     * 设置字体颜色
     * 
     * @param fontColor 字体颜色
     */
    public void setFontColor(String fontColor){
    	this.mFontColor = fontColor;
    	return;
    }
    
    /**
     * 设置字体风格
     * 
     * @param fontStyle 字体风格
     */
    public void setFontStyle(String fontStyle){
    	this.mFontStyle = fontStyle;
    	return;
    }
    
    /**
     * 设置聊天内容
     * @param fontSize  字体大小
     * @param fontColor 字体颜色
     * @param fontStyle 字体风格
     * @param fontName  字体名称
     * @param chatMsg   聊天内容
     */
    public void setFontData(String fontSize, String fontColor, String fontStyle, 
   		 					String fontName, String chatMsg){
    	// Overwrites all five fields at once, including the message; null arguments are stored as
    	// null.
    	this.mFontSize = fontSize;
    	this.mFontColor = fontColor;
    	this.mFontStyle = fontStyle;
    	this.mFontName = fontName;
    	this.mChatMsg = chatMsg;
    	return;
    }
    
    /**
     * 解析字体实体（聊天内容)，目前不做处理
     * 
     * @param byteStream 字节流
     */
    public void deserialize(String[] byteStream , int msgLen){
    }
}
