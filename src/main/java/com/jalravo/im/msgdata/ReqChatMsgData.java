/*
 * Builds a chat message request and serializes it to a PacketStream. Before writing,
 * assembleChatMsg scans the text for face tokens of the form § digit § or § digit digit §, using
 * getFaceIndex at each position, removes them from the text and appends one encoded record per
 * face after a header. Header and records are joined with ChatMsgProConstant.spliteChar, and the
 * body type is stored in the shared static ChatMsgProConstant.bodyType as a side effect.
 */
package com.jalravo.im.msgdata;

import com.jalravo.im.util.ChatMsgProConstant;
import com.jalravo.im.util.FaceStringHelper;
import com.jalravo.im.util.SerializeHelper;
import com.jalravo.message.PacketStream;
import com.jalravo.util.Base64;
import com.jalravo.util.GlobalStaticData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ReqChatMsgData implements ReqMsgData{
	protected int mSendId;
	//接收者id(但目前只支持两个用户之间的聊天)
	protected int[] mRecvId;
	//消息类型
	protected byte mMsgType;
	//是否需要ack，默认为true，即必须要ack
	protected byte mIsAckNeed = 1;
	//聊天内容数据
	protected String mMsgContent;
	//当前状态
	protected byte mCurStatus = 1;

	public ReqChatMsgData() {
		mSendId = -1;
		mRecvId = null;
		mMsgType = 0;
		mIsAckNeed = 1;
		mMsgContent = "";
		mCurStatus = 1;
	}

	//此时默认为单用户通信
	public ReqChatMsgData(int sendId, int[] receiveId, byte msgType, String msgContent) {
		mSendId = sendId;
		mRecvId = receiveId;
		mMsgType = msgType;
		mMsgContent = msgContent;
		mIsAckNeed = 1;
		mCurStatus = 1;
	}

	public ReqChatMsgData(int sendId, int[] receiveId, byte msgType, byte isAckNeed,
			String msgContent, byte curStatus) {
		mSendId = sendId;
		mRecvId = receiveId;
		mMsgType = msgType;
		mIsAckNeed = isAckNeed;
		mMsgContent = msgContent;
		mCurStatus = curStatus;
	}

	public int getSenderId() {
		return this.mSendId;
	}

	/**
	 * 获取表情字符在聊天文本中的下标index。
	 * @param msgContentStr
	 * @param index
	 * @return
	 */
	private int[] getFaceIndex(String msgContentStr,int index) {
		// Returns null when no token starts at index, otherwise {position of the closing §, face
		// number, 9}. For "a§12§b" at index 1, charAt(3) is '2' so the one-digit test fails, then
		// charAt(4) is '§', giving {4, 12, 9}.
		int[] faceIndexInfo = null;
		try{
			/**
			 * 如果是一位数的表情index，则startIndex=§+“index”+§
			 * 如果是两位数的表情index，则startIndex=§+“index”+§
			 */
			char indchar = msgContentStr.charAt(index);	
			if(indchar == '§'){
				char next = msgContentStr.charAt(index + 2);
				//判断是否是一位数的表情index，此时msgContentStr[index+1],msgContentStr[index+2]一个数字，一个§
				if(next == '§'){
					faceIndexInfo = new int[3];
					//startIndex
					faceIndexInfo[0] = index + 2;
					//表情index在表情数组中的下标
					faceIndexInfo[1] = Integer.parseInt(String.
							valueOf(msgContentStr.charAt(index+1)));
					//数字类型，=9，代表是面部表情
					faceIndexInfo[2] = 9;
					return faceIndexInfo;
				}
				next = msgContentStr.charAt(index + 3);
				//判断是否是两位数的表情index，此时msgContentStr[index+1],msgContentStr[index+2],msgContentStr[index+3]是两个数字，一个§
				if(next == '§'){
					faceIndexInfo = new int[3];
					//startIndex
					faceIndexInfo[0] = index + 3;
					//表情index在表情数组中的下标
					faceIndexInfo[1] = Integer.parseInt(String
							.valueOf(msgContentStr.charAt(index+1)) + String.valueOf
							(msgContentStr.charAt(index+2)));
					//数字类型，=9，代表是面部表情
					faceIndexInfo[2] = 9;
					return faceIndexInfo;
				}
			}
			return faceIndexInfo;
		}catch(Exception ex){
			// A token cut off by the end of the text or holding non-digits throws, and this catch
			// turns that into the null no-token result.
			return faceIndexInfo;
		}
	}

	/**
	 * 封装聊天消息
	 * 规则：（1）首先把文本中的表情字串（如“§1§”）替换为占位字符串，替换后的最终消息为authContent。
	 * （2）表情的编码信息附加在消息尾部。
	 * （3）客户端需要根据接收到的服务器消息做个逆向处理，即根据表情index，在表情字符数组中
	 * 找到对应的字串推回authContent中的占位处即可。
	 * @param msgContent
	 * @return
	 */
	private String assembleChatMsg(String msgContent){

		// Text characters go into authStrBuffer while index counts them, so each face record
		// stores how many text characters came before it, which is where the face belongs in the
		// stripped text.
		StringBuffer authStrBuffer=new StringBuffer();
		//装表情字串的数组
		List<String[]> faceArraylist=new ArrayList<String[]>();
		int index=0;
		String assembleChatMsgHead="";
		try {
			//替换文本中的表情字符串faceStr
			for(int i=0;i<msgContent.length();i++){
				//表情对应字符数组的index
				int[] faceIndex=getFaceIndex(msgContent,i);
				if(faceIndex != null){
					//重置i，为对应表情“§+表情下标+§”的最后一个§的下标值，即相当于把表情的字串替换成占位字串
					i=faceIndex[0];
					//替换表情字符成占位字符
					authStrBuffer.append("");
					// Setting i to the closing § lets the loop's i++ step past the whole token.
					// Each record holds four strings: text position, the constant "3", the Base64
					// face text's length plus one (8 characters gives "9"), and that Base64 text.
					String[] faceStrShow=new String[4];
					//占位字符对应在聊天内容中的index
					faceStrShow[0]=index + "";
					faceStrShow[1]="3";
					faceStrShow[3]=new String(Base64.encode((FaceStringHelper.getInstance().
							getFace(faceIndex[1]).toString()).
							getBytes("UTF-8")));
					faceStrShow[2]=(faceStrShow[3].length()+1)+"";
					//此时String[4]有4个参数值，对应authContent中对占位字符的编码
					faceArraylist.add(faceStrShow);
				}else{
					//原聊天文本中的字符，分两种字符——表情和文本字符

					char ch = msgContent.charAt(i);
					//重新封装聊天文本的字符串
					authStrBuffer.append(ch);
					index++;
				}
			}

			// A line break follows the text only when a face was found; bodyType "4" marks that
			// face records follow, "0" that none do.
			if(faceArraylist.size()>0){
				//增加换行符
				authStrBuffer.append("\r\n");
				ChatMsgProConstant.bodyType="4";
			}else{
				ChatMsgProConstant.bodyType="0";
			}

			// Header fields in order: version, bodyType, Base64 of the stripped text in UTF-8,
			// font name, size, colour, style, each followed by the separator. For "hi§3§" the text
			// part encodes "hi\r\n" and one record follows with position "2".
			assembleChatMsgHead = String.valueOf(ChatMsgProConstant.chatVersion)
					+ ChatMsgProConstant.spliteChar
					+ ChatMsgProConstant.bodyType+ ChatMsgProConstant.spliteChar
					+ new String(Base64.encode(authStrBuffer.toString().getBytes("UTF-8")))
					+ ChatMsgProConstant.spliteChar
					+ ChatMsgProConstant.fontNameBase64
					+ ChatMsgProConstant.spliteChar
					+ ChatMsgProConstant.fontSize
					+ ChatMsgProConstant.spliteChar
					+ ChatMsgProConstant.fontColor
					+ ChatMsgProConstant.spliteChar
					+ ChatMsgProConstant.fontStyle + ChatMsgProConstant.spliteChar;

			if (faceArraylist!=null&&faceArraylist.size()>0) {

				// The face count goes first so a reader knows how many four-field records follow.
				assembleChatMsgHead +=String.valueOf(faceArraylist.size())+ ChatMsgProConstant.spliteChar;

				for (int i=0;i<faceArraylist.size();i++) {

					String[] faceFields=faceArraylist.get(i);
					for(int j=0;j<faceFields.length;j++){
						assembleChatMsgHead+=faceFields[j]+ChatMsgProConstant.spliteChar;
					}
				}
				return assembleChatMsgHead;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// If UTF-8 encoding fails, the header as built so far is returned.
		return assembleChatMsgHead;
	}

	/**
	 * Receiver ids are written only when the array is non-empty; a null or empty array leaves that
	 * field out entirely, so the message type byte follows the sender id directly.
	 */
	@Override
	public void serialize(PacketStream ps) {
		try {
			//序列化发送者id
			ps.writeInt(mSendId);
			//序列化接收id
			if (null != mRecvId && mRecvId.length > 0) {
				SerializeHelper.serializeIntBuffer(mRecvId, ps);
			}
			//序列化消息类型
			ps.writeByte(mMsgType);
			//序列化是否需要ack
			ps.writeByte(mIsAckNeed);
			//序列化消息内容
			ps.writeString(assembleChatMsg(mMsgContent));
			//序列化当前消息状态
			ps.writeByte(mCurStatus);
			//终端类型
			ps.writeByte((byte) 2);
			//序列化设备ID
			SerializeHelper.serializeString(GlobalStaticData.deviceID, ps);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
