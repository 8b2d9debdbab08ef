package com.jalravo.im.msgdata;

/**
 * 好友信息
 * 
 *
 */
public class FriendData {
	
	// 好友群组ID
	private int mGroupId;
	// 好友组名称
	private String mGroupName;
	// 好友IMID列表
	private int[] mFriendIdList;
	
	public FriendData(){
		// A group id of -1 and a null list mean no group has been set.
		this.mGroupId = -1;
		this.mGroupName = "";
		this.mFriendIdList = null;
	}
	
	/**
	 * 构造方法
	 * 
	 * @param groupId     好友群组ID
	 * @param groupName   好友群组名称
	 * @param friendId 好友IM列表
	 */
	public FriendData(int groupId, String groupName, int[] friendId) {
		this.mGroupId = groupId;
		this.mGroupName = groupName;
		// Keeps the caller's array itself, so later changes to it show through here.
		this.mFriendIdList= friendId;
	}
	
	/**
	 * 构造方法
	 * 
	 * @param groupId	好友群组ID
	 * @param groupName	好友分组名称
	 * @param friendSize 好友列数列表大小
	 */
	public FriendData(int groupId, String groupName, int friendSize) {
		this.mGroupId = groupId;
		this.mGroupName = groupName;
		// A size of 0 or less leaves the list null instead of creating an empty array.
		if (friendSize > 0) {
			this.mFriendIdList = new int[friendSize];
		}
	}
	
	/**
	 * 获取好友群组ID
	 * 
	 * @return  好友群组ID
	 */
	public int getGroupId(){
		return this.mGroupId;
	}
	
	/**
	 * 设置好友群组ID
	 * 
	 * @param groupId 好友群组ID 
	 */
	public void setGroupId(int groupId){
		this.mGroupId = groupId;
	}
	
	/**
	 * 获取好友群组名称
	 * 
	 * @return 好友群组名称
	 */
	public String getGroupName(){
		return this.mGroupName;
	}
	
	/**
	 * 设置好友群组名称
	 * 
	 * @param groupName  好友群组
	 */
	public void setGroupName(String groupName){
		this.mGroupName = groupName;
	}
	
	/**
	 * 获取好友IMID列表
	 * 
	 * @return  好友IMID列表
	 */
	public int[] getFriendIdList(){
		return this.mFriendIdList;
	}
	
	/**
	 * 设置好友IMId列表
	 * 
	 * @param friendIdList  好友IMId列表
	 */
	public void setFriendIdList(int[] friendIdList){
		this.mFriendIdList = friendIdList;
	}
	
	
}
