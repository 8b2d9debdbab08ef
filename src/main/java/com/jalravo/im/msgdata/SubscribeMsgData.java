/*
 * Holds one decoded subscription message as public fields, filled one indicator at a time by
 * IMSubSetValueAssit.setSubValue, which switches on the IMIndicator ID and parses the string value
 * into the matching field type. Fields that are never set stay at Java defaults (0 or null), so a
 * reader cannot tell an absent indicator from a zero value.
 */
package com.jalravo.im.msgdata;

import java.util.ArrayList;

/**
 * 存储引信数据实体对象
 * 
 */
public class SubscribeMsgData {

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
	 * Gets every USERNAME value appended in call order, while userName keeps only the most recent
	 * one.
	 */
	public ArrayList<String> userNameList;
	/**
	 * Gets every COMPANY value appended in call order, while company keeps only the most recent
	 * one.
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
	 * Both lists are created here because setSubValue appends to them without a null check, so a
	 * new instance starts with them empty.
	 */
	public SubscribeMsgData() {
		userNameList = new ArrayList<String>();
		companyNameList = new ArrayList<String>();
	}

}
