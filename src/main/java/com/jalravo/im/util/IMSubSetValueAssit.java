/*
 * Applies one indicator value to a SubscribeMsgData. setSubValue switches on the IMIndicator ID,
 * parses the string into the target field's type and stores it, so a message is built by calling
 * it once per ID and value pair. Pairs such as the map entries from decodeIndicatorData need their
 * int keys cast to short first. Calls may come in any order, and a repeated ID overwrites the
 * field; COMPANY and USERNAME also append each value to a list. The object is changed in place and
 * nothing is returned.
 */
package com.jalravo.im.util;

import com.jalravo.im.msgdata.SubscribeMsgData;

/**
 * 按指标ID设定引信数据的公共属性
 * 
 */
public class IMSubSetValueAssit {
	/**
	 * imSubValue must be non-null whenever indID matches a case. An unknown ID, including an
	 * unassigned number such as 3019, falls through the switch and changes nothing, with no error.
	 */
	public static void setSubValue(SubscribeMsgData imSubValue, short indID,
			String indValue) {
	
		switch (indID) {
		case IMIndicator.USERID:
			// Numeric cases use the parse method of the field's type, so null, empty, non-decimal
			// or out-of-range text throws NumberFormatException before the field changes; for
			// example, "2147483648" fails here.
			imSubValue.userID = Integer.parseInt(indValue);
			break;
		case IMIndicator.USERHEADPOTRAITID:
			// Short fields accept -32768 to 32767, so "40000" throws.
			imSubValue.userHeadPotraitID = Short.parseShort(indValue);
			break;
		case IMIndicator.USERSTATUS:
			// Byte fields accept only -128 to 127: "127" stores 127, but "128" throws
			// NumberFormatException.
			imSubValue.userStatus = Byte.parseByte(indValue);
			break;
		case IMIndicator.USERSIGNATURE:
			// String cases store the reference as given, null included, with no parsing or
			// trimming.
			imSubValue.userSignature = indValue;
			break;
		case IMIndicator.GROUPID:
			imSubValue.groupID = Integer.parseInt(indValue);
			break;
		case IMIndicator.GROUPACTION:
			imSubValue.groupAction = Byte.parseByte(indValue);
			break;
		case IMIndicator.GROUPCHATINFO:
			imSubValue.groupChatInfo = indValue;
			break;
		case IMIndicator.GROUPHEADID:
			imSubValue.groupHeadID = Integer.parseInt(indValue);
			break;
		case IMIndicator.GROUPNOTICE:
			imSubValue.groupNotice = indValue;
			break;
		case IMIndicator.GROUPHEADPOTRAITID:
			imSubValue.groupHeadPotraitID = Short.parseShort(indValue);
			break;
		case IMIndicator.NEWCRMUSERID:
			imSubValue.newCRMUserID = Integer.parseInt(indValue);
			break;
		case IMIndicator.USERRANK:
			imSubValue.userRank = Byte.parseByte(indValue);
			break;
		case IMIndicator.COMPANY:
			// The list collects every COMPANY value in call order, while company keeps only the
			// last; calls with "A" then "B" leave the list as [A, B] and company as "B".
			imSubValue.companyNameList.add(indValue);
			imSubValue.company = indValue;
			break;
		case IMIndicator.MOBILE:
			imSubValue.mobile = indValue;
			break;
		case IMIndicator.USERNAME:
			// Same pattern as COMPANY: userNameList accumulates and userName is overwritten. A
			// duplicate name is appended again, not merged.
			imSubValue.userNameList.add(indValue);
			imSubValue.userName = indValue;
			break;
		case IMIndicator.GROUPSTATUS:
			imSubValue.groupStatus = Byte.parseByte(indValue);
			break;
		case IMIndicator.USERACTION:
			imSubValue.userAction = Byte.parseByte(indValue);
			break;
		case IMIndicator.MESSAGEID:
			imSubValue.messageID = Integer.parseInt(indValue);
			break;
		case IMIndicator.IMUSERID:
			imSubValue.iMUserID = Integer.parseInt(indValue);
			break;
		case IMIndicator.NEEDACK:
			imSubValue.needAck = Byte.parseByte(indValue);
			break;
		case IMIndicator.SENDERIMUSERID:
			imSubValue.senderIMUserID = Integer.parseInt(indValue);
			break;
		case IMIndicator.SENDTIME:
			imSubValue.sendTime = indValue;
			break;
		case IMIndicator.MSGTAG:
			imSubValue.msgTag = indValue;
			break;
		case IMIndicator.MESSAGETYPE:
			imSubValue.messageType = Byte.parseByte(indValue);
			break;
		case IMIndicator.MESSAGESTATUS:
			imSubValue.messageStatus = Byte.parseByte(indValue);
			break;
		case IMIndicator.USERSEX:
			imSubValue.userSex = Byte.parseByte(indValue);
			break;
		case IMIndicator.USERAGE:
			imSubValue.userAge = Byte.parseByte(indValue);
			break;
		case IMIndicator.COUNTRY:
			imSubValue.country = indValue;
			break;
		case IMIndicator.PROVINCE:
			imSubValue.province = indValue;
			break;
		case IMIndicator.EDUCATION:
			imSubValue.education = indValue;
			break;
		case IMIndicator.SCHOLL:
			imSubValue.scholl = indValue;
			break;
		case IMIndicator.PROFESSION:
			imSubValue.profession = indValue;
			break;
		case IMIndicator.INTEREST:
			imSubValue.interest = indValue;
			break;
		case IMIndicator.COMPANYID:
			imSubValue.companyId = indValue;
			break;
		case IMIndicator.DEPARTMENT:
			imSubValue.department = indValue;
			break;
		case IMIndicator.POSITION:
			imSubValue.position = indValue;
			break;
		case IMIndicator.TELEPHONE:
			imSubValue.telephone = indValue;
			break;
		case IMIndicator.MSN:
			imSubValue.msn = indValue;
			break;
		case IMIndicator.WORKREGION:
			imSubValue.workRegion = indValue;
			break;
		case IMIndicator.WORKPROVINCE:
			imSubValue.workProvince = indValue;
			break;
		case IMIndicator.USERLEVEL:
			imSubValue.userLevel = indValue;
			break;
		case IMIndicator.USERTYPE:
			imSubValue.userType = indValue;
			break;
		case IMIndicator.IMUSERMAILALIAS:
			imSubValue.iMUserMailAlias = indValue;
			break;
		case IMIndicator.GROUPNAME:
			imSubValue.groupName = indValue;
			break;
		case IMIndicator.APPROVAL:
			imSubValue.approval = Byte.parseByte(indValue);
			break;
		case IMIndicator.COMMANDID:
			// commandID is parsed as a short, unlike the byte-sized action and type fields around
			// it.
			imSubValue.commandID = Short.parseShort(indValue);
			break;
		case IMIndicator.GROUPDESCRIPTION:
			imSubValue.groupDescription = indValue;
			break;
		case IMIndicator.GROUPTYPE:
			imSubValue.groupType = Byte.parseByte(indValue);
			break;
		case IMIndicator.COMPANYTYPE:
			imSubValue.companyType = indValue;
			break;
		case IMIndicator.USERIDCARD:
			imSubValue.userIDCard = indValue;
			break;
		case IMIndicator.CLIENTINFO:
			imSubValue.clientInfo = indValue;
			break;
		case IMIndicator.TARGETUSERNAME:
			imSubValue.targetUserName = indValue;
			break;
		case IMIndicator.IMACCOUNT:
			imSubValue.iMAccount = indValue;
			break;
		case IMIndicator.PERSONID:
			imSubValue.personId = indValue;
			break;
		case IMIndicator.IMUSERMAIL:
			imSubValue.iMUserMail = indValue;
			break;
		case IMIndicator.IMUSERPRTCLVER:
			imSubValue.iMUserPrtclVer = indValue;
			break;
		case IMIndicator.IMUSERHEADPOTRIT:
			imSubValue.iMUserHeadPotrit = indValue;
			break;
		case IMIndicator.INUSE:
			imSubValue.inUse = Byte.parseByte(indValue);
			break;
		case IMIndicator.IMMOBILEACTIVATEDATE:
			imSubValue.iMMobileActivateDate = indValue;
			break;
		case IMIndicator.IMVACTIVATEDATE:
			imSubValue.iMVActivateDate = indValue;
			break;
		case IMIndicator.USERMEMO1:
			imSubValue.userMemo1 = indValue;
			break;
		case IMIndicator.USERMEMO2:
			imSubValue.userMemo2 = indValue;
			break;
		case IMIndicator.USERLOGINTYPE:
			imSubValue.userLoginType = Byte.parseByte(indValue);
			break;
		case IMIndicator.RETCODE:
			imSubValue.retCode = Short.parseShort(indValue);
			break;
		case IMIndicator.RETMSG:
			imSubValue.retMsg = indValue;
			break;
		case IMIndicator.CLIENTCODE:
			imSubValue.clientCode = indValue;
			break;
		case IMIndicator.USERINFOVERSION:
			// userInfoVersion needs a decimal int; parseInt also accepts a leading sign, such as
			// "+5".
			imSubValue.userInfoVersion = Integer.parseInt(indValue);
			break;
		}
	
	}
}
