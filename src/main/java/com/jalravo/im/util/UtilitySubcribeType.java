/*
 * Integer constants from 0 to 7 that tag subscription types. Each of the eight has a distinct
 * value, and STOCK_TYPEEX is kept apart from STOCK_TYPE.
 */
package com.jalravo.im.util;

public class UtilitySubcribeType {
	public static final int USERINFOMATION_TYPE = 0;
	public static final int NEWS_TYPE = 1;
	public static final int STOCK_TYPE = 2;
	public static final int EVENT_TYPE = 3;
	public static final int BULLETIN_TYPE = 4;
	public static final int STOCK_TYPEEX = 5;
	public static final int MEETING_TYPE = 6;
	public static final int REPORT_TYPE = 7;
}
