/*
 * Carries a friend-add request and writes sender id, recipient mail address, request-type byte and
 * content string, in that order, to a PacketStream.
 */
package com.jalravo.im.msgdata;

import com.jalravo.message.PacketStream;

import java.io.IOException;

public class ReqAddFriendSendMsgData implements ReqMsgData {
	private int mUserId;
	private String mRecvMailAddr;
	/*
	 * 1.离线直接添加好友, 2.个人添加好友请求（审核），3.单位目录添加好友请求（离线审核），4.单位目录添加好友请求（在线审核）
	 * 5.单位目录发起添加单位联系人请求（在线审核），6.移动盟通查询是否要添加为好友请求，7.移动盟通结果反馈添加好友请求，
	 * 8.通讯录添加好友离线审核。9.通讯录对方没有注册盟通添加好友的短信回执。10.手机号添加好友，发送短信邀请接收短信时，故EGCP2发起创建联系人关系，注册时为单向好友，即只有被加好友一方可通讯。
	 */
	private byte mFriendType;
	/*
	 * 1.extMsg=手机号|手机IMSI|发送人用户名|被添加人用户名； 2.extMsg=组织名称|用户名；
	 * 3.extMsg=手机号|手机IMSI|发送人用户名|被添加人用户名； 4.extMsg=组织名称|用户名；
	 * 5.extMsg=个人邮箱|组织名称|用户名|手机号|手机IMSI|发送人用户名|被添加人用户名；
	 * 6.移动盟通查询是否要添加为好友请求（添加好友的短信），短信内容格式：米聊添加请求|省名称|市名称|组织对象名ID| 移动盟通母账号.
	 * 7.移动盟通结果反馈添加好友请求（添加好友审核的短信）短信内容格式：审核结果为【同意、取消】|省名称|市名称|组织对象名ID| 移动盟通母账号。
	 * 8.存型号和手机IMSI（中-移动|IOS） 9.存型号和手机IMSI（中-移动|IOS）。
	 * 10.手机号|手机IMSI|发送人用户名|被添加人用户名。
	 */
	private String mContent;

	/**
	 * The no-argument form gives id -1 and type 0, and type 0 is not among the codes listed for
	 * mFriendType.
	 */
	public ReqAddFriendSendMsgData() {
		mUserId = -1;
		mRecvMailAddr = "";
		mFriendType = 0;
		mContent = "";
	}

	public ReqAddFriendSendMsgData(int userId, String recvMailAddr, 
			byte type, String content){
		mUserId = userId;
		mRecvMailAddr = recvMailAddr;
		mFriendType = type;
		mContent = content;
	}

	/**
	 * The content string is written as given; its pipe-separated layout, which depends on
	 * mFriendType, must be assembled by the caller.
	 */
	@Override
	public void serialize(PacketStream ps) { 
		try {
			//序列化发送用户Id
			ps.writeInt(mUserId);
			//序列化接收用户邮箱地址
			ps.writeString(mRecvMailAddr);
			//序列化好友类型
			ps.writeByte(mFriendType);
			//序列化消息内容
			ps.writeString(mContent);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
