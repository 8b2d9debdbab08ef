/*
 * Stores one-to-one chat messages in an SQLite table in the database MessageDatabase opens, and
 * reads them back as SingleMessage objects. createTable runs within the helper's onCreate, and the
 * other methods open the database through the helper on every call. A row belongs to a user when
 * that user is its sender or its receiver, and the full query, the paged query and the count all
 * use this rule. addNewMessage returns SQLite's row id, which updateTimeAndStatus takes to change
 * that row's time and status.
 */
package com.jalravo.im.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SingleMessageTable {
	
	public static final String TABLE_NAME = "SingleMessage";
	private MessageDatabase database;
	
	/**
	 * One table row in memory: text maps to the content column, and msgId is the key SQLite
	 * assigns.
	 */
	public static class SingleMessage{
		private long msgId;
		private long fromId;
		private long toId;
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
		public long getToId() {
			return toId;
		}
		public void setToId(long toId) {
			this.toId = toId;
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
	
	public SingleMessageTable(MessageDatabase db) {
		this.database = db;
	}
	
	/**
	 * The statement has no if-not-exists clause, so it is meant only for onCreate, when the table
	 * does not exist yet.
	 */
	public void createTable(SQLiteDatabase db){
		String createTable = "create table " + TABLE_NAME + " (" +
				"msgId  integer primary key autoincrement," +
				"fromId integer," +
				"toId integer," +
				"time integer," +
				"type integer," +
				"status integer," +
				"content text)";
		db.execSQL(createTable);
	}
	
	public void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion){
		
	}
	
	/**
	 * msgId is left out, so SQLite's autoincrement key chooses it. The return value is that new
	 * row id, or -1 when the insert fails, as SQLiteDatabase.insert reports.
	 */
	public long addNewMessage(SingleMessage message){
		ContentValues values = new ContentValues();
		values.put("fromId", message.getFromId());
		values.put("toId", message.getToId());
		values.put("time", message.getTime());
		values.put("type", message.getType());
		values.put("status", message.getStatus());
		values.put("content", message.getText());
		return database.getWritableDatabase().insert(TABLE_NAME, null, values);
	}
	
	/**
	 * Changes only the time and status of the row whose key is msgId; a msgId with no row, such as
	 * -1, changes nothing.
	 */
	public void updateTimeAndStatus(long time,int status, long msgId){
		ContentValues values = new ContentValues();
		values.put("time", time);
		values.put("status", status);
		database.getWritableDatabase().update(TABLE_NAME,values," msgId = ? ",new String[]{String.valueOf(msgId)});
	}

	/**
	 * Returns every message the user sent or received. For example, userId 42 matches a row with
	 * fromId 42 and toId 10 and a row with fromId 10 and toId 42. No match gives an empty list,
	 * never null.
	 */
	public List<SingleMessage> query(long userId){
		String selection = "fromId = ? or toId = ? ";
		String selectionArgs[] = {String.valueOf(userId),String.valueOf(userId)};
		// Row order is SQLite's default.
		Cursor cursor = database.getWritableDatabase().query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
		if(cursor.getCount()>0){
			// Columns are located by name once, outside the loop, and reused for every row.
			int msgIdIndex = cursor.getColumnIndex("msgId");
			int fromIdIndex = cursor.getColumnIndex("fromId");
			int toIdIndex = cursor.getColumnIndex("toId");
			int timeIndex = cursor.getColumnIndex("time");
			int typeIndex = cursor.getColumnIndex("type");
			int statusIndex = cursor.getColumnIndex("status");
			int contentIndex = cursor.getColumnIndex("content");
			List<SingleMessage> messages = new ArrayList<SingleMessageTable.SingleMessage>(cursor.getCount());
			while(cursor.moveToNext()){
				SingleMessage message = new SingleMessage();
				message.msgId = cursor.getLong(msgIdIndex);
				message.fromId = cursor.getLong(fromIdIndex);
				message.toId = cursor.getLong(toIdIndex);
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
		return new ArrayList<SingleMessage>(0);
	}

	/**
	 * position rows are skipped and at most limit are returned. For example, position 20 and limit
	 * 10 give matches 21 to 30 in SQLite's default order, or fewer near the end.
	 */
	public List<SingleMessage> query(long userId, int position,int limit){
		// The values follow the placeholders: the user id twice, then limit before offset, because
		// LIMIT comes first in the SQL.
		String selectionArgs[] = {String.valueOf(userId),String.valueOf(userId),String.valueOf(limit),String.valueOf(position)};
		Cursor cursor = database.getWritableDatabase().rawQuery("select * from "+TABLE_NAME+" where fromId = ? or toId = ? Limit  ? offset  ?", selectionArgs);
		if(cursor.getCount()>0){
			int msgIdIndex = cursor.getColumnIndex("msgId");
			int fromIdIndex = cursor.getColumnIndex("fromId");
			int toIdIndex = cursor.getColumnIndex("toId");
			int timeIndex = cursor.getColumnIndex("time");
			int typeIndex = cursor.getColumnIndex("type");
			int statusIndex = cursor.getColumnIndex("status");
			int contentIndex = cursor.getColumnIndex("content");
			List<SingleMessage> messages = new ArrayList<SingleMessageTable.SingleMessage>(cursor.getCount());
			while(cursor.moveToNext()){
				SingleMessage message = new SingleMessage();
				message.msgId = cursor.getLong(msgIdIndex);
				message.fromId = cursor.getLong(fromIdIndex);
				message.toId = cursor.getLong(toIdIndex);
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
		return new ArrayList<SingleMessage>(0);
	}
	
	/**
	 * count(*) gives one row holding the number of rows query(long) would return, for example 2
	 * for userId 42 above; sum stays 0 only if that row cannot be read.
	 */
	public int sumUserId(long userId){
		int sum = 0;
		Cursor cursor = database.getWritableDatabase().rawQuery("select count(*) from "+TABLE_NAME+" where fromId = ? or toId = ?", new String[]{String.valueOf(userId),String.valueOf(userId)});
		if(cursor!=null && cursor.getColumnCount()>0 && cursor.moveToNext()){
			sum = cursor.getInt(0);
		}
		if(cursor!=null)
			cursor.close();
		return sum;
	}

}
