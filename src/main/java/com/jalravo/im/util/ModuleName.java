/*
 * Declares a flat table of public static final String constants and nothing else: there are no
 * methods, no instance state and no code here that reads them, so any meaning comes from the
 * callers that use them. Each value is a compile-time constant, and javac copies it into every
 * class that refers to it, so a changed value reaches callers only after they are recompiled. The
 * Javadoc blocks appear to describe groups, but each one formally documents only the single field
 * right after it.
 */
package com.jalravo.im.util;

/**
 * Every member is static, so callers read values as ModuleName.NAME; an instance adds nothing
 * because there are no instance fields.
 */
public class ModuleName {
	public static final String DeprecatedClass="\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    /**
     * 资讯列表activity 
     */
    public static final String NEWS_LIST_ACTIVITY = "";
    /**
     * The Javadoc above attaches only to NEWS_LIST_ACTIVITY, so this and the other constants
     * before NEWS_SUB have no description of their own.
     */
    public static final String SUBJECT_LIST_ACTIVITY = "";
    public static final String NEWS_SEARCH = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    
    public static final String NEWS_OPTIONAL = "";
    
    public static final String NEWS_SPEED = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	
	public static final String NEWS_DETAIL = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String BULLETIN_DETAIL = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String SUBJECT_DETAIL = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	/**
	 * 订阅，行业列表
	 */
	public static final String NEWS_SUB = "";
	/**
	 * Not covered by the subscription doc above, which belongs to NEWS_SUB alone.
	 */
	public static final String NEWS_FUND = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String NEWS_HTML = "";
	
    /**
     * 速览界面
     */
    public static final String BULLTIN_SPEED = "";
    
    /**
     * 速览界面
     */
    public static final String SPEED_TOOLBAR = "";
    
    /**
     * 速览
     */
    public static final String SPEED_FUND = "";

    /**
     * 大盘，期货，港股速览
     */
    public static final String SPEED_PANKOU = "";

    /**
     * 港股，期货有关历史K线弹出框
     */
    public static final String HISTORY_KLINE = "";
    
    /**
     * lme
     */
    public static final String LME_KLINE ="";
    /**
     * 投资日历
     */
    public static final String SPEED_LAND = "";
    
    /**
     * 系统设置
     */
    public static final String IWINDPUSH_SETTING = "";

    /**
     * 股票分享
     */
    public static final String STOCK_SHARE = "";

    
    /**
     * 微信分享
     */
    public static final String WXSTOCK_SHARE = "";
    
    /**
     * 自选股添加股票
     */
    public static final String OPTIONAL_SEARCH = "";
    
    /**
     * 股票搜索
     */
    public static final String STOCK_SEARCH = "";

    /**
     * 股票分享搜索
     */
    public static final String STOCK_SHARE_SEARCH = "";
    
    /**
     * 推送服务搜索
     */
    public static final String WMPUSH_SEARCH = "";
    
    /**
     * WIDGET_SEARCH and the three constants after it have no doc; the push-search comment above
     * applies to WMPUSH_SEARCH only.
     */
    public static final String WIDGET_SEARCH = "";
    
    public static final String FUND_INFO_BO = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	
    public static final String FUND_DATA_BO = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String STOCK_INFO = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    /**
     * 股票股东
     */
    public static final String STOCK_HOLDER = "";
    /**
     * 历史行情
     */
    public static final String HISTORY_QUOTE = "";
    /**
     * 债券信用
     */
    public static final String DEBT_CREDIT = "";
    /**
     * 一级市场
     */
    public static final String DEBT_PAPER = "";
    /**
     * The primary-market doc above describes DEBT_PAPER only; this constant and the two finance
     * ones after it have no description.
     */
    public static final String DEBT_CONTINUE = "";
    public static final String FINANCE_SIMPLE = "\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String FINANCE_DETAIL = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    /**
     * 业绩预测、业绩快报详情
     */
    public static final String FORECAST_DETAIL = "";

    
    /**
     * 忘记密码
     */
    public static final String FIND_PASSWORD_ACTIVITY = "";
    /**
     * 修改密码
     */
    public static final String MODIFY_PASSWORD_ACTIVITY = "";
    /**
     * 修改手机号
     */
    public static final String MODIFY_PHONE_ACTIVITY = "";
    /**
     * 手机修改个人资料
     */
    public static final String MODIFY_USERINFO_ACTIVITY = "";
    public static final String REGISTER_ACTIVITY = "";
    /**
     * 用于动态添加或删除股票
     */
    public static final String SMALL_WIDGET_CONFIG_ACTIVITY = "";
    /**
     * The widget-config doc above belongs to SMALL_WIDGET_CONFIG_ACTIVITY only, not to this
     * constant.
     */
    public static final String WINDINVERSTOR_SERVICE = "";
    
    /**
     * 动态行情界面
     */
    public static final String MARKET_SPEED = "";
    /**
     * 板块资讯界面
     */
    public static final String SUBJECT_SPEED = "";
    
    
    /**
     * SPEED_F5, SPEED_INDEX_F5 and FUTURE_INDEX_F5 have no doc of their own; the two docs above
     * cover only MARKET_SPEED and SUBJECT_SPEED.
     */
    public static final String SPEED_F5 = "";
    
    public static final String SPEED_INDEX_F5 = "";
	
	public static final String FUTURE_INDEX_F5 = "";
    
    /**
     * 股票分享界面实时竞买竞卖队列
     */
    public static final String BUYANDSELL_DETAIL = "";
    
    /**
     * 本地复权
     */
    public static final String STOCK_FQ = "";
    
    /**
     * K线界面
     */
    public static final String STOCK_KLINE = "";
    
    /**
     * 更改树名称
     */
    public static final String UPDATE_TREE_NODE_VALUE = "";
    
    /**
     * 新增树
     */
    public static final String ADD_TREE_NODE = "";
    
    /**
     * 删除树
     */
    public static final String DEL_TREE_NODE = "";
    
    /**
     *自选股速览
     */
    public static final String OPTIONAL_SPEED = "";
    
    /**
     *自选股排行
     */
    public static final String OPTIONAL_GAIN = "";
    
    /**
     *自选股综合
     */
    public static final String OPTIONAL_SORT = "";
    
    /**
     * 自选股编辑股票名称
     */
    public static final String OPTIONAL_EDIT_STOCK_NAME = "";

    /**
     * 自选股编辑树名称   
     */
    public static final String OPTIONAL_EDIT_UPDATE_NODE = "";
	public static final String GALLOP = "\ufffd\ufffd\ufffd\ufffd\ufffd";
	/** 和im中心交互信令 **/
	public static final String IM_BEAT="";
	/**
	 * Part of the IM-center signaling group introduced by the comment above IM_BEAT; the group
	 * runs from IM_BEAT through IM_COMTACT_CONFIRM, which makes six constants.
	 */
	public static final String IM_SET_STATUS="";
	public static final String IM_MSG_CONFIRM="";
	public static final String IM_GET_GROUPINFO="";
	public static final String IM_GET_USERNAME="";
	public static final String IM_COMTACT_CONFIRM="";
	
	/** 此Module为IDDITONAL_FUNCTION页面，它将跳转WindIM模块的多个页面 **/
	public static final String IDDITONAL_FUNCTION_ACTIVITY = "";
	/** 此Module为WindIM的登录页面，只供IDDITONAL_FUNCTION页面的调用 **/
	public static final String LOGIN_IWIND_ACTIVITY = "";
	/** 此Module为WindIM搜索好友的页面 **/
	public static final String SEARCH_USER_ACTIVITY = "";
	/** 此Module为WindIM群聊信息的页面 **/
	public static final String GROUP_INFO_ACTIVITY = "";
	/** 此Module为WindIM群聊设置的页面 **/
	public static final String GROUP_SETTING_ACTIVITY = "";
	
	/**
	 * Falls outside both the group-settings doc before it and the history-chat doc after it.
	 */
	public static final String IM_CHAT_VIEW = "";
	
	/**history chat**/
	public static final String IM_HISTORY_CHAT = "";
	/**userphotointerface**/
	public static final String IM_USERPHOTO = "";
	/**
	 * The userphotointerface doc belongs to IM_USERPHOTO; this constant and IM_MULTISETTING are
	 * undocumented.
	 */
	public static final String IM_MODIFYGROUPNAME = "";
	public static final String IM_MULTISETTING = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	/**交互的四个页面**/
	public static final String IM_SIGN ="";
	/**
	 * Second of the four pages named by the comment on IM_SIGN: IM_SIGN, IM_SEARCHFRIEND,
	 * IM_USERINFO and GROUP_MEMBER_ACTIVITY.
	 */
	public static final String IM_SEARCHFRIEND = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String IM_USERINFO = "";
	public static final String GROUP_MEMBER_ACTIVITY = "";
	/**多人转发搜索**/
	public static final String MULTI_MEMBER_ACTIVITY = "";
	
	public static final String WIND_IWIND_MAIN_ACTIVITY = "";
	/** 股票分享搜索联系人页面**/
	public static final String STOCK_SHARE_SEARCH_ACTIVITY = "";
	/** 多人分享搜索联系人页面**/
	public static final String SELECT_MULTI_FRIEND_ACTIVITY = "";
	 /** windim短信内容 **/
	public static final String IM_LOGO_ACTIVITY = "";
	 /** windim登录 **/
	public static final String IM_LOGIN_ACTIVITY = "";
	/** windim通讯录搜索 **/
	public static final String CONTACT_SEARCH_ACTIVITY = "";
	/** im详细信息 **/
	public static final String USERINFO_ACTIVITY = "";
	/**添加好友、接受好友**/
	public static final String WINDIM_ADD_RESPONSE_ACTIVITY = "";
	/**弃用原先的结构，新结构上添加EX**/
	public static final String WINDIM_ADD_RESPONSE_ACTIVITYEX = "";
	
	/**创建二维码：**/
	public static final String IM_USERINFO_CREATEBARCODE = "";

		
	/**进入“我”—设置页面**/
	public static final String GETMESSAGENOTICESETTING = "";
	/**消息通知设置 -- 应用声音，震动，显示消息概要**/
	public static final String SETMESSAGENOTICESETTING = "";
	/**转债**/
	public static final String ConvertibleDebtF5 = "";
}
