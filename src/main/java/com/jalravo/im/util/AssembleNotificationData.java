/*
 * Packs parallel arrays of short codes and notification strings into a byte buffer with
 * PacketStream, and unpacks such a buffer into a map from code to string array. getAssembleParcel
 * packs the arrays given to the two-argument constructor. After the no-argument constructor both
 * arrays are null, so it returns null.
 */
package com.jalravo.im.util;

import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;
import java.util.HashMap;

/* 该执行业务组装协议组，一般该协议组是有服务上进行解析，
 * 接收到该协议后需要对该消息中的提醒内容进行解析*/

public class AssembleNotificationData {
	// 消息code值和消息提醒内容的对应关系；
	private short[] mInfoCode ;
	private String[] mInfoNotification ;

	public AssembleNotificationData(){
		
	}

	public AssembleNotificationData(short[] infoCode, String[] infoNotification){
		this.mInfoCode = infoCode ;
		this.mInfoNotification = infoNotification ;
	}
	
	public byte[] getAssembleParcel(){
		return implAssemble(mInfoCode, mInfoNotification) ;
	}
	
	/*
	 * 该方法实现对上述两个参数值的打包工作
	 * */
	public byte[] implAssemble(short[] infoCode, String[] infoNotification) {
		
		if (infoCode == null || infoNotification == null) {
			return null ;
		}
		
		PacketStream ps = new PacketStream() ;
		try {
			ps.writeShort((short)infoCode.length) ;
			// infoNotification must be at least as long as infoCode, or indexing it throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < infoCode.length; i++) {
				ps.writeShort(infoCode[i]) ;
				// Each code carries exactly one string, so codes {5} with one note write 1, 5, 1
				// and then that note; implDeassemble reads the middle 1 as the array size.
				ps.writeShort((short)1) ;
				ps.writeString(infoNotification[i]) ;
			}
			return ps.getByte() ;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null ;
	}
	
	/*
	 * 该方法实现了数据包的解包功能
	 * */
	public HashMap<Integer, String[]> implDeassemble(byte[] dataBuf){
		
		if (dataBuf == null) return null ;
		
		PacketStream ps = new PacketStream(dataBuf, 0, dataBuf.length, false) ;
		
		HashMap<Integer, String[]> returnInfo = new HashMap<Integer, String[]>() ;
		
		try {
			int len = ps.readShort() ;
			
			for (int i = 0; i < len; i++) {
				int key = ps.readShort() ;
				int length = ps.readShort() ;
				String[] value = new String[length] ;
				for (int j = 0; j < length; j++) {
					// Each string is expected to follow a short length, which is then passed to
					// readString.
					int len1 = ps.readShort() ;
					value[j] = ps.readString(len1) ;
				}
				// A repeated code keeps only the array read last for it.
				returnInfo.put(key, value) ;
			}
			return returnInfo ;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		}
		return returnInfo ;
	}
}
