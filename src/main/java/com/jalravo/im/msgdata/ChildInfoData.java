package com.jalravo.im.msgdata;

import android.graphics.Bitmap;

import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;

/**
 * 兼容不能下的用户信息模型基类
 * 
 *
 */
public class ChildInfoData {
	//子列表ID（必传，可以使用字符化后的子列表对象ID，以便唯一标识）
    private String mId;
	// 名称
    private String mName;
	// 备注（可选）
    private String mNotes;
	// 名称简拼（可选，默认可通过名称产生）
    private String mPinyin;
	// 最后消息（可选）
    private String mLastMessage; 
	// 最后接收时间（可选）
    private String mLastDate;  
	// 在线状态（可选：0:离线 1:在线 2:勿打扰 3:忙 4:离开 5:Mac电脑在线,默认在线）
    private int mChildStatus; 
	// 信息类型（可选，数值表示）
    private int mChildType;  
	// 个人/群头像
    private Bitmap mChildIcon; 
	// 是否设置公司同事通讯录中的头像（null：没有或其它，yes:已设置，当为yes时，需要根据URL组合ID处理图片）
    private String mPhotoMark;

    
    /**
     * 获取子列表ID
     * 
     * @return 列表ID
     */
    public String getId(){
    	return this.mId;
    }
    
    /**
     * 获取名称
     * 
     * @return 名称
     */
    public String getName(){
    	return this.mName;
    }
    
    /**
     * 获取备注
     * 
     * @return 备注
     */
    public String getNotes(){
    	return this.mNotes;
    }
    
    /**
     * 获取名称简拼
     * 
     * @return 名称简拼
     */
    public String getPinyin(){
    	return this.mPinyin;
    }
    
    /**
     * 获取最后消息
     * 
     * @return 最后消息
     */
    public String getLastMessage(){
    	return this.mLastMessage;
    }
    
    /**
     * 获取最后接收时间
     * 
     * @return 最后接收时间
     */
    public String getLastDate(){
    	return this.mLastDate;
    }

    /**
     * 获取在线状态
     * 
     * @return 在线状态
     */
    public int getStatus(){
    	return this.mChildStatus;
    }
    
    /**
     * 获取信息类型
     * 
     * @return 信息类型
     */
    public int getType(){
    	return this.mChildType;
    }

    /**
     * 获取头像
     * 
     * @return 头像
     */
    public Bitmap getIcon(){
    	return this.mChildIcon;
    }
    
    /**
     * 获取是否包含头像
     * 
     * @return 是否包含头像
     */
    public String getPhotoMark(){
    	return this.mPhotoMark;
    }
    
    /**
     * 反序列化
     * 
     * @param packet 消息流
     */
    public void deserialize(PacketStream packet){
    	// Each string is read as a short length followed by that many characters. Pinyin, status,
    	// icon and photo mark are not read from the stream.
    	try {
			// 列表ID
			short len = packet.readShort();
			this.mId = packet.readString(len);
			// 名称
			len = packet.readShort();
			this.mName = packet.readString(len);
			// 备注
			len = packet.readShort();
			this.mNotes = packet.readString(len);
			// 最后一条消息
			len = packet.readShort();
			this.mLastMessage = packet.readString(len);
			// 最后接收时间
			len = packet.readShort();
			this.mLastDate = packet.readString(len);
			// 信息类型
			this.mChildType = packet.readInt();
		} catch (PacketStreamException e) {
			// If reading fails, the fields read so far are kept and the rest keep their old
			// values.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 序列化
     * 
     * @param packet 消息流
     */
    public void serialize(PacketStream packet) {
    	// Writes the same fields in the same order that deserialize reads them. Changing either
    	// side alone corrupts the stream.
    	try {
			// 列表ID
			packet.writeString(this.mId);
			// 名称
			packet.writeString(this.mName);
			// 备注
			packet.writeString(this.mNotes);
			// 最后一条消息
			packet.writeString(this.mLastMessage);
			// 最后接收时间
			packet.writeString(this.mLastDate);
			// 信息类型
			packet.writeInt(this.mChildType);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
