package com.jalravo.im.msgdata;

/**
 * 匿名用户信息
 * 
 *
 */
public class AnonyUserInfo {
	/**
	 * Plain holder. Fields stay null or 0 until set; the no-argument constructor sets nothing.
	 */
	private int mUserId; 			// 用户IMID
	private String mName; 			// 用户姓名
	private String mCompany; 		// 用户公司信息
	private String mSignature; 	// 用户个性签名
	private String mUserMemo; 		// 用户Memo
	private String mOtherInfo; 	// 用户其它扩展信息
	

	public AnonyUserInfo() {
		
	}
	
	/**
	 * 设置用户信息内容
	 * 
	 * @param userId
	 * @param userName
	 * @param company
	 * @param signature
	 * @param userMemo
	 */
	public AnonyUserInfo(int userId, String userName, String company, String signature, String userMemo) {
		// Sets every field but the extra info, which stays null until setOtherInfo is called.
		this.mUserId = userId;
		this.mName = userName;
		this.mCompany = company;
		this.mSignature = signature;
		this.mUserMemo = userMemo;
		return;
	}
	/**
	 * 返回UserId
	 * 
	 * @return   userId
	 */
	public int getUserId() {
		return mUserId;
	}
	
	/**
	 * 返回用户姓名
	 * @return
	 */
	public String getName() {
		return mName;
	}
	
	/**
	 * 返回公司信息
	 * @return   公司信息
	 */
	public String getCompany() {
		return mCompany;
	}
	
	/**
	 * 返回个性签名
	 * 
	 * @return  返回个性签名
	 */
	public String getSignature() {
		return mSignature;
	}
	
	/**
	 * 返回用户Memo
	 * 
	 * @return  用户Memo
	 */
	public String getUserMemo() {
		return mUserMemo;
	}
	
	/**
	 * 返回用户其它信息
	 * 
	 * @return  用户其它信息
	 */
	public String getOtherInfo() {
		return mOtherInfo;
	}

	
	/**
	 * 设置用户userId
	 */
	public void setUserId(int userId) {
		mUserId = userId;
	}
	
	/**
	 * 设置用户Name
	 * 
	 * @param name  
	 */
	public void setName(String name) {
		mName = name;
	}
	
	/**
	 * 设置公司信息
	 * 
	 */
	public void setCompany(String company) {
		mCompany = company;
	}
	
	/**
	 * 设置签名
	 * 
	 */
	public void setSignature(String signature) {
		mSignature = signature;
	}
	
	/**
	 * 设置备注
	 * 
	 */
	public void setUserMemo(String userMemo) {
		mUserMemo = userMemo;
	}
	
	/**
	 * 设置其它信息
	 * 
	 */
	public void setOtherInfo(String otherInfo) {
		mOtherInfo = otherInfo;
	}
}
