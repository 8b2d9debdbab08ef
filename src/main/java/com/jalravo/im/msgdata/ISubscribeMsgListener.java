package com.jalravo.im.msgdata;

/**
 * Receives pushed messages; implementations get every message of each kind through one callback.
 */
public interface ISubscribeMsgListener {
	/**
	 * 作用：一对一聊天接收消息
	 * 使用场景：所有消息转发到一个界面
	 * @param msg
	 */
    public void onSubSingleChatMsgReceive(SendMessageData msg); //一对一聊天信息
	
    /**
	 * 作用：群聊接收消息
	 * 使用场景：所有消息转发到一个界面
	 * @param msg
	 */
    public void onSubGroupChatMsgReceive(GroupSendMsgData msg); //群聊信息
    
    /**
	 * 作用：系统消息处理监听
	 * 使用场景：实现这个功能由使用者设置
	 * @param data
	 */
    public void onSubSystemMsgReceive(SysMsgData data); //系统消息
    
    public void beKitOut(int reason); //被其他地点踢出或使用者被踢出
    
    public void onSubAsynSystemMsgReceive(AsynSysMsgData data); //异步回传消息
    /**
     * 订阅 IM用户的离在线状态
     * @param status
     * 		0 离线		1 在线
     */
    public void onStatusChange(byte status); //用户在线状态
}
