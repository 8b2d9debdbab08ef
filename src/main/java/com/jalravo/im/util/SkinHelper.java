/*
 * Holds process-wide state and constants: database table names, preference and bundle keys, the
 * current user's session values, notification flags, colors and result codes, plus three static
 * helpers. Every field is static, so all callers share one copy, and any code can change the
 * non-final fields with no locking. isAnonyAcount and getAnonyUserInfoById classify and look up
 * anonymous users. The lookup reads the anonyUserInfoEntity cache, which some caller must assign
 * first. isIwindLogin combines the account id in SkyAgentWrapper's auth data with loginUserName.
 * Static fields initialize top to bottom when the class loads, and that is when DETAILFONTSIZE
 * calls GettextSize.
 */
package com.jalravo.im.util;

import android.graphics.Color;

import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.msgdata.AnonyUserInfo;
import com.jalravo.im.msgdata.GroupMemberData;
import com.jalravo.im.response.ReponseAnonyUserObject;
import com.jalravo.message.AuthenticatData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class SkinHelper {
	/**
	 * Starts at 0 and keeps that value until some caller assigns it; every reader sees the same
	 * class-wide value.
	 */
	public static int myselfUserId = 0;
	public static boolean iWindLoaded = false;// 圈子是否已加载

	/**
	 * Cache that getAnonyUserInfoById reads. While it is null, or its getResult() is null, every
	 * lookup returns null.
	 */
	public static ReponseAnonyUserObject anonyUserInfoEntity;
	public static String myselfUserName;// 本人用户名字
	public static String myselfPhotoMark;// 本人头像
	public static String loginName;// 本人登录时使用的帐号名
	public static String tempChatWithName = "tempChatWithName";// 群聊与好友聊天title带在好友字符串

	/**
	 * These keys are not final, unlike most keys further down, so an assignment anywhere changes
	 * the key that every later reader uses.
	 */
	public static String IWIND_VERSION = "iwindVersion_v4";
	public static String IWIND_MYSELFID = "iwindMyselfId";
	public static String IWIND_MYSELFNAME = "iwindMyselfName";
	public static String IWIND_MYSELFPHOTOMARK = "iwindPhotoMark";
	public static boolean IWIND_ISLOGIN = false;// 是否登录

	public static int singnalChatActivityId = 50095001;
	public static int groupChatActivityId = 50095002;
	public static String SHARE_MSG = "share_msg";// 分享字段sp保存
	public static int messageNoticeFlag = -1;
	public static byte pcStatus = 0;

	/**
	 * Shared by every caller. HashMap does no locking of its own, so callers on different threads
	 * must coordinate access. Keys are typed Object, so a key of one type does not find an entry
	 * stored under an equal value of another type, such as Integer 5 and String "5".
	 */
	public static Map<Object, List<GroupMemberData>> GroupMemberMap = new HashMap<Object, List<GroupMemberData>>();

	// ///////////////////////数据库表名/////////////////////////////////
	public static String UserAndSectionTable = "UserAndSectionTable_v1";
	/**
	 * The version suffix is part of the table name itself. Changing it makes code that uses the
	 * constant address a different table, and rows stored under the old name are no longer read
	 * through it.
	 */
	public static String UserInfoTable = "UserInfoTable_v2";
	public static String GroupInfoTable = "GroupInfoTable_v2";
	public static String DialogIds = "DialogIds_v1";
	public static String unReadCountTable = "unReadCountTable_v1";

	public static String phoneContact = "phoneContact_v1";

	public static String speedKlineLocalData = "speedKlineLocalData_v1";
	public static String speedKlineLocalDataV2 = "speedKlineLocalData_v2";

	// end 数据库表名

	// 匿名账号的id落在 (90000000, 100000000) 区间内
	public static boolean isAnonyAcount(int userid) {
		// Both bounds are exclusive. 90000000 and 100000000 give false, while 90000001 and
		// 99999999 give true.
		if (userid > 90000000 && userid < 100000000)
			return true;
		else
			return false;
	}

	/**
	 * Linear scan that returns the first entry whose getUserId() equals id, so if ids repeat,
	 * later duplicates are never returned. The loop count comes from getResult().size(), while
	 * each entry is fetched from getAnonyUserList(). With no match the loop ends and the method
	 * returns null.
	 */
	public static AnonyUserInfo getAnonyUserInfoById(int id) {
		if (anonyUserInfoEntity == null || anonyUserInfoEntity.getResult() == null) {
			return null;
		} else {
			for (int i = 0; i < anonyUserInfoEntity.getResult().size(); i++) {
				if (anonyUserInfoEntity.getAnonyUserList().get(i).getUserId() == id) {
					return anonyUserInfoEntity.getAnonyUserList().get(i);
				}
			}
		}
		return null;
	}

	public final static int dialogIndex = 1;
	public static boolean dialogDisplay = false;// 是否显示消息对话框
	public static String wmSortType = "wmSortType";

	public final static String USERPHOTO_TABLENAME = "userphoto";
	public final static String resStr = "drawable";
	public static String packetName = "wind.android";

	public static final String CHATMESG_DB = "_encryptUserChatMessagesII";
	public static final String GROUPCHATMESG_DB = "_encryptGroupChatMessagesII";

	public static final String HISTORY_CHATMESG_DB = "_historyUserChatMessagesI";
	public static final String HISTORY_GROUPCHATMESG_DB = "_historyGroupChatMessagesI";
	public static final String GROUPMESSAGESETTING = "groupMessageReceiveSetting";
	public static final String SYSTEM_MSG_DB = "_systemMessages_v1";

	public static final String OPEN_SOUND = "sound";
	public static final String OPEN_VIBRATE = "vibrate";
	public static final String GROUP_OPEN_SOUND = "groupSound";
	public static final String GROUP_OPEN_VIBRATE = "groupVibrate";
	/**
	 * Starts at -1 and stays there until a caller assigns a type; the group counterpart below
	 * starts the same way.
	 */
	public static int SOUND_VIBRATE_TYPE = -1;
	public static int GROUP_SOUND_VIBRATE_TYPE = -1;
	public static String TABLE_COLUMN_LOGINID = "";
	// 0:请求好有消息不接受
	// 1:都不接受
	// 2:请求好友消息接受
	// 3:都接受
	// 在本地完成判断
	public static int GroupReceiveAllMessageFlag = -1;

	////////////////////////// db declare////////////////////////////////////////////
	// iwindLogin
	public static final String DB_AUTOLOGIN_IWIND = "autologiniwind";// 关闭程序保存登陆信息
	public static String iMUserMaili = "";

	public static final String DB_NEWLOGININFO = "_newLoginUserInfo";

	public static final String DB_IMUSERLOGINMAIL = "_imuserloginmail";

	public static boolean inIWindSettingPage = false;
	public static final String PUSH_ON_OFF = "PUSH_ON_OFF";
	public static final String AUTO_MSG_ON_OFF = "AUTO_MSG_ON_OFF";
	public static final String firstGetPhoneNumber = "firstGetPhoneNumber";
	// 上传头像，返回前，界面控制
	public static boolean isLoginIWind = false;
	// 圈子自动登录的错误码，如果不为0，说明自动登录失败
	public static int iwindLoginError = 0;
	// 圈子自动登录的错误信息，如果不为空，说明自动登录失败
	public static String iwindLoginErrorMsg = "";
	public static final String allowGetPhoneNumber = "allowGetPhoneNumber";

	public static int upLoadSerialNumber = 0;
	public static boolean isFromWAccount = false;

	/**
	 * 2 * 60 * 1000 = 120000, which is two minutes if the reader treats it as milliseconds.
	 */
	public static final int refreshTime = 2 * 60 * 1000; // 刷新时间
	/**
	 * 8192 = 8 * 1024, the boundary value between the two file-size cases of sending.
	 */
	public static final int sendFileSizeDivide = 8192; // 发送文件进度和大小分界值
	public static final long minSpace = 100; // M
	public static String searchGroupMemberCount = "searchGroupMemberCount";
	public static int navigationBarHeight = 0;
	public static String wmPushRadio = "IsRecvPush";
	public static String wmPushTitle = "WmPushTitle";
	public static String wmPushTime = "WmPushTime";
	
	/**
	 * isIwindLogin searches this value for '@'. If it is set to null, that call throws, and the
	 * method's catch turns the throw into false.
	 */
	public static String loginUserName = "";
	public static String loginPassword = "";
	/**
	 * Null until assigned; readers must handle the null case.
	 */
	public static String blackListIds;//黑名单
	
	
	public final static String preCommandID ="";
	public static final String IS_HAVA_ORGAN_LOGIN = "ishaveorganlogin";
	
	// MC名片
	public static final int USERTYPE = 210;
	public final static String DATABASE_NAME = "WindInvestor";
	public final static int DATABASE_VERSION = 7;

	public final static String APP_VERSION = "app_version";
	public final static String COUNT_OF_USE = "count_of_use";
	public final static String ANONYMOUS_LOGIN_NAME = "_anonymousLoginName";
	public final static String AUTO_LOGIN = "_whetherAutoLogin";
	public final static String AUTO_LOGIN_USERNAME = "_AutoLoginUserName";
	public final static String AUTO_LOGIN_PASSWORD = "_AutoLoginPassword";
	public final static String SAVE_TOPIC = "_topic";
	public final static String SAVE_NEWS_TOPIC = "_newstopic";
	public final static String SAVE_LOGIN_USER = "_loginuser";
	public final static String LOCAL_IWINDINFO = "LOCAL_IWINDINFO";
	public final static String SAVE_LAST_BBQ_TAB_INDEX = "";
	public final static int SAVE_LOGIN_USER_SIZE = 30;
	public final static String FIRST_ADD_STOCK = "firstAddStock";

	/**
	 * The cast wraps 201 into a signed byte, so the stored value is 201 - 256 = -55; compare it
	 * against bytes, not against the int 201.
	 */
	public final static byte DATA_TYPE = (byte) 201;
	// 保存最新的新闻信息,用作后台传值的一部分
	public final static String SAVE_LATEST_NEWS = "_mylastnews";
	public final static String SAVE_OPTIONAL_LAST_NEWS = "_optionalstock";

	// 保存传到服务器的本地股票
	public final static String SAVA_LOCAL_STOCK_TO_SERVER = "save_local_stock_to_server";
	public final static String preOptionlStockGroup = "preOptionlStockGroup";
	public final static String optionalStockGroupSectorIDs = "optionalStockGroupSectorIDs";
	public static String isPromptForSaveStockIds = "";

	// 自动登录开关
	public static boolean whetherAutoLogin = false;

	// BBQ
	public static final String RANK_BUNDLE_INIT = "initTitleSelection";
	public static final String RANK_BUNDLE_VIEW = "preview";
	// 用户登陆时保存的用户名
	public static final String REGEIST_TO_LOGIN_BUNDLE_KEY = "USER_NAME";

	// StockDetail
	public final static String STRING_MARKETVIEW = "marketview";
	public final static String ADVERTISEMENT_Model = "advertisement_model";
	public static final String TRACE_LOG = "trace_log";
	public final static String STOCKDETAILACTIVITY = "stockdetailactivity";

	// StockNews
	public final static String FUNDINFOACTIVITY = "FundInfoActivity";
	public static boolean isShowNewsDetilBottomView = false;
	public static final String CONTTENT_TEXT_SIZE = "_newsContentTextSize";
	// 十档股权字段
	public static final int HOLD_AMOUNT = -1;
	/**
	 * The two field codes are negative, -1 for HOLD_AMOUNT and -2 for PRICE, and FIELD_COUNT is 2,
	 * one per code.
	 */
	public static final int PRICE = -2;
	public static final int FIELD_COUNT = 2;

	// 当前code值

	public static String currentWindCodes = "";
	public static int currentIndex = 0;
	public static String currentSectionName = null;
	public static boolean editOptionalSotck = false;
	// 是否第一次登陆
	public static boolean isFirstLogin = false;
	public static boolean optionalStockFirstClick = true;

	/**
	 * Null until login code assigns it, so readers must check for null first.
	 */
	public static AuthenticatData loginAuthData = null;
	public static String loginTime = "";
	
	public static final int Animation3DTime = 300;
	
	/**
	 * True only when the account id from SkyAgentWrapper's auth data is below 10000000 and
	 * loginUserName contains '@'. Any exception on the way counts as not logged in.
	 */
	public static boolean isIwindLogin() {

		try {
			// Example: AccountID 5000000 with loginUserName "a@b" gives true. AccountID 10000000
			// fails the strict less-than, and so does a name without '@'.
			if (SkyAgentWrapper.getInstance().getAuthdata().AccountID < 10000000
					&& loginUserName.contains("@")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// Reached, for example, when getInstance() or getAuthdata() yields null, or when
			// loginUserName is null. The trace is printed and execution falls through to return
			// false.
			e.printStackTrace();
		}

		return false;
	}

	public static String currentNewsWindCode;
	//一般账户
	public static final int GROUP_ACCOUNT = 1;
	public final static String TOOLBAR_RECORD = "toolbar_record";
	public final static int TOOLBAR_FIRST_IN = 1;
	public final static int TOOLBAR_TWO_IN = 2;
	
	//设置apk重置密码的key值
	public static final String RESET_NUMKEY = "findPassword_reset_number";

	public static boolean isListChanged = false; // 判断自选股列表是否需要改变
	public static boolean isMarketListChanged = false; // 判断行情列表是否需要改变
	/**
	 * Set once during class initialization from GettextSize, which returns 0, so the value is
	 * 0.0f. Because it is final, a new value in GettextSize only shows after the class loads
	 * again.
	 */
	public static final float DETAILFONTSIZE = GettextSize();
	
	/**
	 * ARGB value: alpha 0xFF is opaque, and red 0x01 = 1, green 0xC6 = 198, blue 0x05 = 5. That is
	 * the same color as fund_green, despite the name.
	 */
	public static int color_yellow_down = 0xFF01C605;
	
	public static float GettextSize(){
		return 0;
	}
	
	
	
	public final static String MARKET_PREID = "market_preid";
	public final static String BBQ_RANK_PREID = "bbq_rankpreid";
	
	//好评链接
	public final static String GOOD_OPTION_URL = "https://play.google.com/store/apps/details?id=wind.android&feature=search_result#?t=W251bGwsMSwyLDEsIndpbmQuYW5kcm9pZCJd";
	
	//list报价--行情走势（ 非实时股票）
	public final static String list_cell_defaultvalue = "--";
	public static final String MARKET_NAME = "market";
	public static final String MARKET_NAME_SQUARE = "market_square";
	public static final String MARKET_SINGLE_PLATE = "market_single_plate";
	public static final int UPDATE_TIME = 1;//在界面弹出dialog时，发更新的消息
	public static final String HSHK35 = ""; 
	
	public static final String IS_BUY_STOCK_KEY = "_isBuyStock";
	
	// MC名片
	public static final int HOURLINE = 1;
	public static final int KLINE = 2;
	public static final int RISE = 3;
	public static final int DROP = 4;
	public static final int AMOUNT = 5;
	public static final int NEWS = 6;
	public static final int INFORMATION = 7;
	public static final int FUND_INFORMATION = 8;
	public static final int FUND_MANAGER = 9;
	public static final int FUND_COMPANY = 10;
	public static final int FUND_NEWS = 11;
	public static final int TRADE = 12;
	
	public static final String FUNDINDEX_STYLE = "";
	
	public static final int[][] TAB_INDEX = {
		};
	
	//股票详情等界面的返回结果
	public static final int STOCKINDEX = 1;
	public static final int COMMIDITY = 2;
	public static final int EXCHANGE = 3;
	public static final int FUTURE = 4;
	public static final int FUND = 5;
	public static final int STOCK = 6;
	public static final int FUNDINDEX = 7;
	/**
	 * Shares the value 7 with FUNDINDEX, so the two cannot be told apart by value, and a switch
	 * cannot carry both as case labels.
	 */
	public static final int UPDATEDAY = 7;
	
	/**
	 * Color.rgb sets alpha to 255, so both fund colors are fully opaque.
	 */
	public final static int fund_red = Color.rgb(250, 0, 0);
	public final static int fund_green = Color.rgb(1, 198, 5);
	
	//是否需要在新闻详情点击刷新进行三维旋转特效
	public final static String strNeedShowRotate = "isNeedShowRotate";
	
	public static final Pattern p_A_Strock_SH = Pattern.compile("");
	public static final Pattern p_A_Strock_SZ = Pattern.compile("");
	public static final Pattern p_ET_Strock_SH = Pattern.compile("");
	public static final Pattern p_ET_Strock_SZ = Pattern.compile("");
	public static final Pattern p_LO_Strock_SH = Pattern.compile("");
	public static final Pattern p_LO_Strock_SZ = Pattern.compile("");
	public static final Pattern p_LO_Strock_JJ = Pattern.compile("");
	
	public final static String DB_SECTORNAME = "sectorname";
	
	//微信 引导关注微信号界面
	public static final String WEIXIN_TO_NEWS = "weixintonews";
	//研究报告和专题报告搜索
	public static final String RESEARCH_TITLE_ACTIVITY = "ResearchTitleListView";
	
	public final static int TEXTSIZE_SEARCH=12;
	public final static int TEXTSIZE_SEARCH_BIG=15;
	
	public static String selectMarketName = "";
	public static int selectMarketPostion = 0;
	
	/**
	 * 30 * 1000 = 30000, thirty seconds if read as milliseconds.
	 */
	public final static int pmsRefreshTime = 30*1000; //刷新时间
	
	public static final String SUBJECT_LIST = "subject_list";//专题tab topicinfo内容存本地的名字
	
	/**
	 * These bounds lie just above the 10000000 cutoff in isIwindLogin and far below the anonymous
	 * range in isAnonyAcount. An id in this range therefore fails both of those tests.
	 */
	public static final int SYSMSG_MINVALUE = 10000001;
	public static final int SYSMSG_MAXVALUE = 10000101;
}
