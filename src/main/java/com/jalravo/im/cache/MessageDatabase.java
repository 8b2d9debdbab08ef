/*
 * Opens the message database file and connects the three message stores to it. One instance is
 * built when the class loads, using the application context, and every caller shares it through
 * Instance(). SQLiteOpenHelper runs onCreate or onUpgrade on the first database open, depending on
 * whether the file exists and which version it holds.
 */
package com.jalravo.im.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalravo.MainApplication;

public class MessageDatabase extends SQLiteOpenHelper {
	private static final String DATA_NAME = "MESSAGE_DB";
	private static final int VERSION = 3;
	private SingleMessageTable singleMessageTable;
	private GroupMessageTable groupMessageTable;
	private RecentlyMessageTable recentlyMessageTable;
	private static final MessageDatabase instance = new MessageDatabase(MainApplication.getAppContext(), DATA_NAME, null, VERSION);

	public static final MessageDatabase Instance(){
		return instance;
	}

	private MessageDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		init();
	}
	
	/**
	 * Runs from the constructor, before any database is opened; creating RecentlyMessageTable
	 * reads its JSON file at once.
	 */
	private void init(){
		singleMessageTable = new SingleMessageTable(this);
		groupMessageTable = new GroupMessageTable(this);
		recentlyMessageTable = new RecentlyMessageTable();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		singleMessageTable.createTable(db);
		groupMessageTable.createTable(db);
		// After both tables exist, the recent list is read again from its file.
		recentlyMessageTable.loadMessage();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		singleMessageTable.onUpgrade(db, oldVersion, newVersion);
		groupMessageTable.onUpgrade(db, oldVersion, newVersion);
	}

	public GroupMessageTable getGroupMessageTable() {
		return groupMessageTable;
	}

	public SingleMessageTable getSingleMessageTable() {
		return singleMessageTable;
	}
	
	public RecentlyMessageTable getRecentlyMessageTable() {
		return recentlyMessageTable;
	}

}
