package com.jalravo.im.msgdata;

/**
 * 该类属性用于显示同公司同事的基本信息
 * 
 *
 */
public class CompanyFellowChat {
	// 用户IMID
	private int mIMId;
	/** 用户名*/
	private String mName;
	/** 用户职位*/
	private String mPosition;
	/** 最后一次聊天内容*/
	private String mLastChatMsg;
	/** 最后一次聊天时间*/
	private String mLastChatDate;
	/** 用户名简拼*/
	private String mNamePinyin;
	
	
	/**
	 * 
	 * @param IMId 用户IMID
	 * @param name 用户名
	 * @param pos  用户职位
	 * @param chatMsg 用户最后一次聊天内容
	 * @param chatDate 用户最后一次聊天时间
	 */
	public CompanyFellowChat(int IMId, String name, String pos, String chatMsg, String chatDate ){
		// The name pinyin is not set here. It stays null until setNamePinyin is called.
		this.mIMId = IMId;
		this.mName = name;
		this.mPosition = pos;
		this.mLastChatMsg = chatMsg;
		this.mLastChatDate = chatDate;
	}
	
	
	/**
	 * 获取用户IMId
	 * @return IMId
	 */
	public int getIMId(){
		return mIMId;
	}
	
	// 设置用户IMId
	public void setIMId(int IMId){
		mIMId = IMId;
	}
	
	/**
	 * 获取用户名称
	 * @return Name
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 获取用户职位
	 * @return Position
	 */
	public String getPosition() {
		return mPosition;
	}
	
	// 设置用户职位
	public void setPosition(String pos){
		mPosition = pos;
	}

	/**
	 * 获取最后一次聊天消息
	 * @return LastChatMsg
	 */
	public String getLastChatMsg() {
		return mLastChatMsg;
	}

	/**
	 * 获取消息最后一次聊天时间
	 * @return LastChatDate
	 */
	public String getLastChatDate() {
		return mLastChatDate;
	}
	
	/**
	 * 设置最后一次聊天消息
	 */
	public void setLastChatMsg(String LastChatMsg) {
		 mLastChatMsg = LastChatMsg;
	}

	/**
	 * 设置消息最后一次聊天时间
	 */
	public void setLastChatDate(String LastChatDate) {
		 mLastChatDate = LastChatDate;
	}
	/**
	 * 获取用户名拼音
	 * @return NamePinyin
	 */
	public String getNamePinyin() {
		return mNamePinyin;
	}
	
	//设置用户名拼音
	public void setNamePinyin(String NamePinyin){
		mNamePinyin = NamePinyin;
	}

	
}
