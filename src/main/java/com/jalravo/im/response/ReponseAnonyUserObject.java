/*
 * Parses a list of anonymous users from a body whose return code and message
 * Response.deserializeBody has already read into mRetCode and mRetMsg. Only on code 0 does it read
 * a short count and then, per user, an int id followed by five length-prefixed strings in the
 * fixed order name, company, signature, memo, other info.
 */
package com.jalravo.im.response;

import com.jalravo.im.msgdata.AnonyUserInfo;
import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;
import java.util.Vector;

public class ReponseAnonyUserObject extends Response{
	
	public Vector<AnonyUserInfo> mAnonyUserList;

	@Override
	public boolean deserialize(PacketStream stream) {

		try {
			// Created before the code check, so getAnonyUserList returns an empty list rather than
			// null when the code is nonzero.
			mAnonyUserList = new Vector<AnonyUserInfo>();
			if(mRetCode == 0)
			{
				short userNum = stream.readShort();
				for(int i=0;i<userNum;i++)
				{
					AnonyUserInfo anonyObj = new AnonyUserInfo();
					anonyObj.setUserId(stream.readInt());
					//姓名
					anonyObj.setName(stream.readString(stream.readShort()));
					//公司
					anonyObj.setCompany(stream.readString(stream.readShort()));
					//签名
					anonyObj.setSignature(stream.readString(stream.readShort()));
					//备注
					anonyObj.setUserMemo(stream.readString(stream.readShort()));
					//其他信息
					anonyObj.setOtherInfo(stream.readString(stream.readShort()));
					mAnonyUserList.add(anonyObj);
				}
				stream.close();
				return true;
			}
			return false;
			}catch (PacketStreamException e) {
				e.printStackTrace();
				
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				
				return false;
			}finally{
				stream.close();
			}
	}
	
	public Vector<AnonyUserInfo> getAnonyUserList()
	{
		return mAnonyUserList;
	}
	
	

}
