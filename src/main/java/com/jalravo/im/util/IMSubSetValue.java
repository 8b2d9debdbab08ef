/*
 * Holds one subscription message as public fields with the same names and types as
 * SubscribeMsgData, so values can be copied field by field between the two. Only the two lists are
 * initialized; every other field starts at 0 or null until a caller assigns it.
 */
package com.jalravo.im.util;

import java.util.ArrayList;

/**
 * 存储引信数据实体对象
 * 
 */
public class IMSubSetValue {

	public int messageID;
	public int iMUserID;
	public byte needAck;
	public int userID;
	public int senderIMUserID;
	public String sendTime;
	public String msgTag;
	public byte messageType;
	public byte messageStatus;
	/**
	 * Holds several user names in insertion order, separate from the single userName field.
	 */
	public ArrayList<String> userNameList;
	/**
	 * Holds company names, separate from the single company field.
	 */
	public ArrayList<String> companyNameList;
	public byte userStatus;
	public String userSignature;
	public short userHeadPotraitID;
	public byte userRank;
	public int groupID;
	public byte groupAction;
	public byte userAction;
	public int newCRMUserID;
	public String mobile;
	public String userName;
	public String company;
	public byte groupStatus;
	public String groupChatInfo;
	public int groupHeadID;
	public String groupNotice;
	public short groupHeadPotraitID;
	public byte userSex;
	public byte userAge;
	public String country;
	public String province;
	public String education;
	public String scholl;
	public String profession;
	public String interest;
	public String companyId;
	public String department;
	public String position;
	public String telephone;
	public String msn;
	public String workRegion;
	public String workProvince;
	public String userLevel;
	public String userType;
	public String iMUserMailAlias;
	public String groupName;
	public byte approval;
	public short commandID;
	public String groupDescription;
	public byte groupType;
	public String companyType;
	public String userIDCard;
	public String clientInfo;
	public String targetUserName;
	public String iMAccount;
	public String personId;
	public String iMUserMail;
	public String iMUserPrtclVer;
	public String iMUserHeadPotrit;
	public byte inUse;
	public String iMMobileActivateDate;
	public String iMVActivateDate;
	public String userMemo1;
	public String userMemo2;
	public byte userLoginType;
	public short retCode;
	public String retMsg;
	public String clientCode;
	public int userInfoVersion;

	/**
	 * Creates both lists empty, so callers can add to them without a null check.
	 */
	public IMSubSetValue() {
		userNameList = new ArrayList<String>();
		companyNameList = new ArrayList<String>();
	}

}
