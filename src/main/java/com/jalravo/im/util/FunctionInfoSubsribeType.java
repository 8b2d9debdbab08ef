/*
 * Integer codes for the kinds of subscribed information, ranging from reminders, news and stocks
 * to meetings, research reports, and hiring and health notices.
 */
package com.jalravo.im.util;

/**
 * The codes run from 0 to 13 without gaps or repeats, so each value maps to exactly one constant.
 */
public class FunctionInfoSubsribeType {
	/**
	 * 小e提醒
	 */
	public static final int USERINFOMATION_TYPE = 0;

	/**
	 * 新闻
	 */
	public static final int NEWS_TYPE = 1;

	/**
	 * 股票
	 */
	public static final int STOCK_TYPE = 2;

	/**
	 * 大事
	 */
	public static final int EVENT_TYPE = 3;

	/**
	 * 公告
	 */
	public static final int BULLETIN_TYPE = 4;

	/**
	 * 股票活动
	 */
	public static final int STOCK_TYPEEX = 5;

	/**
	 * 3C会议
	 */
	public static final int MEETING_TYPE = 6;
	/**
	 * 研究报告
	 */
	public static final int REPORT_TYPE = 7;

	/**
	 * 面试通知
	 */
	public static final int INTERVIEWNOTIFY_TYPE = 8;

	/**
	 * 八大健康管理
	 */
	public static final int HEALTHNOTIFY_TYPE = 9;

	/**
	 * 入职通知
	 */
	public static final int ENTRYNOTIFY_TYPE = 10;

	/**
	 * 简历回复通知
	 */
	public static final int SHARERESUME_TYPE = 11;

	/**
	 * 岗位需求通知
	 */
	public static final int POSITIONNOTIF_TYPE = 12;

	/**
	 * 企业简历通知
	 */
	public static final int COMPANYNOTIF_TYPE = 13;
}
