/*
 * Holds status and return codes plus two static checks that classify an int user id, one against a
 * fixed range and one against a single reserved id. majiaUserId is the only mutable state, a
 * static shared by all callers.
 */
package com.jalravo.im.util;

public class OnlineServerUtil {
	public static final int STATUS_BIND = 1;
	public static final int STATUS_UNBIND = 2;
	public static final short RETURN_SUCCESS = 0;
	public static final short RETURN_OUTOFTIME = 1;
	public static final int NONE = -1;
	public static final String NAME = "";
	public static final String DEFAULT_MESSAGE = "";
	public static final String CONTINUE_MESSAGE = "";
	public static final String NOTICE_MESSAGE = "";
	public static final String STOP_MESSAGE = "";
	public static int majiaUserId = -1;
	public static final int LOCAL_ONLINE_ACCOUNT = -10000001;
	
	public static String getDefaultMessage(){
		if(majiaUserId == NONE){
			return DEFAULT_MESSAGE;
		}
		return DEFAULT_MESSAGE;
	}
	public static boolean isOnlineServiceMaJia(int userId){
		// The lower bound is exclusive and the upper bound inclusive: 90000001 and 90001000 pass,
		// 90000000 fails, giving 1000 ids in all.
		if(userId > 90000000 && userId <= 90001000){
			return true;
		}
		return false;
	}
	public static boolean isOnlineService(int userId){
		// Only the exact value -10000001 matches, so no id from the range above counts here.
		if(userId == LOCAL_ONLINE_ACCOUNT){
			return true;
		}
		return false;
	}
	public static void openOnlineCustomerService(Object activity){

	}
}
