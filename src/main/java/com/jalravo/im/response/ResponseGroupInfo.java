/*
 * Decodes a group-information reply into GroupInfoData objects, skipping the 16-byte header
 * itself. After a short code and message, a nonzero code stops parsing. Otherwise a short group
 * count is read, and each group is read as an int id, a list of property entries, then a list of
 * members, each member carrying its own property entries. Property entries become typed fields by
 * numeric id through getGroupExtendInformations and a switch. This object is appended to mResult
 * only once the whole body has parsed.
 */
package com.jalravo.im.response;

import com.jalravo.im.msgdata.GroupInfoData;
import com.jalravo.im.msgdata.GroupMemberData;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;
import com.jalravo.message.SkyMessage;

import java.io.IOException;
import java.util.ArrayList;

public class ResponseGroupInfo extends SkyMessage {

	private short mRetCode;
	private String mRetMsg;

	// 群聊信息
	private GroupInfoData[] mGroupInfoList = null;
	
	/**
	 * Receives this object at the end of a complete parse; an empty list after deserializeBody
	 * means parsing stopped early or the code was nonzero.
	 */
	private ArrayList<ResponseGroupInfo>mResult = new ArrayList<ResponseGroupInfo>();

	public ResponseGroupInfo() {
	}

	public GroupInfoData[] getGroupInfoList() {
		return mGroupInfoList;
	}

	/**
	 * One property entry: an int id and a string value as read from the stream.
	 */
	public class ExtendInformation {
		public int propId;
		public String propValue;
	}

	/**
	 * Reads the given number of entries back to back, each an int id then a short length and a
	 * string of that length. It is only called with a positive count, since both callers check it
	 * first.
	 */
	private ExtendInformation[] getGroupExtendInformations(PacketStream stream,
			short groupExtendInformationsSize) throws IOException,
			PacketStreamException {
		ExtendInformation[] groupExtendInformations = new ExtendInformation[groupExtendInformationsSize];
		for (int j = 0; j < groupExtendInformationsSize; j++) {
			final ExtendInformation groupExtendInformation = new ExtendInformation();
			groupExtendInformation.propId = stream.readInt();
			groupExtendInformation.propValue = stream
					.readString(stream.readShort());
			groupExtendInformations[j] = groupExtendInformation;
		}
		return groupExtendInformations;
	}

	@Override
	public boolean deserializeBody(byte[] body, int pos, int len) {
		PacketStream ps = new PacketStream(body, pos + 16, len
				- 16, false);
		try {
			mRetCode = ps.readShort();
			mRetMsg = ps.readString(ps.readShort());
			if (mRetCode != 0) {
				return false;
			}
			
			short groupInfoListSize = ps.readShort();
			if (groupInfoListSize > 0) {
				mGroupInfoList = new GroupInfoData[groupInfoListSize];
				for (int i = 0; i < groupInfoListSize; i++) {
					final GroupInfoData groupInfo = new GroupInfoData();
					groupInfo.c_groupId = ps.readInt();

					// Only the ids listed in the switch are kept; entries with other ids are read
					// and dropped.
					final short groupExtendInformationsSize = ps.readShort();
					if (groupExtendInformationsSize > 0) {
						final ExtendInformation[] groupExtendInformations = getGroupExtendInformations(
								ps, groupExtendInformationsSize);
						for (int j = 0; j < groupExtendInformations.length; j++) {
							final ExtendInformation extendInformation = groupExtendInformations[j];
							switch (extendInformation.propId) {
							case 1:
								// Numeric properties are parsed from their string value. A
								// non-numeric value throws NumberFormatException, which the
								// generic catch below absorbs, leaving the group list partly
								// filled.
								groupInfo.a_CreateUser = Integer
										.parseInt(extendInformation.propValue);
								break;
							case 2:
								groupInfo.b_CreateTime = extendInformation.propValue;
								break;
							case 3:
								groupInfo.e_grouptype = Byte
										.parseByte(extendInformation.propValue);
								break;
							case 4:
								groupInfo.f_groupDescription = extendInformation.propValue;
								break;
							case 5:
								groupInfo.g_headPotraitId = Byte
										.parseByte(extendInformation.propValue);
								break;
							case 6:
								groupInfo.h_groupBulletin = extendInformation.propValue;
								break;
							case 7:
								groupInfo.i_GroupStatus = Byte
										.parseByte(extendInformation.propValue);
								break;
							case 8:
								groupInfo.d_groupName = extendInformation.propValue;
								break;
							}
						}
					}
					// 群用户信息
					final short groupMembersSize = ps.readShort();
					if (groupMembersSize > 0) {
						// Members are read from the same stream right after the group's
						// properties, so each group must be read completely before the next one
						// starts.
						final GroupMemberData[] groupMembers = new GroupMemberData[groupMembersSize];
						for (int j = 0; j < groupMembersSize; j++) {
							final GroupMemberData groupMember = new GroupMemberData();
							groupMember.aa_aImUserId = ps.readInt();
							groupMember.bu_memberClass = ps.readByte();

							final short userInformationSize = ps.readShort();
							if (userInformationSize > 0) {
								final ExtendInformation[] userInformations = getGroupExtendInformations(
										ps, userInformationSize);
								for (int k = 0; k < userInformations.length; k++) {
									final ExtendInformation extendInformation = userInformations[k];
									switch (extendInformation.propId) {
									case 2:
										groupMember.ab_signature = extendInformation.propValue;
										break;
									case 14:
										groupMember.an_company = extendInformation.propValue;
										break;
									case 15:
										groupMember.ao_department = extendInformation.propValue;
										break;
									case 16:
										groupMember.ap_position = extendInformation.propValue;
										break;
									case 24:
										groupMember.ax_userRank = Byte
												.parseByte(extendInformation.propValue);
										break;
									case 34:
										// When present, property 34 overwrites the member id read
										// from the fixed int field above.
										groupMember.aa_aImUserId = Integer
												.parseInt(extendInformation.propValue);
										break;
									case 35:
										groupMember.bi_iMUserMailAlias = extendInformation.propValue;
										break;
									case 37:
										groupMember.bk_cRMUserId = extendInformation.propValue;
										break;
									case 38:
										groupMember.bl_name = extendInformation.propValue;
										break;
									case 39:
										groupMember.bm_userStatus = Byte
												.parseByte(extendInformation.propValue);
										break;
									case 51:
										groupMember.ca_imUserPhoneStatus = Byte
												.parseByte(extendInformation.propValue);
										break;
									}
								}
							}

							groupMembers[j] = groupMember;
						}
						// Left unset when the member count is zero or negative.
						groupInfo.n_groupMembers = groupMembers;
					}

					mGroupInfoList[i] = groupInfo;
				}
			}
			
			mResult.add(this);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public ArrayList getResult(){
		return mResult;
	}
}
