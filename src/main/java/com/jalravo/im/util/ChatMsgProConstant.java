/*
 * Shared chat protocol strings, all public static but not final, so any code can change them for
 * every reader.
 */
package com.jalravo.im.util;

import com.jalravo.util.Base64;

public class ChatMsgProConstant {
	public static String chatVersion = "1.1";
	
	public static String voiceMainVersion = "1.2.1";
	public static String voiceSubVersion = "1.0";
	
	public static String functionMainVersion = "1.2.1";
	public static String functionSubVersion = "1.0";
	
	public static String picMainVersion = "1.2.1";
	public static String picSubVersion = "1.0";
    
	public static String bodyType = "0";
   
	public static String fontSize = "12";   //字体大小
	
	public static String fontColor = "0";   //字体颜色
	
	public static String fontStyle = "0";   //字体样式
	
	public static String fontName = "";   //字体名称
	
	/**
	 * This is computed once at class load from fontName's bytes in the platform charset, so later
	 * changes to fontName do not update it.
	 */
	public static String fontNameBase64 = new String(Base64.encode(fontName.getBytes()));
	
	/**
	 * '|' is a regex metacharacter, so String.split needs it escaped.
	 */
	public static String spliteChar = "|";   //项目分隔符
}
