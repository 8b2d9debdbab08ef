/*
 * Keeps the latest conversations in memory, one entry per group sender or single-chat peer, and
 * mirrors them to a JSON file in the app's files directory. The list is read from the file when
 * the object is built. Each update changes or inserts an entry, puts it at index 0, and schedules
 * a write. The write runs on the IOThreadPool looper 500 ms after the last update, under the same
 * lock as the update methods, so the list cannot change while it is being written. An empty list
 * deletes the file instead of writing it.
 */
package com.jalravo.im.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalravo.MainApplication;
import com.jalravo.im.base.UserManager;
import com.jalravo.util.IOThreadPool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 最近消息表
 */
public final class RecentlyMessageTable {
	
	/*消息类型：群聊、单聊、系统*/
	public static final int MESSAGETYPE_GROUP = 0;
	public static final int MESSAGETYPE_SINGLE = 1;
	public static final int MESSAGETYPE_SYSTEM = 2;
	
	private Context context;
	private static String FILE_NAME="RecentlyMessage.json";
	private String path;
	/**
	 * Newest first: the update methods keep this order by putting the touched entry at index 0.
	 */
	private ArrayList<RecentlyMessage> messages;
	private Handler handler;
	/*更新消息Key*/
	public static final int FLUSH_MESSAGE_KEY = 0;
	
	public static class RecentlyMessage {
		private long fromId;
		private long toId;
		private int msgType;//消息类型：群聊、单聊
		private int type;//消息内容类型
		private int status;//消息状态
		private String content;
		
		public long getFromId() {
			return fromId;
		}
		public void setFromId(long fromId) {
			this.fromId = fromId;
		}
		public long getToId() {
			return toId;
		}
		public void setToId(long toId) {
			this.toId = toId;
		}
		public int getMsgType() {
			return msgType;
		}
		public void setMsgType(int msgType) {
			this.msgType = msgType;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		
	}
	
	/**
	 * The file is read before the handler is made; only the update methods use the handler, and
	 * they cannot run until construction is done.
	 */
	protected RecentlyMessageTable() {
		context = MainApplication.getAppContext();
		loadMessage();
		handler = new Handler(IOThreadPool.Instance().getLooper()){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case FLUSH_MESSAGE_KEY:
					// Locks on the table object, the same monitor the synchronized update methods
					// hold, so the list stays still while it is serialized.
					synchronized (RecentlyMessageTable.this) {
						flushMessages();
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * 加载消息
	 */
	protected void loadMessage(){
		messages = fetchMessages();
	}
	
	private String getPath(){
		// Writes go to files/message/RecentlyMessage.json; flushMessages creates the "message"
		// directory.
		return new StringBuilder(context.getFilesDir().getAbsolutePath()).append("/message/").append(FILE_NAME).toString();
	}
	
	/**
	 * 读取文件
	 */
	private ArrayList<RecentlyMessage> fetchMessages(){
		ArrayList<RecentlyMessage> messages = null;
		path=getPath();
		StringBuilder strBuilder = new StringBuilder();
		File file = new File(path);
		// A missing file means no history yet, so the result is an empty list.
		if(!file.exists()){
			messages = new ArrayList<RecentlyMessage>();
			return messages;
		}
		try {
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr);
			String line = null;
			// Lines are joined without newlines; whitespace between JSON tokens carries no
			// meaning, so the text parses the same.
			while ((line = br.readLine()) != null) {
				strBuilder.append(line);
			}
			br.close();
			fr.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String json=strBuilder.toString();
		Gson gson = new Gson();
		try {
			messages = gson.fromJson(json, new TypeToken<List<RecentlyMessage>>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// A file cut short (even to nothing) by an interrupted write gives an empty list.
		if (messages == null) {
			messages = new ArrayList<RecentlyMessage>();
		}
		return messages;
	}
	
	/**
	 * 写入
	 */
	private void flushMessages(){
		String json=null;
		// With nothing to keep, the file is removed, so the next fetchMessages finds no file and
		// starts from an empty list.
		if(messages==null || messages.size()==0){
			File file = new File(getPath());
			if(file.exists()){
				file.delete();
			}
		}else{			
			Gson gson = new Gson();
			json = gson.toJson(messages);
			// mkdirs creates the message directory if it is absent and does nothing if it already
			// exists.
			new File(getPath()).getParentFile().mkdirs();
			try {
				FileWriter fw = new FileWriter(getPath());
				BufferedWriter bw = new BufferedWriter(fw);
				bw.write(json);
				bw.flush();
				bw.close();
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 群聊消息
	 * @param fromId 发送者
	 * @param type 消息类型
	 * @param status 状态
	 * @param content 内容
	 */
	public synchronized void updateGroupMessage(long fromId,int type,int status,String content){
		if(messages!=null){
			RecentlyMessage message=null;
			for(RecentlyMessage msg:messages){
				if(msg.msgType == MESSAGETYPE_GROUP && msg.fromId==fromId){
					msg.type=type;
					msg.status=status;
					msg.content=content;
					message=msg;
					break;
				}
			}
			if(message==null){
				RecentlyMessage msg = new RecentlyMessage();
				msg.fromId=fromId;
				msg.msgType=MESSAGETYPE_GROUP;
				msg.type=type;
				msg.status=status;
				msg.content=content;
				messages.add(0, msg);
			}else{
				messages.remove(message);
				messages.add(0, message);
			}
		}else{
			messages = new ArrayList<RecentlyMessage>();
			RecentlyMessage msg = new RecentlyMessage();
			msg.fromId=fromId;
			msg.msgType=MESSAGETYPE_GROUP;
			msg.type=type;
			msg.status=status;
			msg.content=content;
			messages.add(0, msg);
		}
		// Removing any pending flush before posting a new one merges bursts into one write. For
		// example, updates at 0, 100 and 200 ms give a single write at about 700 ms.
		handler.removeMessages(FLUSH_MESSAGE_KEY);
		handler.sendEmptyMessageDelayed(FLUSH_MESSAGE_KEY, 500);
	}
	
	/**
	 * 单聊消息
	 * @param type
	 * @param status
	 * @param content
	 */
	public synchronized void updateSingleMessage(long fromId,long toId,int type,int status,String content){
		if(messages!=null){
			RecentlyMessage message=null;
			long noOwnId=0;
			if(fromId == UserManager.Instance().getImUserId()){
				noOwnId=toId;
			}else{
				noOwnId=fromId;
			}
			for(RecentlyMessage msg:messages){
				if(msg.msgType == MESSAGETYPE_SINGLE && (msg.fromId==noOwnId || msg.toId==noOwnId)){
					msg.fromId=fromId;
					msg.toId=toId;
					msg.type=type;
					msg.status=status;
					msg.content=content;
					message=msg;
					break;
				}
			}
			if(message==null){
				RecentlyMessage msg = new RecentlyMessage();
				msg.fromId=fromId;
				msg.toId=toId;
				msg.msgType=MESSAGETYPE_SINGLE;
				msg.type=type;
				msg.status=status;
				msg.content=content;
				messages.add(0, msg);
			}else{
				messages.remove(message);
				messages.add(0, message);
			}
		}else{
			messages = new ArrayList<RecentlyMessage>();
			RecentlyMessage msg = new RecentlyMessage();
			msg.fromId=fromId;
			msg.toId=toId;
			msg.msgType=MESSAGETYPE_SINGLE;
			msg.type=type;
			msg.status=status;
			msg.content=content;
			messages.add(0, msg);
		}
		handler.removeMessages(FLUSH_MESSAGE_KEY);
		handler.sendEmptyMessageDelayed(FLUSH_MESSAGE_KEY, 500);
	}
	
	/**
	 * Returns the list field itself, not a copy, so the caller sees later reordering by the update
	 * methods.
	 */
	public ArrayList<RecentlyMessage> getRecentlyMessage(){
		return messages;
	}
}
