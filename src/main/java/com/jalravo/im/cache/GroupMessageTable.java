/*
 * Stores group chat messages in an SQLite table and reads them back as GroupMessage objects. The
 * table lives in the database opened by MessageDatabase. createTable runs inside that helper's
 * onCreate, and the insert, query and count methods open the database through the helper's
 * getWritableDatabase on each call. A row matches an id when that id is in either its sender
 * column or its group column. The full query, the paged query and the count all use this rule, so
 * sumUserId gives the range of offsets a caller can page through.
 */
package com.jalravo.im.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GroupMessageTable {
	public static final String TABLE_NAME = "GroupMessage";
	private MessageDatabase database;
	
	/**
	 * One table row in memory: text is stored in the content column, and msgId is the key SQLite
	 * assigns on insert.
	 */
	public static class GroupMessage{
		private long msgId;
		private long fromId;
		private long groupId;
		private long time;
		private int type;
		private int status;
		private String text;
		public long getMsgId() {
			return msgId;
		}
		public void setMsgId(long msgId) {
			this.msgId = msgId;
		}
		public long getFromId() {
			return fromId;
		}
		public void setFromId(long fromId) {
			this.fromId = fromId;
		}
		public long getGroupId() {
			return groupId;
		}
		public void setGroupId(long groupId) {
			this.groupId = groupId;
		}
		public long getTime() {
			return time;
		}
		public void setTime(long time) {
			this.time = time;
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
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
	}
	
	public GroupMessageTable(MessageDatabase db) {
		this.database = db;
	}
	
	/**
	 * The statement has no if-not-exists clause, so it is meant to run only from onCreate, when
	 * the table is not there yet.
	 */
	public void createTable(SQLiteDatabase db){
		String createTable = "create table " + TABLE_NAME + " (" +
				"msgId  integer primary key autoincrement," +
				"fromId integer," +
				"groupId integer," +
				"time integer," +
				"type integer," +
				"status integer," +
				"content text)";
		db.execSQL(createTable);
	}
	
	public void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion){
		
	}
	
	/**
	 * msgId is left out of the values, so SQLite's autoincrement key picks it and any msgId set on
	 * the object is ignored; the row id that insert returns is not passed back.
	 */
	public void addNewMessage(GroupMessage message){
		ContentValues values = new ContentValues();
		values.put("fromId", message.getFromId());
		values.put("groupId", message.getGroupId());
		values.put("time", message.getTime());
		values.put("type", message.getType());
		values.put("status", message.getStatus());
		values.put("content", message.getText());
		database.getWritableDatabase().insert(TABLE_NAME, null, values);
	}

	/**
	 * Returns every row where userId is the sender or the group. For example, userId 7 matches
	 * both a row with fromId 7 and groupId 3 and a row with fromId 5 and groupId 7. No match gives
	 * an empty list, never null.
	 */
	public List<GroupMessage> query(long userId){
		String selection = "fromId = ? or groupId = ? ";
		String selectionArgs[] = {String.valueOf(userId),String.valueOf(userId)};
		// Rows come back in whatever order SQLite returns them, since no order is given.
		Cursor cursor = database.getWritableDatabase().query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
		if(cursor.getCount()>0){
			// Column positions are looked up by name once and reused for every row, so the loop
			// does not depend on the table's column order.
			int msgIdIndex = cursor.getColumnIndex("msgId");
			int fromIdIndex = cursor.getColumnIndex("fromId");
			int groupIdIndex = cursor.getColumnIndex("groupId");
			int timeIndex = cursor.getColumnIndex("time");
			int typeIndex = cursor.getColumnIndex("type");
			int statusIndex = cursor.getColumnIndex("status");
			int contentIndex = cursor.getColumnIndex("content");
			List<GroupMessage> messages = new ArrayList<GroupMessageTable.GroupMessage>(cursor.getCount());
			while(cursor.moveToNext()){
				GroupMessage message = new GroupMessage();
				message.msgId = cursor.getLong(msgIdIndex);
				message.fromId = cursor.getLong(fromIdIndex);
				message.groupId = cursor.getLong(groupIdIndex);
				message.time = cursor.getLong(timeIndex);
				message.type = cursor.getInt(typeIndex);
				message.status = cursor.getInt(statusIndex);
				message.text = cursor.getString(contentIndex);
				messages.add(message);
			}
			cursor.close();
			return messages;
		}
		cursor.close();
		return new ArrayList<GroupMessageTable.GroupMessage>(0);
	}
	
	/**
	 * Pages through the same matches as query(long): position rows are skipped and at most limit
	 * are returned. For example, position 20 and limit 10 give matches 21 to 30 in the order
	 * SQLite returns them, or fewer near the end.
	 */
	public List<GroupMessage> query(long userId, int position,int limit){
		// The values follow the placeholders: the id twice, then limit before offset, because
		// LIMIT comes first in the SQL.
		String selectionArgs[] = {String.valueOf(userId),String.valueOf(userId),String.valueOf(limit),String.valueOf(position)};
		Cursor cursor = database.getWritableDatabase().rawQuery("select * from "+TABLE_NAME+" where fromId = ? or groupId = ? Limit  ? offset  ?", selectionArgs);
		if(cursor.getCount()>0){
			int msgIdIndex = cursor.getColumnIndex("msgId");
			int fromIdIndex = cursor.getColumnIndex("fromId");
			int groupIdIndex = cursor.getColumnIndex("groupId");
			int timeIndex = cursor.getColumnIndex("time");
			int typeIndex = cursor.getColumnIndex("type");
			int statusIndex = cursor.getColumnIndex("status");
			int contentIndex = cursor.getColumnIndex("content");
			List<GroupMessage> messages = new ArrayList<GroupMessageTable.GroupMessage>(cursor.getCount());
			while(cursor.moveToNext()){
				GroupMessage message = new GroupMessage();
				message.msgId = cursor.getLong(msgIdIndex);
				message.fromId = cursor.getLong(fromIdIndex);
				message.groupId = cursor.getLong(groupIdIndex);
				message.time = cursor.getLong(timeIndex);
				message.type = cursor.getInt(typeIndex);
				message.status = cursor.getInt(statusIndex);
				message.text = cursor.getString(contentIndex);
				messages.add(message);
			}
			cursor.close();
			return messages;
		}
		cursor.close();
		return new ArrayList<GroupMessageTable.GroupMessage>(0);
	}
	
	/**
	 * count(*) yields one row holding the number of rows query(long) would return, 2 for userId 7
	 * above; sum stays 0 only if that row cannot be read.
	 */
	public int sumUserId(long userId){
		int sum = 0;
		Cursor  cursor = database.getWritableDatabase().rawQuery("select count(*) from "+TABLE_NAME+" where fromId = ? or groupId = ?", new String[]{String.valueOf(userId),String.valueOf(userId)});
		if(cursor!=null && cursor.getColumnCount()>0 && cursor.moveToNext()){
			sum = cursor.getInt(0);
		}
		if(cursor!=null)
			cursor.close();
		return sum;
	}
}
