/*
 * Holds only public static final String constants, with no methods and no state, so callers reach
 * each value by its name. Every field is a compile-time constant, so javac copies its value into
 * each class that reads it, and editing a value here reaches callers only once they are
 * recompiled. Many names share one value, so a lookup by value cannot tell those names apart.
 */
package com.jalravo.im.util;

public class ApplicationModel {
	/**
	 * NEWS_LIST_ACTIVITY and every other constant set from the same literal are equal and are one
	 * interned String, so a Map keyed by two of them keeps one entry, with the later put replacing
	 * the earlier.
	 */
	public static final String NEWS_LIST_ACTIVITY = ""; 					// 新闻列表
	public static final String SUBJECT_LIST_ACTIVITY = ""; 					// 专题列表
	/**
	 * DeprecatedClass holds a six-character value that no other constant in this class repeats.
	 */
	public static final String DeprecatedClass = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";	
	/**
	 * NEWS_SEARCH holds the same eight-character value as NEWS_SPEED, NEWS_DETAIL,
	 * BULLETIN_DETAIL, STOCK_INFO, FINANCE_DETAIL and IM_SEARCHFRIEND, so two of these as case
	 * labels in one String switch fail to compile as duplicates.
	 */
	public static final String NEWS_SEARCH = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String NEWS_OPTIONAL = "";				// 新闻、专题添加自选
	public static final String NEWS_SPEED = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String NEWS_DETAIL = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String BULLETIN_DETAIL = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	/**
	 * SUBJECT_DETAIL shares its seven-character value with NEWS_FUND, FUND_INFO_BO and
	 * FUND_DATA_BO, so equals treats all four as one key.
	 */
	public static final String SUBJECT_DETAIL = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	
	public static final String NEWS_SUB = ""; 	// 新闻、专题订阅、定时
	public static final String NEWS_FUND = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";

	public static final String NEWS_HTML = "";
	
	public static final String BULLTIN_SPEED = "";
	
	public static final String SPEED_TOOLBAR = "";
	
	public static final String SPEED_FUND = "";
	
	public static final String SPEED_PANKOU = "";
	
	public static final String HISTORY_KLINE = "";
	
	public static final String LME_KLINE = "";
	
	public static final String SPEED_LAND = "";
	
	public static final String IWINDPUSH_SETTING = "";
	
	public static final String STOCK_SHARE = "";
	
	public static final String WXSTOCK_SHARE = "";
	
	public static final String OPTIONAL_SEARCH = ""; 
	
	public static final String STOCK_SEARCH = ""; 
	
	public static final String STOCK_SHARE_SEARCH = ""; 
	
	public static final String WMPUSH_SEARCH = ""; 
	
	public static final String WIDGET_SEARCH = ""; 
	
	public static final String FUND_INFO_BO = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	
	public static final String FUND_DATA_BO = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	
	public static final String STOCK_INFO = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"; 
 	
	public static final String STOCK_HOLDER = "";
	
	public static final String HISTORY_QUOTE = "";
	
	public static final String DEBT_CREDIT = ""; 
	
	public static final String DEBT_PAPER = ""; 
	
	public static final String DEBT_CONTINUE = ""; 
	
	/**
	 * FINANCE_SIMPLE and GALLOP hold the same five-character value, and giving one of them a new
	 * value splits them apart only for callers recompiled afterwards.
	 */
	public static final String FINANCE_SIMPLE = "\ufffd\ufffd\ufffd\ufffd\ufffd"; 
	
	public static final String FINANCE_DETAIL = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	
	public static final String FORECAST_DETAIL = "";
	
	public static final String FIND_PASSWORD_ACTIVITY = "";
	
	public static final String MODIFY_PASSWORD_ACTIVITY = "";
	
	public static final String MODIFY_PHONE_ACTIVITY = "";
	
	public static final String MODIFY_USERINFO_ACTIVITY = "";
	
	public static final String REGISTER_ACTIVITY = "";
	
	public static final String SMALL_WIDGET_CONFIG_ACTIVITY = "";
	
	public static final String WINDINVERSTOR_SERVICE = "";
	
	public static final String MARKET_SPEED = "";
	
	public static final String SUBJECT_SPEED = "";
	
	public static final String SPEED_F5 = "";
	
	public static final String SPEED_INDEX_F5 = ""; 
	
	public static final String FUTURE_INDEX_F5 = ""; 
	
	public static final String BUYANDSELL_DETAIL = ""; 
	
	//个股行情
	public static final String STOCK_FQ = "";
	
	/**
	 * STOCK_KLINE through ConvertibleDebtF5 share the literal of NEWS_LIST_ACTIVITY, so only their
	 * names and the comments beside them tell them apart; at run time any one can stand where
	 * another is expected.
	 */
	public static final String STOCK_KLINE = "";
	public static final String UPDATE_TREE_NODE_VALUE = "";
	//添加股票  sort order
	public static final String ADD_TREE_NODE = "";
	//删除股票 sort order
	public static final String DEL_TREE_NODE = "";
	//自选股行情
	public static final String OPTIONAL_SPEED = "";
	//自选股涨跌幅
	public static final String OPTIONAL_GAIN = "";
	//自选股排序
	public static final String OPTIONAL_SORT = "";
	//自选股编辑股票名称
	public static final String OPTIONAL_EDIT_STOCK_NAME = "";
	//自选股编辑 更改编辑区
	public static final String OPTIONAL_EDIT_UPDATE_NODE = "";
	//可转转债基金
	public static final String ConvertibleDebtF5 = ""; //可转转债基金
	public static final String GALLOP = "\ufffd\ufffd\ufffd\ufffd\ufffd";
	
	/**
	 * The IM_ constants here also share the literal of NEWS_LIST_ACTIVITY, so a String switch
	 * cannot list two of them, or one of them together with NEWS_LIST_ACTIVITY.
	 */
	public static final String IM_BEAT = "";
	public static final String IM_SET_STATUS = "";
	public static final String IM_MSG_CONFIRM = "";
	public static final String IM_GET_GROUPINFO = "";
	public static final String IM_GET_USERNAME = "";
	public static final String IM_COMTACT_CONFIRM = "";
	
	public static final String IDDITONAL_FUNCTION_ACTIVITY = "";
	public static final String LOGIN_IWIND_ACTIVITY = "";
	public static final String SEARCH_USER_ACTIVITY = "";
	public static final String GROUP_INFO_ACTIVITY = "";
	public static final String GROUP_SETTING_ACTIVITY = "";
	public static final String IM_CHAT_VIEW = "";
	public static final String IM_HISTORY_CHAT = "";
	public static final String IM_USERPHOTO = "";
	public static final String IM_MODIFYGROUPNAME = "";
	/**
	 * IM_MULTISETTING holds a twelve-character value that appears nowhere else in this class.
	 */
	public static final String IM_MULTISETTING = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String IM_SIGN = "";
	
	public static final String IM_SEARCHFRIEND = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String IM_USERINFO = "";

	public static final String GROUP_MEMBER_ACTIVITY = "";
	public static final String MULTI_MEMBER_ACTIVITY = "";
	public static final String WIND_IWIND_MAIN_ACTIVITY = "";
	public static final String STOCK_SHARE_SEARCH_ACTIVITY = "";
	
	
	public static final String SELECT_MULTI_FRIEND_ACTIVITY = "";
	public static final String IM_LOGO_ACTIVITY = "";
    public static final String IM_LOGIN_ACTIVITY = "";
    
    public static final String CONTACT_SEARCH_ACTIVITY = "";
    public static final String USERINFO_ACTIVITY = "";
    public static final String WINDIM_ADD_RESPONSE_ACTIVITY = "";
    public static final String WINDIM_ADD_RESPONSE_ACTIVITYEX = "";
    
    public static final String IM_USERINFO_CREATEBARCODE = "";
    public static final String GETMESSAGENOTICESETTING = "";
    public static final String SETMESSAGENOTICESETTING = "";
    
}
