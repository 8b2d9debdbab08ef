/*
 * Keeps one process-wide manager that opens publish/subscribe topics on an agent client for chat
 * users and groups, and turns each incoming publish packet into typed message objects for a single
 * listener. A subscribe call goes through canSubscribe, which reference-counts ids in
 * mIndicatorCntList and creates a topic only when the id has no count yet. addSubcribeItem then
 * attaches indicators and a filter, addIndicatorToList records the topic and count, and the
 * subscriber is told to subscribe; unsubscribing reverses this and releases a topic only for the
 * last holder of its id. Packets arrive through onPublish, are flattened by doPublishInfo, and
 * notifyEvent picks a message class by messageType and userAction, parsing chat bodies through
 * notifyMessageInfo and its versioned parsers. setSkyClient must run before any subscription call;
 * subscription changes are serialized on mSubscribeLocker and publish handling on mPublishLocker.
 */
package com.jalravo.im.request;

import android.os.Environment;

import com.jalravo.client.ISkyAgent;
import com.jalravo.client.SkyAgentWrapper;
import com.jalravo.im.msgdata.AnonyUserInfo;
import com.jalravo.im.msgdata.AsynSysMsgData;
import com.jalravo.im.msgdata.ByteStreamData;
import com.jalravo.im.msgdata.ChatData;
import com.jalravo.im.msgdata.GroupSendMsgData;
import com.jalravo.im.msgdata.ISubscribeMsgListener;
import com.jalravo.im.msgdata.MessageData;
import com.jalravo.im.msgdata.SendMessageData;
import com.jalravo.im.msgdata.SubscribeMsgData;
import com.jalravo.im.msgdata.SysMsgData;
import com.jalravo.im.msgdata.UtilityData;
import com.jalravo.im.response.ReponseAnonyUserObject;
import com.jalravo.im.util.Enumerate;
import com.jalravo.im.util.FaceStringHelper;
import com.jalravo.im.util.IMMsgBodyType;
import com.jalravo.im.util.IMSubSetValueAssit;
import com.jalravo.im.util.IMSubcribeIndicatId;
import com.jalravo.im.util.SendImgOrSoundTool;
import com.jalravo.im.util.SkinHelper;
import com.jalravo.im.util.SystemMsgAssist;
import com.jalravo.message.PacketStream;
import com.jalravo.subscribe.IPublishDelegate;
import com.jalravo.subscribe.ISubscriber;
import com.jalravo.subscribe.Publish;
import com.jalravo.util.AssistFunc;
import com.jalravo.util.Base64;
import com.jalravo.util.Threading;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 *       Class Name   : ReqSubscribeMng
 *       Description  : 
 *                       订阅的请求管理
 */
public class ReqSubscribeMng implements IPublishDelegate
{
	/**
	 * Pause handed to AssistFunc.sleep after every subscribe or unsubscribe request, in single and
	 * batch calls alike; each pause happens while mSubscribeLocker is held, so other subscription
	 * calls wait through it.
	 */
	private final int IM_SUBSCRIBE_SLEEP = 50;
	/**
	 * Subscriber class passed to newSubscriber in setSkyClient; the index it returns is what
	 * getSubscriber uses to reach this manager's subscriber on the agent.
	 */
	private final byte SUB_CLASS = 3;
	private ISkyAgent mSkyClient;
	private int mSubscriberIndex;
	private static ReqSubscribeMng instance;
	/**
	 * Maps each topic id (Integer key) to the IMSubcribeIndicatId holding the subscribed id and
	 * its type; canUnSubscribe scans it to find an id's topic, and the re-subscribe and
	 * unsubscribe-all loops walk its keys.
	 */
	private Hashtable mSubscribeList = new Hashtable();
	/**
	 * Reference count per subscribed id, keyed by the id alone and not by type: subscribing the
	 * same id as a group chat and then as a single chat raises one count and reuses the first
	 * topic.
	 */
	private Hashtable mIndicatorCntList = new Hashtable();
	/**
	 * The single receiver for every callback raised in notifyEvent; it is null after clear() until
	 * set again.
	 */
	private ISubscribeMsgListener mListener;
	/**
	 * Both Threading objects serve only as monitors: this one guards the two maps during subscribe
	 * and unsubscribe, the next one serializes onPublish handling.
	 */
	private Threading mSubscribeLocker = new Threading();
	private Threading mPublishLocker = new Threading();
	
	private ReqSubscribeMng()
	{
		
	}
	/**
	 * Must be called before any subscribe, unsubscribe or topic call, because getSubscriber
	 * dereferences mSkyClient and would throw NullPointerException while it is null. Calling it
	 * again asks newSubscriber for a fresh index and replaces the stored one.
	 */
	public void setSkyClient( ISkyAgent aSkyClient )
	{
		mSkyClient = aSkyClient;
		mSubscriberIndex = mSkyClient.newSubscriber( SUB_CLASS );
	}
	public ISkyAgent getSkyClient( )
	{
		return mSkyClient;
	}
	private ISubscriber getSubscriber( )
	{
		return mSkyClient.getSubscriber( mSubscriberIndex );	
	}
	
	/**
	 * Lazily creates the single instance; the method is synchronized on the class, so two first
	 * calls cannot build two managers.
	 */
	public synchronized static ReqSubscribeMng getInstance()
	{
		if( null == instance )
		{
			instance = new ReqSubscribeMng();
		}
		return instance;
	}
	/**
	 * Resets the manager for a new session. It asks the wrapper to drop its subscribers only when
	 * both the wrapper and its agent exist, then empties both maps and forgets the listener; no
	 * unsubscribe requests are sent for the topics it forgets.
	 */
	public void clear( )
	{
		if( SkyAgentWrapper.getInstance() != null && SkyAgentWrapper.getInstance().getSkyAgent() != null )
			SkyAgentWrapper.getInstance().clearSubscriber();
		if( null != mSubscribeList )
			mSubscribeList.clear();
		if( null != mIndicatorCntList )
			mIndicatorCntList.clear();
		mListener = null;
	}
	public void setSubSingleChatMsgListener( ISubscribeMsgListener aSubscribeMsgListener )
	{
		mListener = aSubscribeMsgListener;
	}
	public ISubscribeMsgListener getSubSigleChatMsgListener()
	{
		return mListener;
	}
	/**
	 * Creates a topic on the subscriber and registers this manager as its publish delegate, so
	 * every packet for the topic comes back through onPublish.
	 */
	private int getANewTopic( )
	{
		int aTopicId = getSubscriber().newTopicAndContent( );
		getSubscriber().getSubscribeTopic( aTopicId ).setPublishDelegate( this );
		return aTopicId;
	}
	//索引添加到List 
	private void addIndicatorToList( int aTopicId,int aIndicaId,int aSubType )
	{
		// Records a freshly created topic: the topic maps to the id and type, and the id's count
		// starts at 1. It is called only after canSubscribe returned a new topic, which happens
		// only when the id had no count, so it never overwrites a higher count.
		IMSubcribeIndicatId tmpIndicaId = new IMSubcribeIndicatId();
		tmpIndicaId.setIndicatorId( aIndicaId );
		tmpIndicaId.setSubType( aSubType );
		AssistFunc.addKeyAndValue( mSubscribeList, aTopicId, tmpIndicaId );
		AssistFunc.addKeyAndValue( mIndicatorCntList, aIndicaId, new Integer(1) );
	}
	private void delIndicaFromList( int aTopicId )
	{
		// The count entry must be removed first, because its key is read from the mSubscribeList
		// entry deleted on the next line; a topic missing from mSubscribeList makes this lookup
		// throw NullPointerException.
		AssistFunc.removeByKey( mIndicatorCntList, ( (IMSubcribeIndicatId)AssistFunc.getValueByKey( mSubscribeList, aTopicId ) ).getIndicatorId( ) );
		AssistFunc.removeByKey( mSubscribeList, aTopicId );
	}
	/**
	 * Entry point for every packet of a topic created by getANewTopic. A packet that fails to
	 * deserialize is dropped without notice, and any exception from parsing or from listener
	 * callbacks is printed and swallowed here.
	 */
	@Override
	public void onPublish( PacketStream publishInfo )
	{
		Publish publish = new Publish();
		try
		{
			publish.setBuffer( publishInfo );
			if (!publish.deserialize())
			{
				return;
			}
			// Publish handling is serialized, so two packets never run notifyEvent at once; the
			// userAction 19 path then takes mSubscribeLocker while this lock is still held.
			synchronized( mPublishLocker )
			{
				doPublishInfo(publish);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private void doPublishInfo( Publish publisher )
	{
		// Flattens all indicator items into one SubscribeMsgData: every value of every indicator
		// is handed to IMSubSetValueAssit.setSubValue in packet order, and the filled object is
		// dispatched once after the loop.
		SubscribeMsgData subValue = new SubscribeMsgData();
		for( int i = 0; i < publisher.getCount(); i++ )
		{
			short indicatorID = publisher.getPublishIndicatorItem( i ).getIndicatorId();
			Vector indValueList = publisher.getPublishIndicatorItem( i ).getIndicatorValueList( );
			for( int j = 0; j < indValueList.size(); j++ )
			{
				IMSubSetValueAssit.setSubValue( subValue, indicatorID, (String)indValueList.elementAt( j ) );
			}
		}
		notifyEvent( subValue );
		
	}
	private void notifyEvent( SubscribeMsgData subValue )
	{
		// The top-level branches below test distinct messageType values, so at most one of them
		// runs per packet. Types 40 and 41 are handled like type 1, except that the type is also
		// kept as the extended message type.
		if( ( subValue.messageType == 40 || subValue.messageType == 41 ) && mListener != null )
		{
			SendMessageData msgInfo = new SendMessageData();
			msgInfo.initData( subValue.senderIMUserID, subValue.iMUserID, subValue.sendTime, subValue.msgTag, subValue.needAck );
			msgInfo.setExtendMsgType( subValue.messageType );
			// Wrapping the split character in brackets makes it a one-character regex class, so a
			// character such as '|' splits literally. notifyMessageInfo then fills the message
			// body object in place before the listener is called.
			String [] strList = subValue.groupChatInfo.split( "[" + msgInfo.getSpliteChar() + "]" );
			if( null != strList )
				notifyMessageInfo( msgInfo.getMessageBody(), strList );
			mListener.onSubSingleChatMsgReceive( msgInfo );
		}
		if( subValue.messageType == 1 && mListener != null )
		{
			SendMessageData msgInfo = new SendMessageData();
			msgInfo.initData( subValue.senderIMUserID, subValue.iMUserID, subValue.sendTime, subValue.msgTag, subValue.needAck );
			String [] strList = subValue.groupChatInfo.split( "[" + msgInfo.getSpliteChar() + "]" );
			if( null != strList )
				notifyMessageInfo( msgInfo.getMessageBody(), strList );
			mListener.onSubSingleChatMsgReceive( msgInfo );
		}
		// Group chat messages carry the group id and target user name; the body is parsed the same
		// way and delivered through onSubGroupChatMsgReceive.
		if ( subValue.messageType == 2 && mListener != null )
		{
			GroupSendMsgData msgInfo = new  GroupSendMsgData( subValue.groupID, subValue.senderIMUserID, 
					subValue.targetUserName, subValue.sendTime, subValue.msgTag, subValue.needAck );
			String [] strList = subValue.groupChatInfo.split( "[" + msgInfo.getSpliteChar() + "]" );
			if( null != strList )
				notifyMessageInfo( msgInfo.getMessageBody(), strList );
			mListener.onSubGroupChatMsgReceive( msgInfo );
		}
		// Message type 8 is forwarded only for group actions 1, 2, 3, 4, 8 and 9, all packed into
		// one SysMsgData built by its full constructor.
		if( subValue.messageType == 8 && (subValue.groupAction == 3 || subValue.groupAction == 4 ||
				subValue.groupAction == 1 || subValue.groupAction == 2 || 
				subValue.groupAction == 8 || subValue.groupAction == 9 ))
		{
			SysMsgData msgInfo = new SysMsgData( subValue.senderIMUserID,subValue.iMUserID,
				    subValue.targetUserName,false,subValue.groupID,subValue.messageType,
				    subValue.groupAction,subValue.groupType,subValue.userName,subValue.company, 
				    subValue.userNameList, subValue.companyNameList);
			mListener.onSubSystemMsgReceive( msgInfo );
		}
		// For message type 4 the userAction picks the result class; actions not listed in the
		// chain below produce no callback.
		if( subValue.messageType == 4 && mListener != null )
		{
			if( subValue.userAction == 15 )
			{
				// Action 15 forwards the return code, message, client code and user info version
				// as an AsynSysMsgData.
				AsynSysMsgData msgInfo = new AsynSysMsgData( subValue.retCode, subValue.retMsg, subValue.clientCode, subValue.userInfoVersion );
				mListener.onSubAsynSystemMsgReceive( msgInfo );
			}
			else if( subValue.userAction == 7 )
			{
				// Action 7 sends an otherwise empty AsynSysMsgData whose retMsg is the fixed text
				// IMActionType.ADD_FRIEND_NOTICE, so the listener tells this case apart by that
				// string.
				AsynSysMsgData msgInfo = new AsynSysMsgData();
				msgInfo.retMsg = "IMActionType.ADD_FRIEND_NOTICE";
				mListener.onSubAsynSystemMsgReceive( msgInfo );
			}
			else if( subValue.userAction == 6 )
			{
				SysMsgData msgInfo = new SysMsgData();
				msgInfo.mIsRead = false;
				msgInfo.mOperationType = subValue.userAction;
				msgInfo.mApprove = subValue.approval;
				msgInfo.mSenderId = subValue.senderIMUserID;
				msgInfo.mSenderName = subValue.userName;
				msgInfo.mSendTime = subValue.sendTime;
				msgInfo.mGroupId = subValue.groupID;
				msgInfo.mGroupName = subValue.groupName;
				// A missing body becomes an empty string, so for action 6 the listener never
				// receives a null mMsgBody.
				if( subValue.groupChatInfo == null )
					msgInfo.mMsgBody = "";
				else
					msgInfo.mMsgBody = subValue.groupChatInfo;
				msgInfo.mMsgType = subValue.messageType;
				msgInfo.mMsgId = subValue.messageID;
				msgInfo.mCompany = subValue.company;	
				msgInfo.mSenderStatus = subValue.userSignature;				
				mListener.onSubSystemMsgReceive( msgInfo );
			}
			else if( subValue.userAction == 1 || subValue.userAction == 5 || 
					subValue.userAction == 0 || subValue.userAction == 4 ||
					subValue.userAction == 2 || subValue.userAction == 3 )
			{
				SysMsgData msgInfo = new SysMsgData();
				msgInfo.mIsRead = false;
				msgInfo.mOperationType = subValue.userAction;
				msgInfo.mApprove = subValue.approval;
				msgInfo.mSenderId = subValue.senderIMUserID;
				msgInfo.mSenderName = subValue.userName;
				msgInfo.mSendTime = subValue.sendTime;
				msgInfo.mGroupId = subValue.groupID;
				msgInfo.mGroupName = subValue.groupName;
				if( subValue.groupChatInfo == null )
					msgInfo.mMsgBody = "";
				else
					msgInfo.mMsgBody = subValue.groupChatInfo;
				msgInfo.mMsgType = subValue.messageType;
				msgInfo.mMsgId = subValue.messageID;
				msgInfo.mCompany = subValue.company;	
				msgInfo.mSenderStatus = subValue.userSignature;
				// Unlike action 6, these actions pass through SystemMsgAssist.standardSysMsg; a
				// null result drops the message and returns from notifyEvent without a callback.
				msgInfo =  SystemMsgAssist.standardSysMsg(msgInfo);
				if(msgInfo == null) return;
				mListener.onSubSystemMsgReceive( msgInfo );
			}
			else if ( subValue.userAction == 8 )
			{
				// Both checks run independently: a user id different from the wrapper's raises
				// beKitOut(0), and login type 2 raises beKitOut(1), so one packet can trigger both
				// calls.
				if( subValue.userID != SkyAgentWrapper.getInstance().getUserId() )
					mListener.beKitOut( 0 );
				if( subValue.userLoginType == 2 )
					mListener.beKitOut( 1 );
			}
			else if ( subValue.userAction == 19 )
			{
				
				// Action 19 appends the sender as an AnonyUserInfo to the shared list in
				// SkinHelper, creating the holder and its Vector on first use, then subscribes to
				// that user's single messages. For a sender already subscribed, subscribeSingleMsg
				// only raises the count, but the sender is still appended to the list again.
				if( SkinHelper.anonyUserInfoEntity ==  null )
				{
					SkinHelper.anonyUserInfoEntity = new ReponseAnonyUserObject();
					SkinHelper.anonyUserInfoEntity.mAnonyUserList = new Vector<AnonyUserInfo>();
					AnonyUserInfo anonyUserInfo = 
						new AnonyUserInfo( subValue.senderIMUserID, subValue.userName, 
								subValue.company,subValue.userSignature,subValue.userMemo1);
					SkinHelper.anonyUserInfoEntity.getAnonyUserList().add( anonyUserInfo );
					subscribeSingleMsg( anonyUserInfo.getUserId() );
				}
				else
				{
					AnonyUserInfo anonyUserInfo = 
						new AnonyUserInfo( subValue.senderIMUserID, subValue.userName, 
								subValue.company,subValue.userSignature,subValue.userMemo1);
					SkinHelper.anonyUserInfoEntity.getAnonyUserList().add( anonyUserInfo );
					subscribeSingleMsg( anonyUserInfo.getUserId() );
				}
			}else if( subValue.userAction == 20 
					|| subValue.userAction == 21 )
			{
				// Actions 20 and 21 copy the same fields as action 6 but leave mMsgBody unset.
				SysMsgData msgInfo = new SysMsgData();
				msgInfo.mIsRead = false;
				msgInfo.mOperationType = subValue.userAction;
				msgInfo.mApprove = subValue.approval;
				msgInfo.mSenderId = subValue.senderIMUserID;
				msgInfo.mSenderName = subValue.userName;
				msgInfo.mSendTime = subValue.sendTime;
				msgInfo.mGroupId = subValue.groupID;
				msgInfo.mGroupName = subValue.groupName;
				msgInfo.mMsgType = subValue.messageType;
				msgInfo.mMsgId = subValue.messageID;
				msgInfo.mCompany = subValue.company;	
				msgInfo.mSenderStatus = subValue.userSignature;				
				mListener.onSubSystemMsgReceive( msgInfo );
			}
		}
		
		
		// Message type 11 is forwarded as an AsynSysMsgData with the same four fields used for
		// action 15.
		if( subValue.messageType == 11 && mListener != null )
		{
			AsynSysMsgData msgInfo = new AsynSysMsgData( subValue.retCode, subValue.retMsg, subValue.clientCode, subValue.userInfoVersion );
			mListener.onSubAsynSystemMsgReceive( msgInfo );
		}
		if( subValue.messageType == 7 )
		{
			// Message type 7 reports a group change: the receiver id is stored as mSenderId and
			// the group action as mOperationType.
			SysMsgData msgInfo = new SysMsgData();
			msgInfo.mSenderId = subValue.iMUserID;
			msgInfo.mIsRead = false;
			msgInfo.mGroupId = subValue.groupID;
			msgInfo.mMsgType = subValue.messageType;
			msgInfo.mOperationType = subValue.groupAction;
			msgInfo.mGroupType = subValue.groupType;
			msgInfo.mGroupName = subValue.groupName;
			mListener.onSubSystemMsgReceive( msgInfo );
		}
		// A status change is reported only for login type 1 with status 1 or 5; all other status
		// packets are ignored.
		if( subValue.messageType == 6 && subValue.userLoginType == 1 && 
			( ( subValue.userStatus == 1 ) || ( subValue.userStatus == 5 ) ) )
		{
			mListener.onStatusChange( subValue.userStatus );
		}
		
		
	}
	/**
	 * Parses the 1.1 layout, where strList[startId] is the body type and the next five fields are
	 * text, font name, size, colour and style. The only caller passes startId 1, so the text is
	 * decoded as UTF-8. It returns null when getChatMsg gives null right after the fresh ChatData
	 * is set. Fewer than startId+6 fields throws, which notifyMessageInfo catches and turns into
	 * null.
	 */
	private MessageData parseV1ChatMsg( MessageData msgInfo, String [] strList, int startId ) throws UnsupportedEncodingException
	{
		msgInfo.setChatData( new ChatData() );
		msgInfo.setBodyType( Integer.parseInt( strList[ startId + 0 ] ) );
		String dataStr = msgInfo.getChatMsg();
		if( dataStr == null )
			return null;
		if( strList[ startId + 1 ] != null && !strList[ startId + 1 ].equals( "" ) )
		{
			if( startId == 1 )
				msgInfo.setChatMsg( new String( Base64.decode( strList[ startId + 1 ] ), "UTF-8" ) );
			else
				msgInfo.setChatMsg( new String( Base64.decode( strList[ startId + 1 ] ), "GBK" ) );	
			// The decoded text is forced to end in \r\n, and an empty text field becomes just
			// \r\n; face positions below are counted against this text, and the pair is trimmed
			// again after faces are merged.
			if( !msgInfo.getChatMsg().endsWith( "\r\n" ) )
				msgInfo.setChatMsg( msgInfo.getChatMsg() + "\r\n" );
		}
		else
			msgInfo.setChatMsg( "\r\n" );
		// An empty font field falls back to a fixed default font name; non-empty names are
		// Base64-decoded with the platform default charset.
		if( strList[ startId + 2 ] != null && !strList[ startId + 2 ].equals( "" ) )
			msgInfo.getChatData().setFontName( ( new String( Base64.decode( strList[ startId + 2 ] ) ) ) );
		else
			msgInfo.getChatData().setFontName( "\u5b8b\u4f53" );
		msgInfo.getChatData().setFontSize( strList[ startId + 3 ] );
		msgInfo.getChatData().setFontColor( strList[ startId + 4 ] );
		msgInfo.getChatData().setFontStyle( strList[ startId + 5 ] );
		// Face markers are merged only for message types 4 and 14, and only when a face count
		// field follows the style field. Each face then takes four fields: position, start, length
		// and a Base64 face string.
		if( strList.length > startId + 6 && (msgInfo.getMsgType() == 4 || msgInfo.getMsgType() == 14 ) )
		{
			int faceCnt = Integer.parseInt( strList[ startId + 6 ] );
			//处理聊天信息
			char [] chatMsgList = msgInfo.getChatMsg().toCharArray();
			StringBuffer chatMsgStr = new StringBuffer();
			int [][] faceIdList = new int[faceCnt][4];
			List<String> unknownFaceList = new ArrayList<String>();
			for( int i = 0; i < faceCnt; i++ )
			{
				int faceId = Integer.parseInt( strList[ startId + 7 + i * 4 ] );
				int faceStartId = Integer.parseInt( strList[ startId + 7 + i * 4 + 1 ] );
				int faceLen = Integer.parseInt( strList[ startId + 7 + i * 4 + 2 ] );
				String emoString = new String( Base64.decode( strList[ startId + 7 + i * 4 + 3 ] ), "UTF-8" );
				// A face string that FaceStringHelper does not know yields -1 and is queued in
				// unknownFaceList in the order read, to be written back later as [text].
				int faceKeyId = FaceStringHelper.getInstance().getEmoString( emoString );
				if (faceKeyId == -1) {
					unknownFaceList.add(emoString);
				}
				// Insertion sort on position: each new face is shifted down past every earlier
				// entry with a larger position. Example: faces read at positions 5 then 2 leave
				// rows [2,...] then [5,...] after the second step. The ascending order lets the
				// merge loop below emit faces at adjacent positions in a single pass.
				if( i == 0 )
				{
					faceIdList[i][0] = faceId;
					faceIdList[i][1] = faceStartId;
					faceIdList[i][2] = faceLen;
					faceIdList[i][3] = faceKeyId; 
				}
				else
				{
					if( faceIdList[i-1][0] > faceId )
					{
						int j = i;
						do
						{
							faceIdList[j][0] = faceIdList[j-1][0];
							faceIdList[j][1] = faceIdList[j-1][1];
							faceIdList[j][2] = faceIdList[j-1][2];
							faceIdList[j][3] = faceIdList[j-1][3];
							
							faceIdList[j-1][0] = faceId;
							faceIdList[j-1][1] = faceStartId;
							faceIdList[j-1][2] = faceLen;
							faceIdList[j-1][3] = faceKeyId;
							
						}while( --j >= 1 && faceIdList[j-1][0] > faceId );
					}
					else
					{
						faceIdList[i][0] = faceId;
						faceIdList[i][1] = faceStartId;
						faceIdList[i][2] = faceLen;
						faceIdList[i][3] = faceKeyId;
					}
				}
			}
			// index counts output positions, and each face takes one position before the character
			// that follows it. Example: text ab with one face at position 1 puts a at 0, the face
			// at 1 and b at 2, giving a§k§b where k is the face key. A face whose position is
			// never reached is not written.
			int index = 0;
			for( int i = 0; i < chatMsgList.length; i++ )
			{
				for( int j = 0; j < faceIdList.length; j++ )
				{
					if( index == faceIdList[j][0] )
					{
						index++;	
						// An unknown face takes the next queued string in read order, in brackets,
						// instead of the § marker used for known keys.
						if (faceIdList[j][3] == -1) {
							if (unknownFaceList.size() > 0) {
								chatMsgStr.append("["+unknownFaceList.get(0)+"]");
								unknownFaceList.remove(0);
							}
						} else {
							chatMsgStr.append( "\u00a7" + faceIdList[j][3] + "\u00a7" );
						}
					}
				}
				index++;
				// 2 ~
				if( chatMsgList[i] == '2' )
					chatMsgStr.append( '~' );
				else
					chatMsgStr.append( chatMsgList[i] );
			}
			// The trailing \r\n added before merging is removed again here.
			msgInfo.setChatMsg( chatMsgStr.toString() );
			if( msgInfo.getChatMsg().endsWith( "\r\n" ) && msgInfo.getChatMsg().length() >= 2 )
				msgInfo.setChatMsg( msgInfo.getChatMsg().substring( 0, msgInfo.getChatMsg().length() - 2 ) );
		}
		return msgInfo;
	}
	//v1.1 版本前结构
	private MessageData parseV0ChatMsg( MessageData msgInfo, String [] strList, int startId, int UTF8 ) throws UnsupportedEncodingException
	{
		// Uses the same field order as parseV1ChatMsg, but with no version field. The only caller
		// passes startId 0 and UTF8 0, so the text is decoded as GBK and the face keys are read as
		// plain integers.
		msgInfo.setChatData( new ChatData() );
		msgInfo.setBodyType( Integer.parseInt( strList[ startId + 0 ] ) );
		String dataStr = msgInfo.getChatMsg();
		if( dataStr == null )
			return null;
		if( strList[ startId + 1 ] != null && !strList[ startId + 1 ].equals( "" ) )
		{
			if( startId == 1 )
				dataStr = new String( Base64.decode( strList[ startId + 1 ] ), "UTF-8" );
			else
				dataStr = new String( Base64.decode( strList[ startId + 1 ] ), "GBK" );
			if( !dataStr.endsWith( "\r\n" ) )
				dataStr = dataStr + "\r\n";
		}
		else
			dataStr = "\r\n";
		msgInfo.setChatMsg( dataStr );
		if( strList[ startId + 2 ] != null && !strList[ startId + 2 ].equals( "" ) )
			dataStr = new String( Base64.decode( strList[ startId + 2 ] ) );
		else
			dataStr = "\u5b8b\u4f53";
		msgInfo.getChatData().setFontSize( strList[ startId + 3 ] );
		msgInfo.getChatData().setFontColor( strList[ startId + 4 ] );
		msgInfo.getChatData().setFontStyle( strList[ startId + 5 ] );
		if( strList.length > startId + 6 && (msgInfo.getMsgType() == 4 || msgInfo.getMsgType() == 14 ) )
		{
			int faceCnt = Integer.parseInt( strList[ startId + 6 ] );
			//处理聊天信息
			char [] chatMsgList = msgInfo.getChatMsg().toCharArray();
			StringBuffer chatMsgStr = new StringBuffer();
			List<String> unknownFaceList = new ArrayList<String>();
			int [][] faceIdList = new int[faceCnt][4];
			for( int i = 0; i < faceCnt; i++ )
			{
				int faceId = Integer.parseInt( strList[ startId + 7 + i * 4 ] );
				int faceStartId = Integer.parseInt( strList[ startId + 7 + i * 4 + 1 ] );
				int faceLen = Integer.parseInt( strList[ startId + 7 + i * 4 + 2 ] );
				// 真实表情ID
				int faceKeyId = Integer.parseInt( strList[ startId + 7 + i * 4 + 3 ] );					
				// With UTF8 set to 1, the same field is instead decoded as a Base64 face string
				// and looked up, overriding the integer parsed just before; that field must still
				// parse as an int first.
				if(1 == UTF8)
				{
					String emoString = new String( Base64.decode( strList[ startId + 7 + i * 4 + 3 ] ), "UTF-8");
					faceKeyId = FaceStringHelper.getInstance().getEmoString(emoString);
					if (faceKeyId == -1) {
						unknownFaceList.add(emoString);
					}
				}
				if( i == 0 )
				{
					faceIdList[i][0] = faceId;
					faceIdList[i][1] = faceStartId;
					faceIdList[i][2] = faceLen;
					faceIdList[i][3] = faceKeyId; 
				}
				else
				{
					if( faceIdList[i-1][0] > faceId )
					{
						int j = i;
						do
						{
							faceIdList[j][0] = faceIdList[j-1][0];
							faceIdList[j][1] = faceIdList[j-1][1];
							faceIdList[j][2] = faceIdList[j-1][2];
							faceIdList[j][3] = faceIdList[j-1][3];
							
							faceIdList[j-1][0] = faceId;
							faceIdList[j-1][1] = faceStartId;
							faceIdList[j-1][2] = faceLen;
							faceIdList[j-1][3] = faceKeyId;
							
						}while( --j >= 1 && faceIdList[j-1][0] > faceId );
					}
					else
					{
						faceIdList[i][0] = faceId;
						faceIdList[i][1] = faceStartId;
						faceIdList[i][2] = faceLen;
						faceIdList[i][3] = faceKeyId;
					}
				}
			}
			int index = 0;
			// In the GBK path every face key is written as a § marker and the character '4' is
			// replaced by '~'. The UTF-8 path below replaces '2' instead and brackets unknown
			// faces.
			if( 0 == UTF8 )
			{
				for( int i = 0; i < chatMsgList.length; i++ )
				{
					for( int j = 0; j < faceIdList.length; j++ )
					{
						if( index == faceIdList[j][0] )
						{
							index++;	
							chatMsgStr.append( "\u00a7" + faceIdList[j][3] + "\u00a7" );
						}
					}
					index++;
					// 4 ~
					if( chatMsgList[i] == '4' )
						chatMsgStr.append( '~' );
					else
						chatMsgStr.append( chatMsgList[i] );
				}
			}
			else if( 1 == UTF8 )
			{
				for( int i = 0; i < chatMsgList.length; i++ )
				{
					for( int j = 0; j < faceIdList.length; j++ )
					{
						if( index == faceIdList[j][0] )
						{
							index++;	
							if (faceIdList[j][3] == -1) {
								if (unknownFaceList.size() > 0) {
									chatMsgStr.append("["+unknownFaceList.get(0)+"]");
									unknownFaceList.remove(0);
								}
							} else {
								chatMsgStr.append( "\u00a7" + faceIdList[j][3] + "\u00a7" );
							}
						}
					}
					index++;
					// 2 ~
					if( chatMsgList[i] == '2' )
						chatMsgStr.append( '~' );
					else
						chatMsgStr.append( chatMsgList[i] );
				}
			}
			 
			dataStr = chatMsgStr.toString();
			if( dataStr.endsWith( "\r\n" ) && dataStr.length() >= 2 )
				dataStr = dataStr.substring( 0, dataStr.length() - 2 );
			msgInfo.setChatMsg( dataStr );
		}
		
		return msgInfo;
	}
	private void parseV2ChatMsg( MessageData msgInfo, String [] strList, int startId )
	{
		// Handles the 1.2.1 layout: getMsgType, read after setBodyType, decides whether the fields
		// describe a picture, a voice clip or a function card; any other type leaves only the body
		// type set. The helpers read strList by absolute index, which fits the version at index 0
		// and the body type at index 1.
		msgInfo.setBodyType( Integer.parseInt( strList[ startId + 0 ] ) );
		switch( msgInfo.getMsgType() )
		{
			case IMMsgBodyType.cmtPicture:
			{
				msgInfo.initPictureData();
				parseStreamData( msgInfo.getPictureData(), strList );
			}
			break;
			case IMMsgBodyType.cmtVoice:
			{
				msgInfo.initVoiceData();
				parseStreamData( msgInfo.getVoiceData(), strList );
			}
			break;
			case IMMsgBodyType.cmtFunction:
			{
				msgInfo.initUtilityData();
				parseUtilInfoData( msgInfo.getUtilityData(), strList );
			}
			break;
		}
		
		
	}
	private ByteStreamData parseStreamData( ByteStreamData streamData, String [] strList )
	{
		// Fills stream data from fixed positions: index 2 as a string, 3 as an int, 4 and 5 as
		// longs, 6 as a Base64 tag and 7 as Base64 bytes. Example: [1.2.1, t, a, 3, 10, 20, tag,
		// data] sets a, 3, 10L, 20L, the decoded tag and the decoded data. With fewer than seven
		// fields nothing is set; a missing or empty field 7 passes null bytes.
		if( strList.length < 7 )
			return streamData;
		String tagStr = "";
		if( strList.length > 6 && strList[6] != null && !strList[6].equals("") )
			tagStr = new String( Base64.decode( strList[6] ) );
		byte [] streamInfo = null;
		if( strList.length > 7 && strList[7] != null && !strList[7].equals("") )
			streamInfo = Base64.decode( strList[7] );
		streamData.setStreamData( strList[2], Integer.parseInt( strList[3] ), Long.parseLong( strList[4] ),
				Long.parseLong( strList[5] ), tagStr, streamInfo );
		return streamData;
	}
	private static boolean isInsideFolder( File folder, File target )
	{
		try
		{
			// Compares canonical paths, so .. segments are resolved before the check. The appended
			// separator keeps a sibling such as Image2 from matching the prefix Image. An
			// IOException while resolving counts as outside.
			String base = folder.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith( base );
		}
		catch( IOException e )
		{
			return false;
		}
	}
	private String notifyStr( String aStr , String info[] , int index ) 
	{
		// Appends the field at index after a '|' separator. A null or empty field still appends
		// the bare '|', and an index past the end appends nothing. Example: starting from 0, a
		// field x followed by an empty field gives 0|x|.
		String msgStr = aStr;
		if( info.length > index )
			if( info[ index ] != null && !info[ index ].equals("") )
				msgStr += "|" + info[ index ];
			else
				msgStr += "|";
		return msgStr;
	}
		
	public UtilityData parseUtilInfoData( UtilityData functionInfo, String [] strList )
	{
		// Reads a function card. Field 2 is the sub-version, and field 3 is taken as the original
		// sender id when it exceeds 10000000, which shifts the layout by one. Example: field 3 =
		// 20000001 sets index 3 and reads subType from field 5; field 3 = 7 sets index 2 and reads
		// subType from field 4.
		functionInfo.subVersion = strList[2];
		int index = 3;
		if( Integer.parseInt( strList[3] ) > 10000000 )
		{
			functionInfo.orignalSenderId = Integer.parseInt( strList[3] );
			index = 3;
		}
		else 
			index = 2;
		Integer.parseInt( strList[ index + 1 ] );
		functionInfo.subType = Integer.parseInt( strList[ index + 2 ] );
		//0:个人名片
		if( functionInfo.subType == 0 )
		{
			// Each card string starts with the subType text itself, and notifyStr then appends the
			// following fields: subtypes 0, 1, 4 and 7 take five fields, 3 takes four, and 5, 6
			// and 8 to 13 take one. Subtypes not listed leave only subVersion and subType set.
			String msgStr = strList[index+2];
			msgStr = notifyStr( msgStr, strList, 3+index );
			msgStr = notifyStr( msgStr, strList, 4+index );
			msgStr = notifyStr( msgStr, strList, 5+index );
			msgStr = notifyStr( msgStr, strList, 6+index );
			msgStr = notifyStr( msgStr, strList, 7+index );
			
			functionInfo.userInfoStr = msgStr;
		}
		//3:日历
		else if( functionInfo.subType == 3 )
		{
			String msgStr = strList[ index + 2 ];
			msgStr = notifyStr( msgStr, strList, 3+index );
			msgStr = notifyStr( msgStr, strList, 4+index );
			msgStr = notifyStr( msgStr, strList, 5+index );
			msgStr = notifyStr( msgStr, strList, 6+index );
			
			functionInfo.eventTitleModelStr = msgStr;
		}
		//4: 公告
		else if( functionInfo.subType == 4 )
		{
			String msgStr = strList[ index + 2 ];
			msgStr = notifyStr( msgStr, strList, 3+index );
			msgStr = notifyStr( msgStr, strList, 4+index );
			msgStr = notifyStr( msgStr, strList, 5+index );
			msgStr = notifyStr( msgStr, strList, 6+index );
			msgStr = notifyStr( msgStr, strList, 7+index );
			functionInfo.bulletinTitleModelStr = msgStr;
		}
		//1: 新闻
		else if( functionInfo.subType == 1 )
		{
			String msgStr = strList[ index + 2 ];
			msgStr = notifyStr( msgStr, strList, 3+index );
			msgStr = notifyStr( msgStr, strList, 4+index );
			msgStr = notifyStr( msgStr, strList, 5+index );
			msgStr = notifyStr( msgStr, strList, 6+index );
			msgStr = notifyStr( msgStr, strList, 7+index );
			functionInfo.newsTitleModelStr = msgStr;
		}
		//2: 股票
		else if( functionInfo.subType == 2 )
		{
			// Subtype 2 appends two fields. When an image field exists at index+5, it is decoded
			// and written as a .jpg under a fixed folder on external storage, but only while that
			// storage is mounted.
			String msgStr = strList[ index + 2 ];
			msgStr = notifyStr( msgStr, strList, 3+index );
			msgStr = notifyStr( msgStr, strList, 4+index );
			if( strList.length > index+5 )
			{
				byte [] imageData = Base64.decode( strList[ index+5 ] );
				if( null != imageData )
				{
					String sdStatus = Environment.getExternalStorageState();
					if ( sdStatus.equals( Environment.MEDIA_MOUNTED ) )
					{
						String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
						sdDir = sdDir + "/Acme/Image/";
						File file = new File( sdDir );
				        if ( !file.exists() )
				        {
				        	file.mkdirs();
						}
				        
						// The file name joins the folder, field index+3 and the current time. The
						// path is added to the card and the image saved only when its canonical
						// form stays inside the folder, so a name that resolves elsewhere leaves
						// the card without an image path.
						String fileName = sdDir + strList[index + 3 ] + System.currentTimeMillis() + ".jpg";
						if ( isInsideFolder( file, new File( fileName ) ) )
						{
							msgStr = msgStr + "|" + fileName;
							
							SendImgOrSoundTool.getInstance().saveBitmapToLocal( fileName, imageData );
						}
					}
					
				}
			}
			functionInfo.stockInfoModelStr = msgStr;
		}
		else if( functionInfo.subType == 5 )
		{
			// Subtype 5 writes into stockInfoModelStr, as do subtype 2 and subtypes 8 to 13, so
			// these cards are told apart by subType and not by the field they fill.
			String msgStr = strList[ index + 2 ];
			msgStr = notifyStr( msgStr, strList, 3+index );
			functionInfo.stockInfoModelStr = msgStr;
		}
		//6: 会议
		else if( functionInfo.subType == 6 )
		{
			String msgStr = strList[ index + 2 ];
			msgStr = notifyStr( msgStr, strList, 3+index );
			functionInfo.meetingInfoModelStr = msgStr;
		}
		//7: 报告
		else if( functionInfo.subType == 7 )
		{
			String msgStr = strList[ index + 2 ];
			msgStr = notifyStr( msgStr, strList, 3+index );
			msgStr = notifyStr( msgStr, strList, 4+index );
			msgStr = notifyStr( msgStr, strList, 5+index );
			msgStr = notifyStr( msgStr, strList, 6+index );
			msgStr = notifyStr( msgStr, strList, 7+index );
			functionInfo.reportInfoModelStr = msgStr;
		}
		else if( functionInfo.subType == 9 || functionInfo.subType == 8 ||
				functionInfo.subType == 12 || functionInfo.subType == 11 ||
				 functionInfo.subType == 13 || functionInfo.subType == 10 )
		{
			String msgStr = strList[ index + 2 ];
			msgStr = notifyStr( msgStr, strList, 3+index );
			functionInfo.stockInfoModelStr = msgStr;
		}
		return functionInfo;
		
	}
	//本消息的格式需要根据消息类型来转换
	public MessageData notifyMessageInfo( MessageData msgInfo, String [] strList )
	{
		// Chooses a parser by field count and the first field. More than five fields with a dot in
		// field 0 is a versioned body, 1.1 or 1.2.1, and any other version gives null; more than
		// five fields without a dot uses the older layout. Exactly one field is plain text with
		// body type 0, and any other count gives null. Exceptions from the 1.1 and older parsers
		// are printed and turned into null.
		if( strList.length > 5 )
		{
			int startPos = 0;
			if( strList[0].contains( "." ) )
			{
				msgInfo.setVersion( strList[0] );
				startPos = 1;
				if( msgInfo.getVersion().equals( "1.1" ) )
				{
					try 
					{
						msgInfo = parseV1ChatMsg( msgInfo, strList, startPos );
					}
					catch( Exception e )
					{
						e.printStackTrace();
						return null;
					}
				}
				else if( msgInfo.getVersion().equals( "1.2.1" ) )
				{
					// parseV2ChatMsg fills msgInfo in place and is not wrapped in a try, so a
					// malformed number here propagates out to onPublish, which prints it.
					parseV2ChatMsg( msgInfo, strList, startPos );
				}
				else
					return null;
			}
			else
			{
				try 
				{
					msgInfo = parseV0ChatMsg( msgInfo, strList, startPos, 0 );
				}
				catch( Exception e )
				{
					e.printStackTrace();
					return null;
				}
			}
		}
		else if( strList.length == 1 )
		{
			msgInfo.setChatData( new ChatData() );
			msgInfo.setBodyType( 0 );
			msgInfo.setChatMsg( strList[0] );
			return msgInfo;
		}
		else
			return null;
		return msgInfo;
	}
	private void addIndicaAndTopic( int aTopicID, int type )
	{
		// Adds a fixed set of indicator ids to the topic content for each type: 25 for type 4, 14
		// for type 1 and 6 for type 3. Any other type adds none.
		if( type == 4 )
		{
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3003 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3023 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3021 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3018 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3017 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3024 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3015 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3007 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3026 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3025 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3022 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3068 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3050 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3005 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3049 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3056 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3069 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3070 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3071 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3072 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3001 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3013 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3004 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3006 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3053 );
		}
		else if( type == 1 )
		{
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3015 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3006 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3005 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3026 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3025 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3023 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3024 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3007 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3057 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3021 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3013 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3004 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3053 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3049 );
		}
		else if( type == 3 )
		{
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3026 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3023 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3024 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3007 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3025 );
			getSubscriber().getSubscribeContent( aTopicID ).add( (short) 3022 );
		}
	}
	private int canSubscribe( int aUserGrpID )
	{
		// Returns -1 when the id already has a count, after raising that count by one, so callers
		// send no second subscription; otherwise it creates and returns a new topic. Example:
		// calling subscribeGroupChat(100) twice creates one topic and leaves the count at 2.
		if( null == mIndicatorCntList )
			return -1;
		//从索引List中判断是否已经订阅过次组 , 订阅计数 + 1
		Object value = AssistFunc.getValueByKey( mIndicatorCntList, aUserGrpID );
		if( value != null )
		{
			AssistFunc.addKeyAndValue( mIndicatorCntList, aUserGrpID, ( (Integer)value ).intValue() + 1 );
			return -1;
		}
		else
			return getANewTopic();
	}
	private int canUnSubscribe( IMSubcribeIndicatId aTmpSubItemData )
	{
		// Returns -1 when no stored entry is equal to the probe, by IMSubcribeIndicatId equality.
		// It also returns -1 while more than one request still holds the id, lowering the count by
		// one in that case. Only the last holder gets the topic back, found by scanning
		// mSubscribeList for the same indicator id. Example: with a count of 2, the first call
		// leaves 1 and returns -1, and the second returns the topic.
		if( !mSubscribeList.containsValue( aTmpSubItemData ) || null == mIndicatorCntList )
			return -1;
		//从索引List中判断是否已经订阅过此组, 取消订阅计数 - 1
		int subscribeCount = ( (Integer)AssistFunc.getValueByKey( mIndicatorCntList, aTmpSubItemData.getIndicatorId() ) ).intValue();
		if( subscribeCount > 1 )
		{
			AssistFunc.addKeyAndValue( mIndicatorCntList, aTmpSubItemData.getIndicatorId(), subscribeCount - 1 );
			return -1;
		}
		
		Enumerate enumeration = new Enumerate( mSubscribeList.keys() );
		int aTopicId = -1;
		while( enumeration.hasMoreElements() )
		{
			aTopicId = ( (Integer)enumeration.nextElement() ).intValue();
			IMSubcribeIndicatId subValue = (IMSubcribeIndicatId)AssistFunc.getValueByKey( mSubscribeList, aTopicId );
			if( subValue.getIndicatorId() == aTmpSubItemData.getIndicatorId() )
				break;
		}
		
		return aTopicId;
	}
	private void addSubcribeItem( int aTopicId , int aSubId , int aType )
	{
		// Configures a new topic before it is subscribed: first the type's indicator set, then a
		// filter tying the topic to aSubId. Type 4 filters 3021 by the id; type 1 filters 3005 by
		// the id and limits 3026 to 2, 7 and 8; type 3 filters 3021 by the id and sets 3026 to 1.
		// For any other type the id filter goes on indicator 0.
		addIndicaAndTopic( aTopicId, aType );
		short indicatorId = 0;
		if( aType == 4 )
			indicatorId = 3021;
		else if( aType == 1 )
		{
			indicatorId = 3005;
			Vector<String> subValueList = new Vector<String>();
			subValueList.add( "2" );
			subValueList.add( "7" );
			subValueList.add( "8" );
			
			getSubscriber().getSubscribeTopic( aTopicId ).add( (short) 3026, subValueList );
		}
		else if( aType == 3 )
		{
			indicatorId = 3021;
			getSubscriber().getSubscribeTopic( aTopicId ).add( (short) 3026, "1" );
		}
		String indicatorValue = Integer.toString( aSubId );
		getSubscriber().getSubscribeTopic( aTopicId ).add( indicatorId, indicatorValue );
	}
	private void addAItemSubByValues( int aTopicId , Vector aSubIdList , int aType )
	{
		// Same set-up as addSubcribeItem, but the id filter receives the whole vector of ids, so
		// one topic covers all of them.
		addIndicaAndTopic( aTopicId, aType );
		short indicatorId = 0;
		if( aType == 4 )
			indicatorId = 3021;
		else if( aType == 1 )
		{
			indicatorId = 3005;
			Vector<String> subValueList = new Vector<String>();
			subValueList.add( "2" );
			subValueList.add( "7" );
			subValueList.add( "8" );
			
			getSubscriber().getSubscribeTopic( aTopicId ).add( (short) 3026, subValueList );
		}
		else if( aType == 3 )
		{
			indicatorId = 3021;
			getSubscriber().getSubscribeTopic( aTopicId ).add( (short) 3026, "1" );
		}
		getSubscriber().getSubscribeTopic( aTopicId ).add( indicatorId, aSubIdList );
	}

	//重新订阅所有群组
	public boolean reSubscribeAllItems( )
	{
		// Re-sends subscribe for every stored topic, pausing after each, and leaves both maps and
		// all counts unchanged. An interrupted pause is printed and the loop goes on.
		synchronized(mSubscribeLocker)
		{
			Enumerate enumeration = new Enumerate( mSubscribeList.keys() );
			int aTopicId = -1;
			while( enumeration.hasMoreElements() )
			{
				aTopicId = ( (Integer)enumeration.nextElement() ).intValue();
				try 
				{
					getSubscriber().subscribe( aTopicId );
					AssistFunc.sleep( IM_SUBSCRIBE_SLEEP );
				} 
				catch ( InterruptedException e )
				{
					e.printStackTrace();
				}
			}
			return true;
		}
	}
	//批量订阅
	public boolean subscribeItems( int[] aSubId , int aType )
	{
		// Subscribes each id with the given type and skips ids that already have a count, raising
		// those counts instead. It returns true whenever it completes, including for an empty
		// array, and an interrupted pause only prints.
		synchronized(mSubscribeLocker)
		{
			int topicId = -1;
			if( aSubId.length == 0 )
				return true;
			for( int i = 0; i < aSubId.length ; i++ )
			{
				try
				{
					topicId = canSubscribe( aSubId[i] );
					if( -1 != topicId )
					{
						// Topic set-up comes before subscribe, so the request goes out with its
						// indicators and filter already attached.
						addSubcribeItem( topicId, aSubId[i], aType );
						addIndicatorToList( topicId , aSubId[i], aType );
						getSubscriber().subscribe( topicId );
						AssistFunc.sleep( IM_SUBSCRIBE_SLEEP );
					}
				}
				catch( InterruptedException e )
				{
					e.printStackTrace();
				}
			}
			return true;
		}
	}	
	/*** 
	 * 订阅一个单聊信息通道
	 */
	public boolean subscribeSingleChat( int aSubId )
	{
		synchronized(mSubscribeLocker)
		{
			try
			{
				// Returns false only when the id was already subscribed. An exception during
				// set-up is printed and the method still returns true, while subscribeSingleMsg
				// and subscribeGroupChat return false in that case.
				int topicId = canSubscribe( aSubId );
				if( -1 == topicId )
					return false;
				addSubcribeItem( topicId, aSubId, 3 );
				addIndicatorToList( topicId , aSubId, 3 );
				getSubscriber().subscribe( topicId );
				AssistFunc.sleep( IM_SUBSCRIBE_SLEEP );
			}
			catch ( Exception e ) 
			{
				e.printStackTrace();
			}
			return true;
		}
	}
	/**
	 * 订阅一条单条消息
	 */
	public boolean subscribeSingleMsg( int aSubId )
	{
		// Subscribes with type 4; notifyEvent calls this for action 19 while mPublishLocker is
		// held.
		synchronized ( mSubscribeLocker )
		{
			try
			{
				int topicId = canSubscribe( aSubId );
				if( -1 == topicId )
					return false;
				addSubcribeItem( topicId, aSubId, 4 );
				addIndicatorToList( topicId , aSubId, 4 );
				getSubscriber().subscribe( topicId );
				AssistFunc.sleep( IM_SUBSCRIBE_SLEEP );
				return true;
			}
			catch ( Exception e ) 
			{
				e.printStackTrace();
				return false;
			}
		}
	}
	/**
	 * 订阅一个群组信息通道
	 */
	public boolean subscribeGroupChat( int aSubId )
	{
		// Type 1 subscription for one group; false means either that an existing count was raised
		// or that an exception was printed.
		synchronized ( mSubscribeLocker )
		{
			try
			{
				int topicId = canSubscribe( aSubId );
				if( -1 == topicId )
					return false;
				addSubcribeItem( topicId, aSubId, 1 );
				addIndicatorToList( topicId , aSubId, 1 );
				getSubscriber().subscribe( topicId );
				AssistFunc.sleep( IM_SUBSCRIBE_SLEEP );
				return true;
			}
			catch ( Exception e ) 
			{
				e.printStackTrace();
				return false;
			}
		}
	}
	public boolean subscribeGroupChat( int [] aSubId )
	{
		// Batch form of the group subscription: ids that already have a count are skipped after
		// their count is raised, and the first exception stops the rest of the batch and returns
		// false.
		synchronized ( mSubscribeLocker )
		{
			try
			{
				for( int i = 0; i < aSubId.length; i++ )
				{
					int topicId = canSubscribe( aSubId[i] );
					if( -1 == topicId )
						continue;
					addSubcribeItem( topicId, aSubId[i], 1 );
					addIndicatorToList( topicId , aSubId[i], 1 );
					getSubscriber().subscribe( topicId );
					AssistFunc.sleep( IM_SUBSCRIBE_SLEEP );
				}
				return true;
			}
			catch ( Exception e ) 
			{
				e.printStackTrace();
				return false;
			}
		}
	}
	public boolean unSubscribeGroupChat( int [] aSubId )
	{
		// Unsubscribes groups one by one, reusing one probe object whose type is always 1. A topic
		// leaves the maps only when canUnSubscribe hands it back, after the unsubscribe request
		// and pause; a null or empty array returns true at once.
		synchronized(mSubscribeLocker)
		{
			if( null == aSubId || aSubId.length == 0 )
				return true;
			int topicId = -1;
			IMSubcribeIndicatId tmpSubIndicatorId = new IMSubcribeIndicatId();
			for( int i = 0; i < aSubId.length; i++ )
			{
				tmpSubIndicatorId.setIndicatorId( aSubId[i] );
				tmpSubIndicatorId.setSubType( 1 );
				topicId = canUnSubscribe( tmpSubIndicatorId );
				if( -1 != topicId )
				{
					try
					{	
						getSubscriber().unSubscribe( topicId );
						AssistFunc.sleep( IM_SUBSCRIBE_SLEEP );
					}
					catch( InterruptedException e )
					{
						e.printStackTrace();
					}
					delIndicaFromList( topicId );
				}
			}
			return true;
		}
	}
	public boolean unSubscribeGroupChat(int aSubId) {
		return unSubscribeGroupChat(new int[]{aSubId});
	}
	//取消所有订阅
	public void unSubscribeAllItems( )
	{
		// Sends unsubscribe for every stored topic, then clears both maps under the same lock, so
		// counts from repeated subscriptions are discarded together with their topics.
		synchronized (mSubscribeLocker) 
		{
			if( mSubscribeList == null )
				return;
			Enumerate enumeration = new Enumerate( mSubscribeList.keys() );
			int aTopicId = -1;
			while( enumeration.hasMoreElements() )
			{
				aTopicId = ( (Integer)enumeration.nextElement() ).intValue();
				try 
				{
					getSubscriber().unSubscribe( aTopicId );
					AssistFunc.sleep( IM_SUBSCRIBE_SLEEP );
				}
				catch( InterruptedException e )
				{
					e.printStackTrace();
				}
			}
			mSubscribeList.clear();
			mIndicatorCntList.clear();
		}
	}
	public void clearAllSubscriber()
	{
	    // Forgets all topics and counts locally, without sending unsubscribe requests and without
	    // taking mSubscribeLocker.
	    mSubscribeList.clear();
	    mIndicatorCntList.clear();
	}
	public boolean unSubscribeItems( Vector aSubIDList, int aType )
	{
		// Generic unsubscribe: aSubIDList must hold Integer elements, and each one is probed with
		// aType. As in the group form, a topic is released only by the last holder of its id.
		synchronized(mSubscribeLocker)
		{
			int topicId = -1;
			if( aSubIDList.size() == 0 )
				return true;
			IMSubcribeIndicatId tmpSubIndicatorId = new IMSubcribeIndicatId();
			for( int i = 0; i < aSubIDList.size(); i++ )
			{	
				int tmpSubID = ( (Integer)aSubIDList.elementAt( i ) ).intValue();
				tmpSubIndicatorId.setIndicatorId( tmpSubID );
				tmpSubIndicatorId.setSubType( aType );
				topicId = canUnSubscribe( tmpSubIndicatorId );
				if( -1 != topicId )
				{
					try
					{	
						getSubscriber().unSubscribe( topicId );
						AssistFunc.sleep( IM_SUBSCRIBE_SLEEP );
					}
					catch( InterruptedException e )
					{
						e.printStackTrace();
					}
					delIndicaFromList( topicId );//将索引从列表中删除
				}			
			}
			return true;
		}
	}
}
