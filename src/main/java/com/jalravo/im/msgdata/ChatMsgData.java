package com.jalravo.im.msgdata;

import java.io.Serializable;

/**
 * 聊天记录对象属性
 * 
 *
 */
public class ChatMsgData implements Serializable {
	
	/** 自动产生ID值*/
	protected int a_id;
	
	/** 登录用户的IMID如果是本机发送则FromIMID是对方id值，ToIMID是本机，否则为相反值。*/
	protected int a_loginImId;
	
	/**
	 * 单人   发起聊天对象的ImId（如果是发送方，可能值是群组ID）
	 * 群   群组ID
	 */
	protected String b_targetImId;
	
	/**发出消息的源ID值，即发送者的IMID值*/
	protected String c_other;
	
	/**消息内容*/
	protected String d_chatMessage;

	/**本地消息的日期*/
	protected String e_chatTime;
	
	/** 群组ID*/
	protected int f_groupId = 0;
	
	/** 发起聊天对象的备注（如果是发送方，可能是昵称，或公司邮箱等无帐号信息）*/
	protected String g_targetName;
	
	/**本地消息是否发送成功，1成功，0失败*/
	protected String h_isSendOk;
	
	/**消息版本号*/
	protected String i_msgVersion = "";
	
	/** 
	 * 该消息的类型（默认为"0"）
	 */
	protected String j_msgType = "0";
	
	/**
	 * 发送文件的相关信息：文件id+“&”+文件标题title+“&”+文件名name+“&”+文件大小size+“&”+文件路径
	 */
	protected String k_msgOtherInfo = "";
	
	/**
	 * 点击图片等实际的路径
	 */
	protected String l_msgFilePath = "";
	
	/**
	 * 处理下载用标识
	 */
	protected String m_msgFileTag = "";
	
	
	/**
	 * 源发送者IMID值(例如接收的是离线的群组消息，这时a值是所在群IMID，而c值存在的是源发送人的IMID)
	 */
	protected int n_orignalSenderId;
	// 消息的发送时间
	protected long p_msgDate;
	
	/** 消息唯一标记*/
	protected String t_msgTag;
	
	/**
	 * 默认构造函数
	 */
	public ChatMsgData() {
		// Every string starts as "" and the message type as "0". The original sender starts at -1,
		// meaning none.
		a_id = 0;
		a_loginImId = 0;
		b_targetImId = "";
		c_other = "";
		d_chatMessage = "";
		e_chatTime = "";
		f_groupId = 0;
		g_targetName = "";
		h_isSendOk = "";
		i_msgVersion = "";
		j_msgType = "0";
		k_msgOtherInfo = "";
		l_msgFilePath = "";
		m_msgFileTag = "";
		n_orignalSenderId = -1;
		p_msgDate = 0;
		t_msgTag = "";
	}
	
	/**
	 * Runs this() first for the defaults, then copies every field. The string fields are shared
	 * references, not copies.
	 */
	public ChatMsgData(HistoryChatMsgData historyChat)
	{
		this();
		this.a_id = historyChat.a_id;
		this.a_loginImId = historyChat.a_loginImId;
		this.b_targetImId = historyChat.b_targetImId;
		this.c_other = historyChat.c_other;
		this.d_chatMessage = historyChat.d_chatMessage;
		this.e_chatTime = historyChat.e_chatTime;
		this.f_groupId = historyChat.f_groupId;
		this.g_targetName = historyChat.g_targetName;
		this.h_isSendOk = historyChat.h_isSendOk;
		this.i_msgVersion = historyChat.i_msgVersion;
		this.j_msgType = historyChat.j_msgType;
		this.k_msgOtherInfo = historyChat.k_msgOtherInfo;
		this.l_msgFilePath = historyChat.l_msgFilePath;
		this.m_msgFileTag = historyChat.m_msgFileTag;
		this.n_orignalSenderId = historyChat.n_orignalSenderId;
		this.p_msgDate = historyChat.p_msgDate;
		this.t_msgTag = historyChat.t_msgTag;
	}
	
	/**
	 * Copies all fields, including the message tag, without running this(). The string fields are
	 * shared references.
	 */
	public ChatMsgData(ChatMsgData chatMsg)
	{
		this.a_id = chatMsg.a_id;
		this.a_loginImId = chatMsg.a_loginImId;
		this.b_targetImId = chatMsg.b_targetImId;
		this.c_other = chatMsg.c_other;
		this.d_chatMessage = chatMsg.d_chatMessage;
		this.e_chatTime = chatMsg.e_chatTime;
		this.f_groupId = chatMsg.f_groupId;
		this.g_targetName = chatMsg.g_targetName;
		this.h_isSendOk = chatMsg.h_isSendOk;
		this.i_msgVersion = chatMsg.i_msgVersion;
		this.j_msgType = chatMsg.j_msgType;
		this.k_msgOtherInfo = chatMsg.k_msgOtherInfo;
		this.l_msgFilePath = chatMsg.l_msgFilePath;
		this.m_msgFileTag = chatMsg.m_msgFileTag;
		this.n_orignalSenderId = chatMsg.n_orignalSenderId;
		this.p_msgDate = chatMsg.p_msgDate;
		this.t_msgTag = chatMsg.t_msgTag;
	}
	
	/**
	 * 含参构造函数 参数不含文件参数
	 * @param fIMId	登录用户的IMID
	 * @param tIMId	发起聊天对象的ImId
	 * @param other	发出消息的源ID值，即发送者的IMID值
	 * @param msg	消息内容
	 * @param date	消息日期,格式（yyyy-MM-dd HH:mm:ss）
	 */
	public ChatMsgData(int fIMId, String tIMId, String other, String msg, String date) {
		// Fields not given here keep the defaults from this(), so the group id is 0 and the type
		// is "0".
		this();
		a_loginImId = fIMId;
		b_targetImId = tIMId;
		c_other = other;
		d_chatMessage = msg;
		e_chatTime = date;
	}
	
	/**
	 * 含参构造函数 参数包含了文件参数
	 * @param fIMId	登录用户的IMID
	 * @param tIMId	发起聊天对象的ImId
	 * @param other	发出消息的源ID值，即发送者的IMID值
	 * @param msg	消息内容
	 * @param date	消息日期,格式（yyyy-MM-dd HH:mm:ss）
	 * @param msgType	该消息的类型
	 * @param otherInfo	发送文件的相关信息：文件编号id+“&”+文件编号title+“&”+文件名name+“&”+文件大小size+“&”+文件路径   备注：返回接收的图片路径
	 * @param FilePath	文件路径
	 * @param msgFileTag	文件标识
	 */
	public ChatMsgData(int fIMId, String tIMId, String other, String msg, String date, String msgType, String otherInfo, String FilePath, String msgFileTag) {
		// Adds the file-related fields. A null argument replaces the "" default with null.
		this();
		a_loginImId = fIMId;
		b_targetImId = tIMId;
		c_other = other;
		d_chatMessage = msg;
		e_chatTime = date;
		j_msgType = msgType;
		k_msgOtherInfo = otherInfo;
		l_msgFilePath =  FilePath;
		m_msgFileTag = msgFileTag;
	}
	
	/**
	 * 含参构造函数 参数包含了组群参数
	 * @param fIMId	登录用户的IMID
	 * @param tIMId	发起聊天对象的ImId
	 * @param other	发出消息的源ID值，即发送者的IMID值
	 * @param msg	消息内容
	 * @param date	消息日期,格式（yyyy-MM-dd HH:mm:ss）
	 * @param gId	组群id
	 * @param tName 发起聊天对象的备注，即：昵称，或公司邮箱等无帐号信息
	 */
	public ChatMsgData(int fIMId, String tIMId, String other, String msg, String date, int gId, String tName) {
		// Same as the five-argument form, plus the group id and the display name of the other
		// party.
		this();
		
		this.a_loginImId = fIMId;
		this.b_targetImId = tIMId;
		this.c_other = other;
		this.d_chatMessage = msg;
		this.e_chatTime = date;
		
		this.f_groupId = gId;
		this.g_targetName = tName;
	}
	
	/**
	 * 含参构造函数 参数包含了组群及源发送者参数
	 * @param fIMId	登录用户的IMID
	 * @param gId	组群id
	 * @param other	发出消息的源ID值，即发送者的IMID值
	 * @param date	消息日期,格式（yyyy-MM-dd HH:mm:ss）
	 * @param msgType	该消息的类型
	 * @param senderId	源发送者id
	 * @param msgDate	消息的发送时间
	 */
	public ChatMsgData(int fIMId, int gId, String other, String date, String msgType, int senderId, long msgDate) {
		// The message text and target id stay "", so isValidMsg returns false until setChatMessage
		// is called.
		this();
		
		this.a_loginImId = fIMId;
		this.f_groupId = gId;
		this.c_other = other;
		
		this.j_msgType = msgType;
		this.e_chatTime = date;
		
		this.n_orignalSenderId = senderId;
		this.p_msgDate = msgDate;
	}

	/**
	 * 获取KeyId
	 * 
	 * @return KeyId
	 */
	public int getKeyId() {
		return this.a_id;
	}
	
	/**
	 * 设置KeyId
	 * 
	 * @param id
	 */
	public void setKeyId(int id){
		this.a_id = id;
	}
	
	/**
	 * 设置源发送者IMID
	 * @param senderId 源发送者IMID
	 */
	public void setOriginalSendId(int senderId){
		this.n_orignalSenderId = senderId;
	}
	
	/**
	 * 获取源发送者IMID
	 */
	public int getOriginalSendId(){
		return this.n_orignalSenderId;
	}
	
	/**
	 * 设置登入的IMId
	 * @param loginId
	 */
	public void setLoginId(int loginId){
		this.a_loginImId = loginId;
	}
	
	/**
	 *设置发送是否成功 
	 */
	public void setSendOK(String isSendOk){
		this.h_isSendOk = isSendOk;
	}
	
	/**
	 * 消息是否是需要实际发给服务器
	 * @param loginImId 登录用户的IMID
	 * @return true:表示是发送方，需要实际发给服务器；false:表示不是发送方
	 */
	public boolean isNeedSendMsg(String loginImId) {
		//只有发送方是本用户的，才需要实际发给服务器
		if (c_other.equals(loginImId)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取文件标识
	 * @return
	 */
	public String getMsgFileTag(){
		return this.m_msgFileTag;
	}
	
	/**
	 * 判断消息类型
	 * @return 对应的缓存消息类型，未知类型返回-1
	 */
	public int judgeMsgType() {
		// Maps the wire type to a cache type, for example "9" gives CACHEGROUP_MSGTYPE (1). The
		// default "0" maps to the create-group queue, and any other value gives -1.
		if (j_msgType.equals("1")) {
			return CacheMessageType.CACHESINGLE_MSGTYPE;
		}
		if (j_msgType.equals("9")) {
			return CacheMessageType.CACHEGROUP_MSGTYPE;
		}
		if (j_msgType.equals("3")) {
			return CacheMessageType.CACHESYS_MSGTYPE;
		}	
		if (j_msgType.equals("0")) {
			return CacheMessageType.CACHECREATEGROUP_MSGTYPE;
		}
		return -1;
	}

	/**登录用户的IMID*/
	public int getLoginId() {
		return a_loginImId;
	}

	/**组群GroupID，默认为0，在有组群ID值时才赋值产生*/
	public int getGroupId() {
		return f_groupId;
	}
	
	/**该消息的类型*/
	public String getMsgType() {
		return j_msgType;
	}
	

	public String getTargetId() {
		return b_targetImId;
	}
	/**
	 * 本地消息的日期
	 */
	public String getChatTime() {
		return this.e_chatTime;
	}
	/** 发起聊天对象的备注（主要用于发送者不是帐号用户的，可以输入昵称，或公司邮箱等无帐号信息）
	*/
	public String getTargetName() {
		return this.g_targetName;
	}
	
	/**发出消息的源ID值，即发送者的IMID值 */
	public String getSendOrRecv(){
		return this.c_other;
	}
	
	/**是否是有效的消息
	 * @return	true代表是有效的消息
	 */
	public boolean isValidMsg() {
		// Text made only of whitespace counts as invalid, and so does null.
		if ((d_chatMessage != null) && (d_chatMessage.trim().length() > 0)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 设置登入的ImId
	 * @param loginImId	登入的ImId
	 */
	public void  setLoginIMId(int loginImId) {
		this.a_loginImId = loginImId;
	}
	/**
	 * 设置消息发送的日期时间
	 * @param time	时间
	 */
	public void setChatTime(String time) {
		this.e_chatTime = time;
	}
	
	/**
	 * 设置消息类型
	 * @param msgType	消息类型
	 */
	public void setMsgType(String msgType) {
		this.j_msgType = msgType;
	}
	
	/**
	 * 设置对方的id值
	 * @param tIMId	对方的id值
	 */
	public void setTargetId(String tIMId) {
		this.b_targetImId = tIMId;
	}
	
	/**
	 * 设置对方的备注名称
	 * @param name	备注名称
	 */
	public void setTargetName(String name) {
		this.g_targetName = name;
	}
	
	/**
	 * 设置消息内容
	 * @param msg	消息内容
	 */
	public void setChatMessage(String msg) {
		this.d_chatMessage =msg;
	}
	
	/**
	 * 设置本地文件路径
	 * @param filePath	本地文件路径
	 */
	public void setMsgFilePath(String filePath) {
		this.l_msgFilePath =filePath;
	}
	
	/**
	 * 设置文件标识
	 * @param msgFileTag	文件标识
	 */
	public void setMsgFileTag (String msgFileTag) {
		this.m_msgFileTag = msgFileTag; 
	}
	
	/** 
	 * 获取消息内容
	 * @return 消息内容
	 */
	public String getChatMessage() {
		return this.d_chatMessage;
	}
	
	/**
	 * 设置消息是接收的还是发送的
	 * @param sendOrRecv	消息是接收的还是发送的值
	 */
	public void setSendOrRecv(String sendOrRecv) {
		this.c_other = sendOrRecv;
	}
	
	/**
	 * 设置组群信息
	 * @param gId	组群信息
	 */
	public void setGroupId(int gId) {
		this.f_groupId = gId;
	}

	// 设置消息的发送时间
	public void setMsgDate(long msgDate) {
		this.p_msgDate = msgDate;
	}
	// 获取消息的发送时间
	public long getMsgDate() {
		return this.p_msgDate;
	}
	
	/**
	 * 获取消息类型
	 * @return
	 */
	public String msgType() {
		return j_msgType;
	}
	
	public String getMsgSendOK() {
		return h_isSendOk;
	}
	
	/**
	 * 获取消息版本号
	 * @return
	 */
	public String getVersion() {
		return this.i_msgVersion;
	}
	
	/**
	 * 设置消息版本号
	 */
	public void setVersion(String version) {
		this.i_msgVersion = version;
	}
	
	/**
	 * 克隆对象
	 */
	@Override
	public ChatMsgData clone() {
		
		// Starts from the default constructor, so any field not copied below keeps its default.
		// The message tag is not copied, so it stays "".
		ChatMsgData cloneData = new ChatMsgData();
		
		cloneData.a_id = this.a_id;
		cloneData.a_loginImId = this.a_loginImId;
		cloneData.b_targetImId = this.b_targetImId;
		cloneData.c_other = this.c_other;
		cloneData.d_chatMessage = this.d_chatMessage;
		cloneData.e_chatTime = this.e_chatTime;
		cloneData.f_groupId = this.f_groupId;
		cloneData.g_targetName = this.g_targetName;
		cloneData.h_isSendOk = this.h_isSendOk;
		cloneData.i_msgVersion = this.i_msgVersion;
		cloneData.j_msgType = this.j_msgType;
		cloneData.k_msgOtherInfo = this.k_msgOtherInfo;
		cloneData.l_msgFilePath = this.l_msgFilePath;
		cloneData.m_msgFileTag = this.m_msgFileTag;
		cloneData.n_orignalSenderId = this.n_orignalSenderId;
		cloneData.p_msgDate = this.p_msgDate;
		
		return cloneData;
	}

	/**
	 * 获取文件信息
	 * @return k_msgOtherInfo 文件信息
	 */
	public String getAttachMsg(){
		return this.k_msgOtherInfo;
	}
	
	
	/**
	 * 设置文件信息
	 * @param attachment 文件信息
	 */
	public void setAttachMsg(String attachment){
		this.k_msgOtherInfo = attachment;
	}
	

	/**
	 * 获取本地文件路径地址
	 * @return l_msgFilePath 本地文件地址
	 */
	public String getMsgFilePath(){
		return this.l_msgFilePath;
	}
	
	/**
	 * 设置消息唯一标记
	 * @param msgTag 消息唯一标记
	 */
	public void setMsgTag(String msgTag) {
		this.t_msgTag = msgTag;
	}
	
	/**
	 * 获取消息唯一标记
	 */
	public String getMsgTag() {
		return this.t_msgTag;
	}
}
