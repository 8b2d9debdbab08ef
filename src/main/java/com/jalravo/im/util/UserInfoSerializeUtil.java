/*
 * Decodes binary packets from a PacketStream into friend groups, group records, a byte list of
 * attribute IDs and user records. Each method reads its fields in a fixed order, so the stream
 * position stays aligned for whatever is read next. Counts come first, and a count of zero or less
 * makes a method return null instead of an empty result. The byte list from unSerializePropIdList
 * has the same type as the attribute-ID parameter of the two user decoders, which read one value
 * per ID in that list's order. Both user decoders read SkinHelper.myselfUserId to fill each
 * record's login id, and the map variant also writes it.
 */
package com.jalravo.im.util;

import com.jalravo.im.msgdata.FriendData;
import com.jalravo.im.msgdata.GroupInfoData;
import com.jalravo.im.msgdata.UserInfoData;
import com.jalravo.message.PacketStream;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoSerializeUtil {
	private static int loginId;

	/**
	 * Throws EOFException when a length taken from the stream is larger than the bytes left in the
	 * underlying input. For example, a declared size of 500 with 120 bytes remaining fails here,
	 * before any array of that size is allocated. The read position does not move.
	 */
	private static void checkAvailable(PacketStream ps, int size) throws Exception {
		if (size > ps.getBais().available()) {
			throw new EOFException();
		}
	}

	/**
	 * Each group is laid out as a byte group id, a short-length-prefixed name, a short friend
	 * count, and then that many int friend ids. An empty or negative group count returns null
	 * rather than an empty array.
	 */
	public static FriendData[] unSerializeFriendsList(PacketStream ps) throws Exception{
		int groupcount;
		// readShort gives a signed value, so a count above 32767 on the wire arrives negative and
		// takes the null path.
		groupcount = ps.readShort();

		if (groupcount > 0) {
			FriendData[] friendGroups = new FriendData[groupcount];
			for (int i = 0; i < groupcount; i++) {
				byte friendGroupId = ps.readByte();
				short groupNameLength = ps.readShort();//Short
				String groupName = ps.readString(groupNameLength);
				short friendCount = ps.readShort();//Short
				// The friend count is passed to FriendData before any ids are read, so the ids
				// that follow are written into that object's own array.
				friendGroups[i] = new FriendData(friendGroupId, groupName, friendCount);
				if (friendCount > 0) {
					// The ids go straight into the array FriendData returns, so that array must
					// hold at least friendCount slots. A count of 0 leaves it untouched.
					int[] friendIdList = friendGroups[i].getFriendIdList();
					for (int j = 0; j < friendCount; j++) {
						friendIdList[j] = ps.readInt();  //int
					}
				}
			}
			return friendGroups;
		}
		return null;
	}

	/**
	 * Reads a short group count and then, for each group, a fixed run of fields. Every string is
	 * preceded by its short length, and a short member count is followed by that many int member
	 * ids. A count of zero or less returns null.
	 */
	public static List<GroupInfoData>  unSerializeGroupList(PacketStream ps) throws Exception{
		int groupListSize = ps.readShort();//short
		if(groupListSize > 0){
			List<GroupInfoData>  groupInformationList = new ArrayList<GroupInfoData>();

			for(int i = 0; i< groupListSize; i++){
				GroupInfoData groupInfoData = new GroupInfoData();
				// The setter order below is the wire order. Moving or dropping a line shifts every
				// later read onto the wrong bytes.
				groupInfoData.setCreateId(ps.readInt());//int
				groupInfoData.setCreateTime(ps.readString(ps.readShort()));//short
				groupInfoData.setGroupId(ps.readInt());//int
				groupInfoData.setGroupName(ps.readString(ps.readShort()));//short
				groupInfoData.setGroupType(ps.readByte());
				groupInfoData.setGroupDescription(ps.readString(ps.readShort()));//short
				groupInfoData.setHeadPotraitId(ps.readShort());
				groupInfoData.setGroupBulletin(ps.readString(ps.readShort()));//short
				groupInfoData.setGroupStatus(ps.readByte());
				int memberListSize = ps.readShort();
				// A member count of 0 reads nothing more and leaves the group's member list unset,
				// not set to an empty array.
				if(memberListSize != 0){
					int[] memberIdList = new int[memberListSize];
					for(int j = 0; j < memberListSize; j++){
						memberIdList[j] = ps.readInt();
					}
					groupInfoData.setMemberIdList(memberIdList);
				}
				groupInformationList.add(groupInfoData);
			}
			return  groupInformationList;
		}
		return null;
	}

	/**
	 * Reads an int count and then that many single-byte attribute IDs. A count of zero or less
	 * returns null, and a count larger than the remaining input throws EOFException through
	 * checkAvailable.
	 */
	public static byte[] unSerializePropIdList(PacketStream ps) throws Exception{
		int propIdListSize = ps.readInt();
		if(propIdListSize > 0){
			checkAvailable(ps, propIdListSize);
			byte[] propIdList = new byte[propIdListSize];
			for(int j = 0; j < propIdListSize; j++){
				propIdList[j] = ps.readByte();
			}
			return propIdList;
		}else{
			return null;
		}
	}

	/**
	 * Each user record starts with an int user id and a short value stored as aa_bPropId. It is
	 * followed by one value per entry of propIdList, decoded by the switch below. The result keeps
	 * the order of the stream, and a user count of zero or less returns null.
	 */
	public static List<UserInfoData>  unSerializeUserInfomationList(PacketStream ps,byte[] propIdList) throws Exception{
		int userCount = ps.readShort();//short
		if(userCount > 0 ){
			  // Declared outside the loop, but it is reassigned from the same array for every
			  // user, so each user reads the same set of fields.
			  int propIdListSize = 0;
			  String tempStr = "";
			  List<UserInfoData> userInformationList = new ArrayList<UserInfoData>();

			  for(int i = 0; i < userCount; i++){
				  userInformationList.add(new UserInfoData());
				  // Each record is appended before it is filled, so get(i) always refers to the
				  // record being decoded.
				  userInformationList.get(i).aa_aImUserId = ps.readInt();
			       // When SkinHelper.myselfUserId is 0, every record takes the first decoded
			       // user's id as its login id. Unlike the map variant, this method never writes
			       // that id back to SkinHelper.
			       if(SkinHelper.myselfUserId==0)
					   userInformationList.get(i).aa_aaLoginId = userInformationList.get(0).aa_aImUserId;
				   else
					   userInformationList.get(i).aa_aaLoginId = SkinHelper.myselfUserId;

				  userInformationList.get(i).aa_bPropId= ps.readShort();
				  // With a null or empty list, each user consumes only its int id and its short,
				  // and every attribute stays at its default.
				  if(propIdList!=null)
					  propIdListSize = propIdList.length;
				  if(propIdListSize > 0){
					  //按属性ID列表的顺序依次读取各字段
					  for(int j = 0; j< propIdListSize; j++){
						 // Only IDs with a case here consume bytes. An ID not listed reads
						 // nothing, so the next value would be decoded under the wrong field.
						 switch(propIdList[j]){
						    case UserAttrMark.IMPASSWORD_MARK:	userInformationList.get(i).aa_iMPassword = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.SIGNATURE_MARK:	userInformationList.get(i).ab_signature = ps.readString(ps.readShort());
						            break;
						    // A non-empty value must be numeric and fit in a short, or
						    // Short.parseShort throws NumberFormatException out of this method. An
						    // empty string keeps the previous id.
						    case UserAttrMark.HEADPOTRAITID_MARK: tempStr = ps.readString(ps.readShort());
						    	    if(tempStr!=null&&!tempStr.equals("")){
						    	    	userInformationList.get(i).ac_headPotraitId = Short.parseShort(tempStr);
						    	    }
						    	    break;
						    // The image bytes are read only while ac_headPotraitId is still 0, so
						    // the id field has to come earlier in the list. For example, if the id
						    // field held "3", this case reads nothing at all.
						    case UserAttrMark.HEADPORTRAIT_MARK: if(userInformationList.get(i).ac_headPotraitId == 0){
						    			int headPortraitSize = ps.readInt();
						    			if(headPortraitSize > 0){
						    				// An int size that is zero or negative reads nothing
						    				// more. A size beyond the remaining input throws
						    				// EOFException before the array is allocated.
						    				checkAvailable(ps, headPortraitSize);
						    				userInformationList.get(i).ad_headPortrait = new byte[headPortraitSize];
						    				for(int k = 0; k< headPortraitSize; k++ ){
						    					userInformationList.get(i).ad_headPortrait[k] = ps.readByte();
						    				}
				    			    	}
						    		}
						    	    break;
						    // The string is always consumed, but only "0", "1" or "2" is stored.
						    // Any other text leaves ae_sex unchanged.
						    case UserAttrMark.SEX_MARK: tempStr = ps.readString(ps.readShort());
						    		if(tempStr!=null&&!tempStr.equals("")){
						    			if(tempStr.equals("0")|| tempStr.equals("1")|| tempStr.equals("2")){
						    				userInformationList.get(i).ae_sex = Integer.parseInt(tempStr);
						    			}
						    		}
						    		break;
						    // There is no whitelist here, so a non-numeric age throws
						    // NumberFormatException and aborts the whole list.
						    case UserAttrMark.AGE_MARK: tempStr = ps.readString(ps.readShort());
						    	    if(tempStr!=null&&!tempStr.equals("")){
						    	    	userInformationList.get(i).af_age = Integer.parseInt(tempStr);
						    	    }
						    	    break;
						    case UserAttrMark.COUNTRY_MARK: userInformationList.get(i).ag_country = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.PROVINCE_MARK: userInformationList.get(i).ah_province = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.EDUCATION_MARK: userInformationList.get(i).ai_education = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.SCHOLL_MARK: userInformationList.get(i).aj_scholl = ps.readString(ps.readShort());
						             break;
						    case UserAttrMark.PROFESSION_MARK: userInformationList.get(i).ak_profession = ps.readString(ps.readShort());
						             break;
						    case UserAttrMark.INTEREST_MARK: userInformationList.get(i).al_interest = ps.readString(ps.readShort());
						             break;
						    case UserAttrMark.COMPANYID_MARK: userInformationList.get(i).am_companyId = ps.readString(ps.readShort());
						             break;
						    case UserAttrMark.COMPANY_MARK: userInformationList.get(i).an_company = ps.readString(ps.readShort());
						             break;
						    case UserAttrMark.DEPARTMENT_MARK: userInformationList.get(i).ao_department = ps.readString(ps.readShort());
						             break;
						    case UserAttrMark.POSITION_MARK: userInformationList.get(i).ap_position = ps.readString(ps.readShort());
						             break;
						    case UserAttrMark.TELEPHONE_MARK: userInformationList.get(i).aq_telephone = ps.readString(ps.readShort());
						             break;
						    case UserAttrMark.MSN_MARK: userInformationList.get(i).ar_msn = ps.readString(ps.readShort());
						             break;
						    case UserAttrMark.WORKREGION_MARK: userInformationList.get(i).as_workRegion = ps.readString(ps.readShort());
						    	     break;
						    case UserAttrMark.WORKPROVINCE_MARK: userInformationList.get(i).at_workProvince = ps.readString(ps.readShort());
						    		 break;
						    // Only "1" or "2" is stored. Other values are read past and ignored.
						    case UserAttrMark.USERLEVEL_MARK: tempStr = ps.readString(ps.readShort());
						    	     if(tempStr!=null&&!tempStr.equals("")){
						    	    	 if(tempStr.equals("1")||tempStr.equals("2")){
						    	    		 userInformationList.get(i).au_userLevel = Byte.parseByte(tempStr);
						    	    	 }
						    	     }
					    	    	 break;
						    case UserAttrMark.USERTYPE_MARK: userInformationList.get(i).av_userType = ps.readString(ps.readShort());
						    	     break;
						    case UserAttrMark.MOBILE_MARK: userInformationList.get(i).aw_mobile = ps.readString(ps.readShort());
						    	     break;
						    // Only "0", "1" or "2" is stored as the rank.
						    case UserAttrMark.USERRANK_MARK: tempStr = ps.readString(ps.readShort());
						             if(tempStr!=null&&!tempStr.equals("")){
						            	 if(tempStr.equals("0")|| tempStr.equals("1")|| tempStr.equals("2")){
						                	userInformationList.get(i).ax_userRank = Byte.parseByte(tempStr);
						            	 }
						             }
						    		 break;
						    case UserAttrMark.LASTLOGINTIME_MARK: userInformationList.get(i).ay_lastLogInTime = ps.readString(ps.readShort());
						    		 break;
						    case UserAttrMark.LASTLOGOUTTIME_MARK: userInformationList.get(i).az_lastLogOutTime = ps.readString(ps.readShort());
						    		 break;
						    case UserAttrMark.REGISTDATE_MARK: userInformationList.get(i).ba_registDate = ps.readString(ps.readShort());
						    		 break;
						    case UserAttrMark.LASTUPDATETIME_MARK: userInformationList.get(i).bb_lastUpdateTime = ps.readString(ps.readShort());
						    		 break;
						    // The revision ids, here and in the next four cases, are sent as text.
						    // They are parsed with Integer.parseInt, so an empty string is skipped
						    // and any non-numeric text throws.
						    case UserAttrMark.IMUSERINFOREVISIONID_MARK: tempStr = ps.readString(ps.readShort());
						    	     if(tempStr!=null&&!tempStr.equals("")){
						    	    	 userInformationList.get(i).bc_iMUserInfoRevisionId = Integer.parseInt(tempStr);
						    	     }
						    		 break;
						    case UserAttrMark.IMFRIENDGROUPREVISIONID_MARK: tempStr = ps.readString(ps.readShort());
						    	     if(tempStr!=null&&!tempStr.equals("")){
							         userInformationList.get(i).bd_iMFriendGroupRevisionId = Integer.parseInt(tempStr);
							         }
							         break;

						    case UserAttrMark.IMCONTACTGROUPREVISIONID_MARK: tempStr = ps.readString(ps.readShort());
						    	     if(tempStr!=null&&!tempStr.equals("")){
							         userInformationList.get(i).be_iMContactGroupRevisionId = Integer.parseInt(tempStr);
							         }
							         break;
						    case UserAttrMark.IMUSERBLACKREVISIONID_MARK: tempStr = ps.readString(ps.readShort());
						    	     if(tempStr!=null&&!tempStr.equals("")){
							         userInformationList.get(i).bf_iMUserBlackRevisionId = Integer.parseInt(tempStr);
							         }
							         break;
						    case UserAttrMark.IMGROUPREVISIONID_MARK: tempStr = ps.readString(ps.readShort());
						    	     if(tempStr!=null&&!tempStr.equals("")){
							         userInformationList.get(i).bg_iMGroupRevisionId = Integer.parseInt(tempStr);
							         }
							         break;
						    case UserAttrMark.IMUSERID_MARK: userInformationList.get(i).bh_iMUserId = ps.readString(ps.readShort());
						    	     break;
						    case UserAttrMark.IMUSERMAILALIAS_MARK: userInformationList.get(i).bi_iMUserMailAlias = ps.readString(ps.readShort());
						    		 break;
						    // Only "0" or "1" is stored in bj_inUse.
						    case UserAttrMark.INUSE_MARK: tempStr = ps.readString(ps.readShort());
						        	 if(tempStr!=null&&!tempStr.equals("")){
						        		 if(tempStr.equals("0")||tempStr.equals("1")){
						        			 userInformationList.get(i).bj_inUse = Byte.parseByte(tempStr);
						        		 }
						        	 }
						        	 break;
						    case UserAttrMark.CRMUSERID_MARK: userInformationList.get(i).bk_cRMUserId = ps.readString(ps.readShort());
						    		 break;
						    case UserAttrMark.NAME_MARK: userInformationList.get(i).bl_name = ps.readString(ps.readShort());
						    		 break;
						    // Status values "0" through "6" are stored. Anything else is read and
						    // dropped.
						    case UserAttrMark.USERSTATUS_MARK: tempStr = ps.readString(ps.readShort());
					    	      	 if(tempStr!=null&&!tempStr.equals("")){
					    	      		if(tempStr.equals("0")||tempStr.equals("1")||tempStr.equals("2")||tempStr.equals("3") ||
					    	      				tempStr.equals("4") ||tempStr.equals("5")||tempStr.equals("6") ){
					    	      			userInformationList.get(i).bm_userStatus = Byte.parseByte(tempStr);
					    	      		}
					    	      	 }
					    	      	 break;
						    case UserAttrMark.COMPANYTYPE_MARK: userInformationList.get(i).bn_companyType = ps.readString(ps.readShort());
						             break;
						    case UserAttrMark.USERIDCARD_MARK: userInformationList.get(i).bo_userIDCard = ps.readString(ps.readShort());
						    	     break;
						    case UserAttrMark.IMACCOUNT_MARK: userInformationList.get(i).bp_iMAccount = ps.readString(ps.readShort());
						             break;
						    case UserAttrMark.PERSONID_MARK: userInformationList.get(i).bq_personId = ps.readString(ps.readShort());
						             break;
						    case UserAttrMark.IMUSERMAIL_MARK: userInformationList.get(i).br_iMUserMail = ps.readString(ps.readShort());
						             break;
						    case UserAttrMark.IMUSERPRTCLVER_MARK: userInformationList.get(i).bs_iMUserPrtclVer = ps.readString(ps.readShort());
						    	     break;
							// This field is read only while input remains, so a packet that ends
							// before it leaves bt_iMUserHeadPotrit at its default instead of
							// failing.
							case UserAttrMark.IMUSERHEADPOTRIT_MARK: if(ps.getBais().available() != 0){
										 userInformationList.get(i).bt_iMUserHeadPotrit = ps.readString(ps.readShort());
									 }
						             break;
						    // Accepts "0", "1" and "3" through "7", with "7" stored as 1. A "2" or
						    // any other value is consumed but not stored, so "5" becomes 5 and "2"
						    // leaves the field unchanged.
						    case UserAttrMark.IMUSERPHONESTATUS: tempStr = ps.readString(ps.readShort());
									 if(tempStr!=null&&!tempStr.equals("")){
										 if(tempStr.equals("0")||tempStr.equals("1")||tempStr.equals("3")||tempStr.equals("4")||tempStr.equals("5")||tempStr.equals("6")||tempStr.equals("7") ){
											 if(tempStr.equals("7")){
												 userInformationList.get(i).ca_imUserPhoneStatus = 1;
											 }else{
												 userInformationList.get(i).ca_imUserPhoneStatus = Byte.parseByte(tempStr);
											 }
						            	 }
						             }
									 break;
						 }
					  }
				  }
			   }
			  return userInformationList;
		}else{
			return null;
		}
	}

	/**
	 * Decodes the same record layout as unSerializeUserInfomationList, but returns the users keyed
	 * by their int user id. A count of zero or less returns null.
	 */
	public static HashMap<Integer,UserInfoData> unSerializeUserInfoMap(PacketStream ps,byte[] propIdList) throws Exception{
		int userCount = ps.readShort();//short
		if(userCount > 0 ){
			  HashMap<Integer,UserInfoData> userInfoMap = new HashMap<Integer,UserInfoData>();
			  int propIdListSize=0;
			  String tempStr = "";


			  for(int i = 0; i < userCount; i++){
				  UserInfoData userInfoData = new UserInfoData();
				  userInfoData.aa_aImUserId= ps.readInt();
				  // The first call that runs while SkinHelper.myselfUserId is 0 stores the first
				  // user's id there. That value is then used as the login id for this call and for
				  // later calls of either decoder.
				  if(i==0&&SkinHelper.myselfUserId==0)
					  SkinHelper.myselfUserId = userInfoData.aa_aImUserId;
				  userInfoData.aa_aaLoginId = SkinHelper.myselfUserId;

				  // Same order as the list variant: the int id, then the short, then one value per
				  // attribute ID.
				  userInfoData.aa_bPropId = ps.readShort();
				  if(propIdList!=null)
					  propIdListSize = propIdList.length;
				  if(propIdListSize > 0){
					  //按属性ID列表的顺序依次读取各字段
					  for(int j = 0; j< propIdListSize; j++){
						  // Each case must read exactly the bytes the list variant reads for the
						  // same ID, or the two decoders will disagree on the same packet.
						  switch(propIdList[j]){
						    case UserAttrMark.IMPASSWORD_MARK:	userInfoData.aa_iMPassword = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.SIGNATURE_MARK:	userInfoData.ab_signature = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.HEADPOTRAITID_MARK:	tempStr = ps.readString(ps.readShort());
						    	    if(tempStr!=null&&!tempStr.equals("")){
							            userInfoData.ac_headPotraitId = Short.parseShort(tempStr);
						    	    }
						            break;
						    // This relies on the earlier id field in the same way as the list
						    // variant: a nonzero ac_headPotraitId skips the int size and the image
						    // bytes.
						    case UserAttrMark.HEADPORTRAIT_MARK:	  if(userInfoData.ac_headPotraitId == 0){
										  int headPortraitSize = ps.readInt();
						    			  if(headPortraitSize > 0){
						    				  checkAvailable(ps, headPortraitSize);
						    				  userInfoData.ad_headPortrait = new byte[headPortraitSize];
						    				  for(int k = 0; k< headPortraitSize; k++ ){
						    					  userInfoData.ad_headPortrait[k] = ps.readByte();
				    								}
				    			              }
				    		                }
						          		  break;
						    case UserAttrMark.SEX_MARK: tempStr = ps.readString(ps.readShort());
						            if(tempStr!=null&&!tempStr.equals("")){
						               if(tempStr.equals("0")|| tempStr.equals("1")|| tempStr.equals("2")){
						            	  userInfoData.ae_sex = Integer.parseInt(tempStr);
						                }
						             }
						             break;
						    // Non-numeric text throws NumberFormatException, which abandons the
						    // whole map.
						    case UserAttrMark.AGE_MARK: tempStr = ps.readString(ps.readShort());
						    	    if(tempStr!=null&&!tempStr.equals("")){
							            userInfoData.af_age = Integer.parseInt(tempStr);
							        }
						            break;
						    case UserAttrMark.COUNTRY_MARK: userInfoData.ag_country = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.PROVINCE_MARK: userInfoData.ah_province = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.EDUCATION_MARK: userInfoData.ai_education = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.SCHOLL_MARK: userInfoData.aj_scholl = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.PROFESSION_MARK: userInfoData.ak_profession = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.INTEREST_MARK: userInfoData.al_interest = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.COMPANYID_MARK: userInfoData.am_companyId = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.COMPANY_MARK: userInfoData.an_company = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.DEPARTMENT_MARK: userInfoData.ao_department = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.POSITION_MARK: userInfoData.ap_position = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.TELEPHONE_MARK: userInfoData.aq_telephone = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.MSN_MARK: userInfoData.ar_msn = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.WORKREGION_MARK: userInfoData.as_workRegion = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.WORKPROVINCE_MARK: userInfoData.at_workProvince = ps.readString(ps.readShort());
						    	    break;
						    case UserAttrMark.USERLEVEL_MARK: tempStr = ps.readString(ps.readShort());
					    	        if(tempStr!=null&&!tempStr.equals("")){
					    	            if(tempStr.equals("1")|| tempStr.equals("2")){
					    		           userInfoData.au_userLevel = Byte.parseByte(tempStr);
					    	            }
					                }
						            break;
						    case UserAttrMark.USERTYPE_MARK: userInfoData.av_userType = ps.readString(ps.readShort());
					            	break;
						    case UserAttrMark.MOBILE_MARK: userInfoData.aw_mobile = ps.readString(ps.readShort());
					                break;
						    case UserAttrMark.USERRANK_MARK: tempStr = ps.readString(ps.readShort());
					    	      	if(tempStr!=null&&!tempStr.equals("")){
					    	      		if(tempStr.equals("0")||tempStr.equals("1")||tempStr.equals("2")){
					    	      			userInfoData.ax_userRank = Byte.parseByte(tempStr);
					    	      		}
					    	      	}
					    	        break;
						    case UserAttrMark.LASTLOGINTIME_MARK: userInfoData.ay_lastLogInTime = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.LASTLOGOUTTIME_MARK: userInfoData.az_lastLogOutTime = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.REGISTDATE_MARK: userInfoData.ba_registDate = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.LASTUPDATETIME_MARK: userInfoData.bb_lastUpdateTime = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.IMUSERINFOREVISIONID_MARK: tempStr = ps.readString(ps.readShort());
					    	        if(tempStr!=null&&!tempStr.equals("")){
					    	            userInfoData.bc_iMUserInfoRevisionId = Integer.parseInt(tempStr);
					    	        }
						            break;
						    case UserAttrMark.IMFRIENDGROUPREVISIONID_MARK: tempStr = ps.readString(ps.readShort());
					    	        if(tempStr!=null&&!tempStr.equals("")){
						                userInfoData.bd_iMFriendGroupRevisionId = Integer.parseInt(tempStr);
						            }
						            break;

						    case UserAttrMark.IMCONTACTGROUPREVISIONID_MARK: tempStr = ps.readString(ps.readShort());
					    	        if(tempStr!=null&&!tempStr.equals("")){
						                userInfoData.be_iMContactGroupRevisionId = Integer.parseInt(tempStr);
						            }
						            break;
						    case UserAttrMark.IMUSERBLACKREVISIONID_MARK: tempStr = ps.readString(ps.readShort());
					    	        if(tempStr!=null&&!tempStr.equals("")){
						                userInfoData.bf_iMUserBlackRevisionId = Integer.parseInt(tempStr);
						            }
						            break;
						    case UserAttrMark.IMGROUPREVISIONID_MARK: tempStr = ps.readString(ps.readShort());
					    	        if(tempStr!=null&&!tempStr.equals("")){
						                userInfoData.bg_iMGroupRevisionId = Integer.parseInt(tempStr);
						            }
						            break;
						    case UserAttrMark.IMUSERID_MARK: userInfoData.bh_iMUserId = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.IMUSERMAILALIAS_MARK: userInfoData.bi_iMUserMailAlias = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.INUSE_MARK: tempStr = ps.readString(ps.readShort());
				    	      	    if(tempStr!=null&&!tempStr.equals("")){
				    	      		    if(tempStr.equals("0")||tempStr.equals("1")){
				    	      		    	userInfoData.bj_inUse = Byte.parseByte(tempStr);
				    	      		    }
				    	      	    }
						            break;
						    case UserAttrMark.CRMUSERID_MARK: userInfoData.bk_cRMUserId = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.NAME_MARK: userInfoData.bl_name = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.USERSTATUS_MARK: tempStr = ps.readString(ps.readShort());
				    	      	    if(tempStr!=null&&!tempStr.equals("")){
				    	      		    if(tempStr.equals("0")||tempStr.equals("1")||tempStr.equals("2")||tempStr.equals("3") ||
				    	      				    tempStr.equals("4") ||tempStr.equals("5")||tempStr.equals("6") ){
				    	      			        userInfoData.bm_userStatus = Byte.parseByte(tempStr);
				    	      		    }
				    	      	    }
						            break;
						    case UserAttrMark.COMPANYTYPE_MARK: userInfoData.bn_companyType = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.USERIDCARD_MARK: userInfoData.bo_userIDCard = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.IMACCOUNT_MARK: userInfoData.bp_iMAccount = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.PERSONID_MARK: userInfoData.bq_personId = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.IMUSERMAIL_MARK: userInfoData.br_iMUserMail = ps.readString(ps.readShort());
						            break;
						    case UserAttrMark.IMUSERPRTCLVER_MARK: userInfoData.bs_iMUserPrtclVer = ps.readString(ps.readShort());
						            break;
							// Checks the remaining bytes before reading, so a truncated tail
							// leaves this field unset rather than throwing.
							case UserAttrMark.IMUSERHEADPOTRIT_MARK: if(ps.getBais().available() != 0){
										userInfoData.bt_iMUserHeadPotrit = ps.readString(ps.readShort());
									}
						            break;
						    // "2" and values outside "0" to "7" are consumed without being stored.
						    case UserAttrMark.IMUSERPHONESTATUS: tempStr = ps.readString(ps.readShort());
					    	      	if(tempStr!=null&&!tempStr.equals("")){
					    	      		if(tempStr.equals("0")||tempStr.equals("1")||tempStr.equals("3")||tempStr.equals("4")||tempStr.equals("5")||tempStr.equals("6")||
					    	      				tempStr.equals("7") ){
					    	      			if(tempStr.equals("7")){//若phone为7，则将其设置为1
					    	      				userInfoData.ca_imUserPhoneStatus = 1;
					    	      			}else{
					    	      				userInfoData.ca_imUserPhoneStatus = Byte.parseByte(tempStr);}
					    	      			}
					    	      		}
					    	        break;
						 }
					  }
				  }

				  // Users that share an id keep only the last record read, so the map can hold
				  // fewer entries than userCount.
				  userInfoMap.put(userInfoData.aa_aImUserId, userInfoData);
			 }
			return userInfoMap;
		}else{
			return null;
		}
	}
}
