/*
 * Holds one chat group's state as public fields plus accessors: identity, creator, names,
 * description, bulletin, last message, member ids, member detail records, status and avatar id.
 * Callers fill it through the constructors or setters, then read it back through getters or the
 * fields directly, so both routes share one state. The only stream decoding is a private helper
 * that reads extension properties from a PacketStream, and the public deserialize reads nothing
 * from the stream.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;

public class GroupInfoData {

	public int a_aaaId;
	public int a_aLoginId;
	public int c_groupId;    //组群Id
	public int a_CreateUser; //创建人Id
    public byte e_grouptype; //组群类型(1-固定的分组, 0-自定义分组)
    public String d_groupName; //分组名
	public String b_CreateTime; //创建时间
	public String f_groupDescription; //组群描述
	public String h_groupBulletin; //组群公告
	public String k_lastMessage;   //最后发送的消息
	public String l_lastMessageDate;//最后消息时间
	public int[] j_MemberList;//组群成员列表
	public int m_groupMark; //聊天记录上面的未读消息数量
	public GroupMemberData[] n_groupMembers; //组成员信息
	public int o_isReceiveMessage; //是否接受消息
	public byte i_GroupStatus;  //群状态等。
	public short g_headPotraitId; //群头像id。

	/**
	 * Set by the full constructor from its acronyName parameter; no accessor reads or writes it.
	 */
	public String p_pingyinOfGroupName; //分组名称的全拼
	public String q_firstPinYinOfGroupName;//分组名称的首字母
	/**
	 * Read and written through getGroupBigType and setGroupBigType, and kept apart from the byte
	 * e_grouptype behind getGroupType and setGroupType.
	 */
	public int r_grouptype; //分组类型，1：区域，2：推送,3:常用组，4：行业组,5:组织结构组，6:组织结构部门组，7:文档组
	
	
    public GroupInfoData(){
    	
    }
    
    /**
     * Sets only the id and name; every other field keeps its Java default of 0 or null.
     */
    public GroupInfoData(int groupId,String groupName){
    	this.c_groupId = groupId;
    	this.d_groupName = groupName;
    }
	public GroupMemberData[] getGroupMembers() {
		return n_groupMembers;
	}

	public int getLoginId() {
		return a_aLoginId;
	}
	
	public void setLoginId(int loginId) {
		this.a_aLoginId = loginId;
	}

	public byte getGroupType() {
		return e_grouptype;
	}

	public void setCreateId(int createUser) {
		this.a_CreateUser = createUser;
	}
	
	public int getCreateId() {
		return this.a_CreateUser;
	}
	
    public void setCreateTime(String createTime) {
		this.b_CreateTime = createTime;
	}
	
	public void setGroupId(int groupId) {
		this.c_groupId = groupId;
	}
	public int getGroupId(){
		return this.c_groupId;
	}
	
	public String getGroupName(){
		return this.d_groupName;
	}
	public void setGroupName(String groupName){
		this.d_groupName = groupName;
	}
	
	public void setGroupType(byte groupType) {
		this.e_grouptype = groupType;
	}
	
	public void setGroupDescription(String groupDescription) {
		this.f_groupDescription = groupDescription;
	}
	
	public String getGroupDescription(){
		return this.f_groupDescription;
	}
	
	public void setHeadPotraitId(short headPotraitId) {
		this.g_headPotraitId = headPotraitId;
	}
	public short getHeadPotraitId(){
		return g_headPotraitId;
	}
	
	/**
	 * getBulletin and getGroupBulletin both return the same field, h_groupBulletin.
	 */
	public String getBulletin(){
		return this.h_groupBulletin;
	}
	
	public void setGroupBulletin(String groupBulletin) {
		this.h_groupBulletin = groupBulletin;
	}
	
	public String getGroupBulletin() {
		return this.h_groupBulletin;
	}

	public void setGroupStatus(byte groupStatus){
		this.i_GroupStatus = groupStatus;
	}
	public byte getGroupStatus(){
		return i_GroupStatus;
	}
	
	/**
	 * Stores the caller's array reference as given, so later changes to that array show through
	 * getMemberIdList.
	 */
	public void setMemberIdList(int[] memberList) {
		this.j_MemberList = memberList;
	}
	
	public int[] getMemberIdList() {
		return this.j_MemberList;
	}
	
	/**
	 * ExtendInfo is a non-static inner class, so each instance needs an enclosing GroupInfoData;
	 * getExtendInfo creates them inside the current instance.
	 */
	public class ExtendInfo{
		public int  mPropertyId;
		public String mPropertyValue;
	}

	public void setLastMsg(String lastMessage){
		this.k_lastMessage = lastMessage;
	}
	
	public void setLastMsgDate(String lastMessageDate){
		this.l_lastMessageDate = lastMessageDate;
	}
	
	public String getLastMsg(){
		return this.k_lastMessage;
	}
	
	public String getLastMsgDate(){
		return this.l_lastMessageDate;
	}
	
	public int getIsReceiveMsg(){
		return this.o_isReceiveMessage;
	}
	
	public void setIsReceiveMsg(int isReceiveMessage){
		this.o_isReceiveMessage = isReceiveMessage;
	}
	public void setGroupBigType(int type){
		this.r_grouptype = type;
	}
	public int getGroupBigType(){
		return this.r_grouptype;
	}

	/**
	 * Copies every argument into its field, with acronyName going to p_pingyinOfGroupName. It
	 * clears member details, status and avatar id, and leaves q_firstPinYinOfGroupName and
	 * r_grouptype at their defaults.
	 */
	public GroupInfoData(int userId, int groupId, int createUser, byte groupType, String groupName,
			String createTime, String groupDescription, String groupBulletin,
			String lastMessage, String lastMessageDate, int[] memberList, String acronyName) { 
        this.a_aLoginId = userId;
        this.c_groupId = groupId;
		this.a_CreateUser = createUser;
		this.e_grouptype = groupType;
		this.d_groupName = groupName;
		this.b_CreateTime = createTime;
		this.f_groupDescription = groupDescription;
		this.h_groupBulletin = groupBulletin;
		this.k_lastMessage = lastMessage;
		this.l_lastMessageDate = lastMessageDate;
		this.j_MemberList = memberList;
		this.p_pingyinOfGroupName = acronyName;
		this.n_groupMembers = null;
		i_GroupStatus = 0;
		g_headPotraitId = 0;
	}

	/**
	 * Reads arraySize records back to back, each as an int property id, a short length, and then a
	 * string of that length. With arraySize 2 the order is int, short, string, int, short, string.
	 * Zero gives an empty array, and a negative size throws before anything is read.
	 */
	private ExtendInfo[] getExtendInfo(PacketStream stream, short arraySize) throws IOException, PacketStreamException{	
		ExtendInfo[] extInfos = new ExtendInfo[arraySize];
		for(int i=0; i<arraySize; i++){
			extInfos[i] = new ExtendInfo();
			extInfos[i].mPropertyId = stream.readInt();
			short len = stream.readShort();
			extInfos[i].mPropertyValue = stream.readString(len); 
		}
		return extInfos;
	}
	
	public boolean deserialize(PacketStream stream) throws Exception{
		return false;
	}
}
