/*
 * Wraps one Android SQLite database behind a process-wide instance. getInstance(Context) creates
 * that instance, and createOrOpenDatabase then opens the app-private file named name + ".db";
 * until a handle exists, the data methods return early with null, 0, false or no effect. Many
 * insert methods call check() to choose between inserting and updating by the value of the first
 * column. Readers first confirm the table through CheckDatabaseEnv, then map cursor rows either to
 * strings or, through getValuesByCursor and DBAssist, to objects of a given class. tableNameMap
 * caches which tables exist and is shared by creatTable, deleteTable, tableIsExist and
 * deleteDataBase, while batch inserts above BEGIN_TRANSACTION_SIZE run inside
 * beginTransaction/endTransaction, which admit one transaction at a time through dbLock.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalravo.util.AssistFunc;

import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装SqlLite Api
 */
public class DBBase{
	
	/**
	 * 私有成员变量:
	 * dbBaseInstance：单例的实现。
	 * mContext:上下文环境
	 * mDatabaseName:数据库名
	 * mSQLiteDatabase：SQLiteDatabase实例。
	 */
	private Context mContext;
	private String mDatabaseName;
	private static DBBase dbBaseInstance;
	private SQLiteDatabase mSQLiteDatabase = null;
	private String mSqlStatement;
	// 用于数据库更新的主键、信息、信息类型映射表格
	 private final String keyValue = "key_value";
	 /**
	  * Name of the code-to-type table, created lazily by updateWindCodeSecType; getWindCodeType
	  * also spells it literally in its SQL text.
	  */
	 private final String windCodeSectype = "windcode_sectype";
	 /**
	  * Column pair shared by both two-column tables; creatTable(String, String[]) makes the first
	  * entry the TEXT primary key, so each sign_key holds at most one row and repeated writes
	  * replace that row's value.
	  */
	 private String[] keyAndValue = {"sign_key","sign_value"}; 
	 /**
	  * Name of the table that stores one serialized data list per onlyMark of a DBHistoryModel.
	  */
	 private final String historyValueTable = "history_value";
	 /**
	  * Parallel to historyValueTable_columns_type: index 0 is the primary key, index 1 the save
	  * time and index 2 the serialized list; getHistoryValue reads positions 1 and 2 by index, so
	  * this order must stay fixed.
	  */
	 private String[] historyValueTable_columns = 
	 {"_onlymark","_updatetime","_historyvalue"};
	 /**
	  * These type tags feed the CREATE statement built in updateHistoryValue as well as
	  * buildContentValue and getValuesByType, which pick their conversion by the same tags.
	  */
	 private String[] historyValueTable_columns_type = 
	 {"TEXT","TEXT","BLOB"};
	/**
	 * 函数说明：一个DBBase实例(单例形式)。
	 */
	private DBBase(Context context)
	{
		mContext = context;
	}
	
	/**
	 * Returns the shared instance without creating it, so the result is null until
	 * getInstance(Context) has succeeded once.
	 */
	public static DBBase getInstance(){
		return dbBaseInstance;
	}
	
	/**
	 * 函数说明：DBBase实例的单例形式
	 */
	public static DBBase getInstance(Context context)
	{
		// Only the first call with a non-null context creates the instance; later calls return it
		// and ignore their argument, so the stored context is the one from that first call.
		if(dbBaseInstance == null)
		{
			if(context == null)
			{
				// A null context before creation yields null instead of an instance that could
				// never open its file.
				return null;
			}
			dbBaseInstance = new DBBase(context);
		}
		
		return dbBaseInstance;
	}
	
	public void setContext(Context context)
	{
		if(dbBaseInstance == null || context == null)
		{
			mContext = context;
			
			if(mSQLiteDatabase == null)
			{
				try {
					createOrOpenDatabase(mDatabaseName);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 函数说明：创建或者打开数据库.
	 * @param databaseName 数据库名称。
	 */
	private Object objLock = new Object();
	public void createOrOpenDatabase(String databaseName) throws FileNotFoundException
	{
		// Once a handle is open, any call returns here without switching files, even for a
		// different name; close() must come first to move to another database.
		if(isOpen())
			return;
		synchronized (objLock) {
			if(databaseName == null)
			{
				return;
			}
			
			try {
				// The name is stored before opening so openDatabase and deleteDataBase can reuse
				// it; it stays set even when the open below fails.
				this.mDatabaseName = databaseName;
				// A NullPointerException is not an SQLiteException, so it passes the catch below
				// and reaches the caller.
				if(mContext == null){
					throw new NullPointerException("context is null!");
				}
				// ".db" is appended, so the name "cache" opens or creates the app-private file
				// cache.db; if the open throws, mSQLiteDatabase keeps its previous value.
				mSQLiteDatabase = mContext.openOrCreateDatabase(
						databaseName
						+ ".db"
						,Context.MODE_PRIVATE,null);
			
			} catch (SQLiteException e) { 
				e.printStackTrace();
			}
			
			return ;
		}
		
	}
	

	
	/**
	 * 函数说明：设置数据库版本号。
	 * 
	 * @param version 版本号
	 */
	public void setVersion(int version)
	{
		// Before a database is opened, the version is silently not stored.
		if(mSQLiteDatabase != null)
		{
			mSQLiteDatabase.setVersion(version); 
		}
	}
	/**
	 * 函数说明：获取数据库版本号.
	 */
	public int getVersion()
	{
		if(mSQLiteDatabase == null)
		{
			// 0 is returned both when nothing is open and, as SQLite defaults a new file's user
			// version to 0, when a version was never set.
			return 0; 
		}else{
			return mSQLiteDatabase.getVersion();
		}
	}
	/**
	 * 函数说明：获取SQLLiteDatabase实例.
	 */
	public SQLiteDatabase getSQLiteDatabase()
	{
		if(mSQLiteDatabase == null)
		{
			return null; 
		}else{
			return mSQLiteDatabase;
		}
	}
	/**
	 * 函数说明：打开数据库
	 */
	public synchronized void openDatabase()
	{
		synchronized (objLock) {
			// Reopens a closed handle with the name kept by createOrOpenDatabase and does nothing
			// without a context or when already open; many methods call this on finding the handle
			// closed, so after close() their next call reopens the same file.
			if(mContext!=null&&(mSQLiteDatabase == null||!mSQLiteDatabase.isOpen()))
			{
				mSQLiteDatabase = mContext.openOrCreateDatabase(
						mDatabaseName+".db"
						,Context.MODE_PRIVATE,null);
			}
		}
		
	}
	/**
	 * 函数说明：判断数据库是否已经打开
	 */
	public boolean isOpen()
	{
		// Without a context the database counts as closed even if a handle exists.
		if(mContext==null)
			return false;
		boolean isOpen = false;
		if(mSQLiteDatabase == null)
		{
			isOpen = false;
		}else{
			isOpen = mSQLiteDatabase.isOpen();
		}
		return isOpen;
	}
	/**
	 * 函数说明：关闭数据库
	 */
	public void close()
	{
		// Close errors are swallowed, and mSQLiteDatabase keeps the closed handle, which isOpen()
		// and openDatabase() detect by its isOpen state.
		if((mSQLiteDatabase!=null)&&(mSQLiteDatabase.isOpen()))
		{				
			try{
				mSQLiteDatabase.close();
			}catch(SQLiteException e){ 

			}
		}
	}
	public void deleteDataBase()
	{
		if(mContext!=null){
			close();
			mContext.deleteDatabase(mDatabaseName + ".db");
			// The open handle is closed first and the cached existence flags describe the deleted
			// file, so both go with it; the next use opens a new file.
			tableNameMap.clear();
		}
	}
	
	/**
	 * 函数说明:更新key-value主键、信息表
	 */
	
	public synchronized void updateKeyValue(String key,String value)
	{		
		// Does nothing until createOrOpenDatabase has produced a handle; the key_value table is
		// created on first use, and the pair is then written by insertValue as an insert or an
		// update keyed on sign_key.
		if(this.mSQLiteDatabase == null || key == null || key == "" || value == null)
			 return;	
		
		if(!mSQLiteDatabase.isOpen())
		{
			this.openDatabase();
		}
		
		if(!this.tableIsExist(keyValue))
			this.creatTable(keyValue, keyAndValue);
		 
		this.insertValue(keyValue, keyAndValue, new Object[]{key,value},
						new String[]{"TEXT","TEXT"});
	}
	public synchronized void deleteKeyValue(String key)
	{		
		if(this.mSQLiteDatabase == null || key == null || key == "")
			 return;	
		
		if(!mSQLiteDatabase.isOpen())
		{
			this.openDatabase();
		}
		
		if(!this.tableIsExist(keyValue))
			this.creatTable(keyValue, keyAndValue);
		 
		// The table is created first so deleteValue's existence check passes; the row whose
		// sign_key equals key is removed, and an absent key deletes nothing.
		this.deleteValue(keyValue, keyAndValue[0],key);
	}
	public synchronized void updateWindCodeSecType(String windCode,String secType)
	{		
		// Stores a code and its type the same way updateKeyValue stores pairs: lazily created
		// table, then insert or update keyed on sign_key.
		if(this.mSQLiteDatabase == null || windCode == null || windCode == "" || secType == null)
			 return;	
		
		if(!mSQLiteDatabase.isOpen())
		{
			this.openDatabase();
		}
		
		if(!this.tableIsExist(windCodeSectype))
			this.creatTable(windCodeSectype, keyAndValue);
		
		this.insertValue(windCodeSectype, keyAndValue,new Object[]{windCode,secType},
						new String[]{"TEXT","TEXT"});
	}
	public synchronized String getWindCodeType(String windCode)
	{
		
		if(this.mSQLiteDatabase == null || windCode == null || windCode == "")
			 return null;	
		
		if(!mSQLiteDatabase.isOpen())
		{
			this.openDatabase();
		}
		
		// A table that was never written means no mapping exists, so null is returned without
		// creating it.
		if(!this.tableIsExist(windCodeSectype))
			return null;
		
		String value = null;
		String sql = "SELECT sign_value FROM windcode_sectype WHERE sign_key=?";
		Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{windCode});
		try {
			// sign_key is the primary key, so at most one row matches; with no match the loop
			// leaves value null.
			while (cursor.moveToNext()) {
				value = cursor.getString(cursor
						.getColumnIndex(keyAndValue[1]));
			}
			cursor.close();
		} catch (Exception e) {
			cursor.close();
		}

		return value;
	}
	/**
	 * 函数说明：获取主键对应的信息
	 * @param key 主键
	 * @return 信息
	 */
	public synchronized String getKeyValue(String key)
	{
		
		// CheckDatabaseEnv also reopens a closed handle and fails when key_value has not been
		// created yet, which gives null here.
		if(!CheckDatabaseEnv(keyValue)||(key==null)||(key==""))
			return null;		
		String value = null;
		String sql = "SELECT sign_value FROM key_value WHERE sign_key=?";
		Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{key});
		try {
			while (cursor.moveToNext()) {
				value = cursor.getString(cursor
						.getColumnIndex(keyAndValue[1]));
			}
			cursor.close();
		} catch (Exception e) {
			cursor.close();
		}

		return value;
	}
	/**
	 * 函数说明:存储历史信息实体类
	 * @param historyModel 历史信息实体。
	 */
	public synchronized void updateHistoryValue(DBHistoryModel historyModel){
		
		// The model needs a non-empty onlyMark, which becomes the primary key, and a non-null data
		// list, which is stored as a blob.
		if(this.mSQLiteDatabase == null || historyModel == null
				||historyModel.getOnlyMark() == null||historyModel.getOnlyMark().equals("")
				||historyModel.getDataList() == null)
			return;
		if(!mSQLiteDatabase.isOpen())
		{
			this.openDatabase();
		}
		if(!this.tableIsExist(historyValueTable))
		{			
			// Builds "(_onlymark TEXT PRIMARY KEY, _updatetime TEXT, _historyvalue BLOB)" from the
			// parallel arrays; the String form of creatTable is used because the String[] form
			// gives every column the TEXT type.
			String tempColumns = "("+historyValueTable_columns[0] + " " + 
			historyValueTable_columns_type[0]+" PRIMARY KEY";
			for(int i = 1;i<historyValueTable_columns.length;i++)
				tempColumns = tempColumns + ", " + historyValueTable_columns[i] + " " 
				+ historyValueTable_columns_type[i];
			tempColumns = tempColumns + ")";
			 this.creatTable(historyValueTable,tempColumns);
		}
		 
		// Upsert keyed on _onlymark: the row receives the current time formatted as yyyy-MM-dd
		// HH:mm:ss and the serialized list, replacing an earlier entry for the same mark.
		this.insertValue(historyValueTable, historyValueTable_columns,
					new Object[]{historyModel.getOnlyMark(),
								 AssistFunc.getCurDate("yyyy-MM-dd HH:mm:ss"),
								 DBAssist.serialize(historyModel.getDataList())},
								 historyValueTable_columns_type);
	}
	/**
	 * 函数说明:获取历史信息实体类
	 * @param historyModel 历史信息实体。
	 */
	public synchronized DBHistoryModel getHistoryValue(DBHistoryModel historyModel)
	{		
		// Fills the given model in place and returns it; with no matching row the model comes back
		// unchanged, and a failing query, for example on a history_value table not yet created,
		// returns null.
		if(this.mSQLiteDatabase == null || historyModel == null
				||historyModel.getOnlyMark() == null|| historyModel.getOnlyMark().equals(""))
			 return null;	
		if(!mSQLiteDatabase.isOpen())
		{
			this.openDatabase();
		}
		ArrayList<Object> list = new ArrayList<Object>();
		try{
			String sql = "SELECT * FROM "+ historyValueTable + " WHERE " 
							+ historyValueTable_columns[0] + " = ?";
			Cursor cursor = mSQLiteDatabase.rawQuery(sql,
					new String[]{String.valueOf(historyModel.getOnlyMark())});
			while (cursor.moveToNext()) {
				// Values are read with the history column types, so index 1 is the update-time
				// string and index 2 the serialized bytes handed to DBAssist.unSerialize.
				Object[] myobj = getValuesByType(cursor,historyValueTable_columns_type); 
				if(myobj!=null){
					if(myobj[1]!=null)
						historyModel.setUpdateTime(myobj[1].toString());
					if(myobj[2]!=null)
					historyModel.setDataList(DBAssist.unSerialize((byte[])myobj[2]));
				}
				
			}
			cursor.close();
		}catch(SQLiteException e){
			return null;
		}
		
		
		return historyModel;
	}
	/**
	 * 函数说明：创建表。
	 * @param tableName 表明
	 */
	public void creatTable(String tableName,String columnsSql)
	{
		// columnsSql is appended right after the table name and must carry its own parentheses:
		// "(a TEXT, b TEXT)" gives "Create table t(a TEXT, b TEXT)". Any failure, including an
		// existing table, is swallowed and leaves the cache unchanged.
		if (CheckDatabase(tableName)&&(columnsSql != null)&&(columnsSql != ""))
			try{
				mSQLiteDatabase.execSQL("Create table "+ tableName 
						               + columnsSql);
				// Recording success lets tableIsExist answer later calls without querying
				// sqlite_master.
				tableNameMap.put(tableName, true);
			}catch(SQLiteException e){}
	}
	
	public void deleteTable(String tableName)
	{
		if(CheckDatabase(tableName)){
			try{
				String sql= " DROP TABLE IF EXISTS "+tableName;
				mSQLiteDatabase.execSQL(sql);
				// A false entry acts like no entry, because tableIsExist trusts only true and
				// otherwise asks sqlite_master again.
				tableNameMap.put(tableName, false);
			}catch(SQLiteException e){}
		}
	}
	
	/**
	 * 函数说明：创建表。
	 * @param tableName 表名
	 * @param columns 列字段
	 */
	public void creatTable(String tableName,String[] columns)
	{
		// For {"sign_key","sign_value"} the loop yields "sign_key TEXT PRIMARY KEY, sign_value
		// TEXT ", giving "Create table key_value(sign_key TEXT PRIMARY KEY, sign_value TEXT )";
		// every column is TEXT, and only the first is the key.
		if(CheckDatabase(tableName)&&(columns != null))
		{
			try {
				String tempColumns = "";
				// Primary key must be the first element of 'columns' array.
				String primaryKey = columns[0];
				
				for(int i=0;i<columns.length;i++)
				{
					if(columns[i] == primaryKey)
					{
						tempColumns = tempColumns + columns[i] + " TEXT" + 
						              (i==columns.length-1?" PRIMARY KEY ":" PRIMARY KEY, ");
					}else{
						tempColumns = tempColumns + columns[i] + " TEXT" +
						              (i==columns.length-1?" ":", ");
					}
				}
				mSQLiteDatabase.execSQL("Create table "+ tableName 
		               + "("+ tempColumns + ")");
				tableNameMap.put(tableName, true);
			} catch (SQLiteException se) {	
			}
		
		}
		
	}
	
	/**
	 * Cache of table existence keyed by table name; it is filled by creatTable and by positive
	 * lookups in tableIsExist, set false by deleteTable and emptied by deleteDataBase.
	 */
	private Map<String, Boolean> tableNameMap = new HashMap<String,Boolean>();
	/**
	 * 函数说明:判断表格是否存在
	 * @param tableName表名
	 */
	public boolean tableIsExist(String tableName){
		if(tableName == null)
			return false;
		boolean result = false;
		// Only a cached true short-circuits; a missing or false entry falls through to
		// sqlite_master, and a negative answer is not cached, so a table created elsewhere is
		// still found later.
		if(tableNameMap.get(tableName)!=null&&
		   tableNameMap.get(tableName).equals(true))
			return true;
		if (null == mSQLiteDatabase)
		{
			return false;
		}
		 
		if(!mSQLiteDatabase.isOpen())
		{
			this.openDatabase();
		}
		Cursor cursor = null;
		try {
			// The trimmed name is placed inside the SQL literal; count(*) returns a single row
			// whose value is 1 for an existing table and 0 otherwise.
			String sql = "select count(*) as c from Sqlite_master  where type ='table' and name ='"
					+ tableName.trim() + "' ";
			cursor = mSQLiteDatabase.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
					tableNameMap.put(tableName, true);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (null != cursor)
				cursor.close();
		}
		return result;
	}
	/**
	 * 函数说明:查询表的数据量
	 * @param tableName
	 * @return 数据库表格的记录数,默认为0.
	 */
	public int getTableCount(String tableName){
		// Returns 0 with no handle, for an empty table and on any failure such as a missing table,
		// because every exception is swallowed.
		if(tableName == null || mSQLiteDatabase == null)
			return 0;
		if(!mSQLiteDatabase.isOpen())
		{
			this.openDatabase();
		}
		Cursor cursor = null;
		try {
			String sql = "select count(*) as c from '"
					+ tableName.trim() + "' ";
			cursor = mSQLiteDatabase.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
				    cursor.close();
					return count;
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
		return 0;
	}
	/**
	 * 函数说明：向表中添加字段。
	 * @param tableName 表名
	 * @param columnName 字段名称
	 */
	public void addColumn(String tableName,String columnName)
	{
		// SQLite's ALTER TABLE ADD appends the TEXT column after the existing ones and gives
		// existing rows NULL there; errors such as a duplicate column name are printed and
		// swallowed.
		if(CheckDatabase(tableName)&&(columnName != null))
		{
			try
			{
				String sql = "ALTER table " + tableName
				               + " add " + columnName + " TEXT";
				
				mSQLiteDatabase.execSQL(sql);
			}
			catch (SQLiteException se)
			{
				System.out.println(se.toString());
			}
		}
		
	}
	
	/**
	 * 函数说明：在指定的数据库表中插入字段及值。
	 * @param tableName 表名
	 * @param columnName 字段名称
	 * @param value 值
	 */
	public void insertValue(String tableName,String columnName, String value)
	{		
		// Writes one column: if no row has value in columnName a row is inserted, otherwise the
		// rows already holding that value are updated to the same value.
		if(CheckDatabase(tableName)&&(columnName != null)&&
		(columnName != null)&&(value != null))
		{
			try {
				ContentValues cv = new ContentValues();
				cv.put(columnName, value);
				if(check(tableName,columnName,value))
				{
					mSQLiteDatabase.insert(tableName, null, cv);
				}else{
					mSQLiteDatabase.update(tableName, cv, columnName + "=?", new String[]{value});
				}
					
			} catch (SQLiteException e) {
			//now do no throw exception
			}
	
		}
		
	}
	/**
	 * 函数说明：向指定的数据库表中插入多字段及其相应的值。
	 * @param tableName 表名
	 * @param columns 字段名称
	 * @param values 值
	 */
	public void insertValue(String tableName,String[] columns, Object[] values,String[] valuesType)
	{   
		// values must line up one to one with columns and valuesType, and columns[0]/values[0]
		// serve as the key that decides between insert and update.
		if (CheckDatabase(tableName)&&(columns != null)&&
				(values != null)&&(values.length == columns.length))
		{
			
			
			try
			{
				// When every value is null, nothing is built and the method returns without
				// touching the table.
				ContentValues cv = buildContentValue(columns, values, valuesType);
				if(cv.size() == 0)
				    return;
				// check returns true when no row has the key, so an absent key "A" inserts a new
				// row, while a present "A" updates every row whose first column equals "A"; a
				// missing table makes check return false, and the update then fails silently.
				if(check(tableName,columns[0],values[0]))
				{
					mSQLiteDatabase.insert(tableName, null, cv);
				}else{
    				mSQLiteDatabase.update(tableName, cv, columns[0] + "=?",
    						new String[]{String.valueOf(values[0])});
				}
				
			}
			catch (SQLiteException se)
			{
		    	//now do no throw exception		
			}	
		
		}
	
	}
	/**
	 * Converts each non-null value by the tag at the same index: TEXT stores toString(), and
	 * INTEGER, BIGINT, FLOAT, INT and DOUBLE parse that text into int, long, float, short and
	 * double. BLOB casts to byte[]. Null values and unknown tags leave the column out, and text
	 * that does not parse throws NumberFormatException, which the callers here do not catch.
	 */
	private ContentValues buildContentValue(String[] columns,Object[] values,String[] valuesType) {
		ContentValues cv = new ContentValues();
		try{
			for(int j=0;j<columns.length;j++)
			{
				if(values[j]!=null){
					if(valuesType[j] == "TEXT")
					{
						cv.put(columns[j], values[j].toString());
					}
					if(valuesType[j] == "INTEGER")
					{
						cv.put(columns[j], Integer.parseInt(values[j].toString()));
					}
					if(valuesType[j] == "BIGINT")
					{
						cv.put(columns[j], Long.parseLong(values[j].toString()));
					}
					if(valuesType[j] == "FLOAT")
					{
						cv.put(columns[j], Float.parseFloat(values[j].toString()));
					}
					if(valuesType[j] == "INT")
					{
						cv.put(columns[j], Short.parseShort(values[j].toString()));
					}
					if(valuesType[j] == "DOUBLE")
					{
						cv.put(columns[j], Double.parseDouble(values[j].toString()));
					}
					if(valuesType[j] == "BLOB")
					{
						cv.put(columns[j], (byte[])values[j]);
					}
				}
			}
		}catch(NullPointerException e){
			// A null valuesType fails at the first non-null value, and the columns built until
			// then are returned.
			e.printStackTrace();
		}
		return cv;
	}
	public void insertValues(String tableName,String[] columns, Object[] values,String[] valuesType)
	{   
		if (CheckDatabase(tableName)&&(columns != null)&&
				(values != null)&&(values.length == columns.length))
        {
            try
            {
                // Same insert-or-update as the four-argument insertValue, except that a row whose
                // values are all null is passed on to insert instead of being skipped.
                ContentValues cv = buildContentValue(columns, values, valuesType);
                if(check(tableName,columns[0],values[0]))
                    mSQLiteDatabase.insert(tableName, null, cv);
                else
                    mSQLiteDatabase.update(tableName, cv, columns[0] + "=?",
                            new String[]{String.valueOf(values[0])});
            }
            catch (SQLiteException se)
            {        	
                //now do no throw exception		
            }	
        }
    
    }
	
	public void insertValue(String tableName,String[] columns, Object[] values,String[] valuesType,boolean boolLog)
	{       
		if (CheckDatabase(tableName)&&(columns != null)&&
				(values != null)&&(values.length == columns.length))
		{    
			 try
			{       
				ContentValues cv = buildContentValue(columns, values, valuesType); 
				// Updates the row keyed by columns[0] only when values[2] and values[1] each
				// already occur in their own column, checked separately; otherwise a new row is
				// inserted, so at least three columns are needed.
				if((!check(tableName,columns[2],values[2]))&&(!check(tableName,columns[1],values[1])))
					mSQLiteDatabase.update(tableName, cv, columns[0] + "=?",
							new String[]{String.valueOf(values[0])});
				else
					mSQLiteDatabase.insert(tableName, null, cv);
			}
						
			catch (SQLiteException se)
			{        	    		
			      	//now do no throw exception		
			}	
		}
	
	}
	public int onlyInsertValue(String tableName,String[] columns, Object[] values,String[] valuesType,boolean boolLog)
	{       
		if (CheckDatabase(tableName)&&(columns != null)&&
				(values != null)&&(values.length == columns.length))
		{    
			 try
			{       
				ContentValues cv = buildContentValue(columns, values, valuesType); 
				// insert returns the new rowid or -1 on failure, and the cast narrows it to int;
				// -1 is also returned when the argument checks fail or SQLite throws.
				return (int)mSQLiteDatabase.insert(tableName, null, cv);
			}
						
			catch (SQLiteException se)
			{        	    		
			      	//now do no throw exception		
			}	
		}
		return -1;
	
	}
	public void insertValue(String tableName,String[] columns, ArrayList<String> values)
	{       
		// values holds rows back to back, columns.length cells each: with 2 columns and 6 values
		// the rows are (v0,v1), (v2,v3) and (v4,v5).
		if (CheckDatabase(tableName)&&(columns != null)&&
				(values != null)&&(values.size()%columns.length == 0))
		{    
			 try
			{       
				ContentValues cv = null;
				// The threshold counts cells, not rows: 12 values over 2 columns are only 6 rows,
				// yet they still run inside a transaction, which holds back other beginTransaction
				// callers until it ends.
				if(values.size()>BEGIN_TRANSACTION_SIZE){
					beginTransaction();
				}
				for(int i=0;i<values.size()/columns.length;i++){
					cv = new ContentValues();
					for(int j=0;j<columns.length;j++)
					{
						cv.put(columns[j], values.get(j+i*columns.length).toString());
					}
					// Each row is an insert or update keyed on its first cell, decided by check as
					// in insertValue.
					if(check(tableName,columns[0],values.get(i*columns.length).toString()))
						mSQLiteDatabase.insert(tableName, null, cv);
	    			else
	    				mSQLiteDatabase.update(tableName, cv, columns[0] + "=?",
	    						new String[]{values.get(i*columns.length).toString()});
				} 
				if(values.size()>BEGIN_TRANSACTION_SIZE){
					endTransaction();
				}
			}
						
			catch (SQLiteException se)
			{        	    		
			      	//now do no throw exception		
				if(values.size()>BEGIN_TRANSACTION_SIZE){
					// endTransaction always marks the transaction successful, so rows written
					// before the failing one stay committed.
					endTransaction();
				}
			}	
		}
	
	}
	/**
	 * Finds an existing row from the unIndexsCol columns present in values, ANDed together: with a
	 * = 1 and b = 2 the query is "select * from t where a=? and b=? ".
	 */
	public void insertValues(String tableName,Map<String,Object> values,List<String> unIndexsCol,List<String> valuesType)
	{   
		if (CheckDatabase(tableName)&&(values != null)&&
				(values.size()!= 0))
		{
			
			
			try{
				ContentValues cv = null;
				String querySql = "select * from "+tableName+" where ";
				ArrayList<String> queryArgs = new ArrayList<String>();
				for(String col:unIndexsCol){
					if(values.containsKey(col)){
						querySql += col +"=? ";
						queryArgs.add(String.valueOf(values.get(col)));
						if(!col.equals(unIndexsCol.get(unIndexsCol.size()-1)))
							querySql +="and ";
					}
				}
				// If no listed column is in the map, the query ends in "where ", and the resulting
				// SQLiteException is swallowed, so nothing is written.
				Cursor cursor = mSQLiteDatabase.rawQuery(querySql, queryArgs.toArray(new String[0]));
				
				int count = 0;
				if(cursor.moveToNext()){
					count = cursor.getCount();
				}
				// On a match, the matched row's first column is taken as its id, put into the map
				// as _id and used in "_id=?", so the table's first column must be _id for the
				// update to hit.
				if(count>0){
					String id = cursor.getString(cursor.getColumnIndex(cursor.getColumnNames()[0]));
					values.put("_id", id);
					cv = buildContentValue(values, valuesType);
					mSQLiteDatabase.update(tableName, cv, "_id=?", new String[]{String.valueOf(id)});
				}else{
					// For a new row, _id leaves the map and the first type tag leaves the list, so
					// the caller's type list must start with the tag for _id; both caller objects
					// are changed by this.
					values.remove("_id");
					valuesType.remove(0);
					cv = buildContentValue(values, valuesType);
					mSQLiteDatabase.insert(tableName, null, cv);
				}
				cursor.close(); 
				
			}catch(SQLiteException e){}
		}
	
	}
	/**
	 * Tags pair with keys by position in values.keySet() iteration order, and a key with a null
	 * value still uses up its tag, so valuesType must follow that exact order.
	 */
	private ContentValues buildContentValue(Map<String,Object> values,List<String> valuesType) {
		ContentValues cv = new ContentValues();
		int j=0;
		for(String key:values.keySet()){
			if(values.get(key)!=null){
				if(valuesType.get(j) == "TEXT")
				{
					cv.put(key, values.get(key).toString());
				}else if(valuesType.get(j) == "INTEGER")
				{
					cv.put(key, Integer.parseInt(values.get(key).toString()));
				}else if(valuesType.get(j) == "BIGINT")
				{
					cv.put(key, Long.parseLong(values.get(key).toString()));
				}else if(valuesType.get(j) == "FLOAT")
				{
					cv.put(key, Float.parseFloat(values.get(key).toString()));
				}else if(valuesType.get(j) == "INT")
				{
					cv.put(key, Short.parseShort(values.get(key).toString()));
				}else if(valuesType.get(j) == "DOUBLE")
				{
					cv.put(key, Double.parseDouble(values.get(key).toString()));
				}else if(valuesType.get(j) == "BLOB")
				{
					cv.put(key, (byte[])values.get(key));
				}
			}
			j++;
		}
		return cv;
	}
	/**
	 * Monitor guarding inTransaction; beginTransaction waits on it and endTransaction notifies it.
	 */
	private Object dbLock = new Object();
	private boolean inTransaction = false;
	/**
	 * Above this size the batch inserts use a transaction; insertValue(ArrayList) counts cells and
	 * insertListValue counts rows.
	 */
	public static final int BEGIN_TRANSACTION_SIZE = 10;
	/**
	 * Only one caller at a time may hold a transaction opened through this class; a second caller
	 * waits on dbLock until endTransaction() notifies it. With no database no transaction is
	 * begun and the flag stays clear, since endTransaction() has nothing to end then.
	 */
	public void beginTransaction(){
			synchronized (dbLock) {
				try {
					if(inTransaction){
						dbLock.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(mSQLiteDatabase!=null){
					if(!mSQLiteDatabase.isOpen())
					{
						openDatabase();
					}
					mSQLiteDatabase.beginTransaction();
				}
				inTransaction = mSQLiteDatabase!=null;
			}
		
	}
	public void endTransaction(){
		synchronized (dbLock) {
			if(mSQLiteDatabase!=null){
				// Every transaction is marked successful before ending, so all its writes are
				// committed; this class has no rollback path.
				mSQLiteDatabase.setTransactionSuccessful();
				mSQLiteDatabase.endTransaction();
				// notify wakes a single waiting beginTransaction caller, which then starts its own
				// transaction.
				dbLock.notify();
				inTransaction = false;
			}
		}
	}
	public void insertListValue(String tableName,String[] columns, ArrayList<String[]> values)
	{   
		if (CheckDatabase(tableName)&&(columns != null)&&
				(values != null)&&(values.size()%columns.length == 0))
		{  
			try
			{     
				ContentValues cv=null;
				if(values.size()>BEGIN_TRANSACTION_SIZE){
					beginTransaction();
				}
				// Each list element is one row whose cells line up with columns, its first cell
				// serving as the insert-or-update key; more than 10 rows are written in one
				// transaction.
				for(int i=0;i<values.size();i++){
					cv=new ContentValues();
				   for(int j=0;j<columns.length;j++){
						cv.put(columns[j], values.get(i)[j]);
				   }
				   if(check(tableName,columns[0],values.get(i)[0]))
						mSQLiteDatabase.insert(tableName, null, cv);
	    			else
	    				mSQLiteDatabase.update(tableName, cv, columns[0] + "=?",
	    						new String[]{String.valueOf(values.get(i)[0])});
				}
				if(values.size()>BEGIN_TRANSACTION_SIZE){
					endTransaction();
				}
			}		
			catch (SQLiteException se)
			{        
				//now do no throw exception		
				if(values.size()>BEGIN_TRANSACTION_SIZE){
					endTransaction();
				}
			}	
		}
	
	}
	/**
	 * 函数说明：修改指定数据库表中的字段的值。
	 * @param tableName 表名
	 * @param indexedColumn 查找的列字段
	 * @param indexedValue 查找的列字段的值
	 * @param changedColumn 需修改的列字段
	 * @param changedValue 需修改为的列字段的值
	 */
	
	public void updateValue(String tableName,String indexedColumn,
			                String indexedValue,String changedColumn,String changedValue)
	{
		// Names are concatenated into the SQL and both values are bound: ("t","id","7","name","x")
		// runs "update t set name=? where id=?" with (x, 7), changing every matching row; a match
		// count of zero raises no error.
		if (CheckDatabase(tableName)&&(indexedColumn != null)&&(indexedColumn != "")&&
			(indexedValue != null)&&(changedColumn != null)&&
			(changedColumn != "")&&(changedValue != null))
		{
			
			try
			{
				String sql = "update " + tableName + " set " + changedColumn
				               + "=? where " + indexedColumn
				               + "=?";
				
				mSQLiteDatabase.execSQL(sql, new Object[]{changedValue, indexedValue});
			}
			catch (SQLiteException se)
			{
				//now do no throw exception
			}
			
		}
	}
	
	/**
	 * 函数说明：修改指定数据库表中的byte【】字段的值。
	 * @param tableName 表名
	 * @param indexedColumn 查找的列字段
	 * @param indexedValue 查找的列字段的值
	 * @param changedColumn 需修改的列字段
	 * @param changedValue 需修改为的列字段的值
	 */
	
	public void updateValue(String tableName,String indexedColumn, 
			                String indexedValue,String changedColumn,
			                byte[] changedValue)
    {
		if (CheckDatabase(tableName)&&(indexedColumn != null)&&(indexedColumn != "")&&
			(indexedValue != null)&&(changedColumn != null)&&
			(changedColumn != "")&&(changedValue != null))
		{
			
			try
			{
				ContentValues cv = new ContentValues();		
				cv.put(changedColumn, changedValue);
				// Going through ContentValues stores the bytes as a blob in every row whose
				// indexedColumn equals indexedValue.
				mSQLiteDatabase.update(tableName, cv, indexedColumn+"=?", new String[]{indexedValue});
			}
			catch(SQLiteException se)
			{
				//now do no throw exception				
			}	
		}
	}
	
	/**
	 * 函数说明：查询指定数据库表中等于指定字段值的所有列的值。
	 * @param tableName
	 * @param columnName
	 * @param columnValue
	 */
	public ArrayList<Object> selectAllByTerm(String tableName,Class clazz,
			String columnName,String columnValue)
	{       
		// A missing table gives null, no match gives an empty list, and each matching row becomes
		// an instance of clazz built by DBAssist.setAttriValue from values read in field order.
		if(!CheckDatabaseEnv(tableName))
			return null;		
		ArrayList<Object> list = new ArrayList<Object>();
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName 
				                                 + " WHERE " + columnName + " = ?",
				                                 new String[]{String.valueOf(columnValue)});
		try 
		{
			while (cursor.moveToNext()) 
			{
					Object[] myobj = getValuesByCursor(cursor,clazz); 
					list.add(DBAssist.setAttriValue(myobj,clazz));
			}
			cursor.close();
		} 
		catch (SQLiteException se)
		{  
			cursor.close();
         //now do no throw exception		
		}	
		return list;
	}
	
	public Object[] selectArrayByTerm(String tableName,Class clazz,
            String columnName,String columnValue)
    {       
        if(!CheckDatabaseEnv(tableName))
            return null;        
        Object[] list = null;
        String sql = "SELECT * FROM " + tableName + " WHERE "
        + columnName + " = ?";
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(columnValue)});
        try 
        {
            // Unlike selectAllByTerm, no match leaves the result null instead of an empty array;
            // getCount sizes the array so each row fills one slot.
            if(cursor!=null&&cursor.getCount()>0){
                list = new Object[cursor.getCount()];
                int j=0;
                while (cursor.moveToNext()) 
                {
                    Object[] myobj = getValuesByCursor(cursor,clazz); 
                    list[j++]=DBAssist.setAttriValue(myobj,clazz);
                }
            } 
            cursor.close();
        } 
        catch (SQLiteException se)
        {  
            cursor.close();
            se.printStackTrace();
     //now do no throw exception		
        }   
        return list;
    }
	
	public ArrayList<Object> selectAllByTermAndPage(String tableName,Class clazz,
			List<String> columnNames,List<Object> columnValues,int pageSize,int pageNum)
	{       
		if(!CheckDatabaseEnv(tableName))
			return null;		
		ArrayList<Object> list = new ArrayList<Object>();
		String sql = "";
		String[] args = new String[columnNames.size()];
		// Conditions are joined with and, and each value is bound as its String.valueOf text;
		// columnValues needs at least as many entries as columnNames.
		for(int i=0;i<columnNames.size();i++){
			if(i==0)
				sql += columnNames.get(i) + " = ?";
			else
				sql += " and "+columnNames.get(i) + " = ?";
			args[i] = String.valueOf(columnValues.get(i));
		}
		// pageNum counts from 0 here: pageSize 20 and pageNum 2 give LIMIT 40,20, rows 41 to 60 by
		// descending _id, so the table needs an _id column.
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName 
				                                 + " WHERE " + sql + " order by _id DESC"
				                                 								 + " LIMIT "+pageNum*pageSize+","+pageSize, args);
		try 
		{
			while (cursor.moveToNext()) 
			{		
					Object[] myobj = getValuesByCursor(cursor,clazz); 
					list.add(DBAssist.setAttriValue(myobj,clazz));
			}
			cursor.close();
		} 
		catch (SQLiteException se)
		{  
			cursor.close();
         //now do no throw exception		
		}	
		return list;
	}
	/**
	 * Counts every match without paging: with 45 matches and pageSize 20, selectAllByTermAndPage
	 * returns 20, 20 and 5 rows for pageNum 0, 1 and 2.
	 */
	public int selectSizeByTermAndPage(String tableName,Class clazz,List<String> columnNames,List<Object> columnValues)
	{       
		if(!CheckDatabaseEnv(tableName))
			return 0;		
		String sql = "";
		String[] args = new String[columnNames.size()];
		for(int i=0;i<columnNames.size();i++){
			if(i==0)
				sql += columnNames.get(i) + " = ?";
			else
				sql += " and "+columnNames.get(i) + " = ?";
			args[i] = String.valueOf(columnValues.get(i));
		}
		sql = "SELECT * FROM " + tableName 
        	+ " WHERE " + sql + " order by _id DESC";
		
		Cursor cursor = mSQLiteDatabase.rawQuery(sql, args);
		try 
		{
			int size = cursor.getCount();
			cursor.close();
		return size; 
		} 
		catch (SQLiteException se)
		{  
        	cursor.close();
        	return 0;
		}	
		
	}
	/**
	 * Every condition must hold; no ORDER BY is given, so rows come in whatever order SQLite
	 * returns them.
	 */
	public ArrayList<Object> selectAllByTerms(String tableName,Class clazz,
			List<String> columnNames,List<Object> columnValues)
	{       
		if(!CheckDatabaseEnv(tableName))
			return null;		
		ArrayList<Object> list = new ArrayList<Object>();
		String sql = "";
		String[] args = new String[columnNames.size()];
		for(int i=0;i<columnNames.size();i++){
			if(i==0)
				sql += columnNames.get(i) + " = ?";
			else
				sql += " and "+columnNames.get(i) + " = ?";
			args[i] = String.valueOf(columnValues.get(i));
		}
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName 
				                                 + " WHERE " + sql, args);
		try 
		{
			while (cursor.moveToNext()) 
			{
					Object[] myobj = getValuesByCursor(cursor,clazz); 
					list.add(DBAssist.setAttriValue(myobj, clazz));
			}
			cursor.close();
		} 
		catch (SQLiteException se)
		{  
			cursor.close();
         //now do no throw exception		
		}	
		return list;
	}





	public void implSelectByTerm(String sql,ArrayList<String> result)
	{
	}
	
	
	/**
	 * 函数说明：查询表中的所有内容。
	 * @param tableName
	 */
	public ArrayList<String> selectAll(String tableName)
	{       
		// Every cell of every row is appended as a string in row order, so a 3-column table with 2
		// rows yields 6 entries that the caller regroups by column count.
		if(!CheckDatabaseEnv(tableName))
			return null;			
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName, null);
		try 
		{
			while (cursor.moveToNext()) 
			{
				for(int i = 0; i < cursor.getColumnCount(); i++)
				{
					list.add(cursor.getString(cursor.
						                      getColumnIndex(cursor.
						                                     getColumnNames()[i])));
				}
			}
			cursor.close();
		} 
		catch (SQLiteException se)
		{
			cursor.close();
          //now do no throw exception		
		}	
		return list;
	}
	public ArrayList<String[]> selectByColumns(String tableName, String[] columns)
	{       
		if(!CheckDatabaseEnv(tableName))
			return null;	
		
		ArrayList<String[]> list = new ArrayList<String[]>();
		Cursor cursor=mSQLiteDatabase.query(tableName, columns, null, null, null, null, null);
		try 
		{
			while (cursor.moveToNext()) 
			{
				int length = cursor.getColumnCount()/columns.length;
				for(int i = 0; i < length; i++){
					String[] temp = new String[columns.length];
					for(int j=0; j < columns.length; j ++){
						temp[j] = cursor.getString(cursor.
								getColumnIndex(cursor.
										getColumnNames()[(i+1)*j]));
					}
					list.add(temp);
				}
			}
			cursor.close();
		} 
		catch (SQLiteException se)
		{ 
			cursor.close();	
          //now do no throw exception		
		}	
		return list;
	}
	
	/**
	 * pageNum counts from 1 here: pageSize 10 and pageNum 3 give LIMIT 10 offset 20, rows 21 to 30
	 * in table order.
	 */
	public ArrayList<Object> selectByPage(String tableName,Class clazz, int pageSize, int pageNum)
	{       
		if(!CheckDatabaseEnv(tableName))
			return null;		
		ArrayList<Object> list = new ArrayList<Object>();
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName + 
		" LIMIT " + pageSize + " offset " + ((pageNum - 1) * pageSize),
		                                           null);
		try 
		{
			while (cursor.moveToNext()) 
			{		
					Object[] myobj = getValuesByCursor(cursor,clazz); 
					list.add(DBAssist.setAttriValue(myobj,clazz));
			}
			cursor.close();
		} 
		catch (SQLiteException se)
		{  
			cursor.close();
         //now do no throw exception		
		}	
		return list;
	}
	
	public ArrayList<Object> selectAll(String tableName, Class clazz)
	{       
		if(!CheckDatabaseEnv(tableName))
			return null;		
		ArrayList<Object> list = new ArrayList<Object>();
		
		// Maps every row to clazz the same way selectAllByTerm does, with no condition applied.
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName, null);
		try 
		{
			while (cursor.moveToNext()) 
			{
					Object[] myobj = getValuesByCursor(cursor,clazz); 
					list.add(DBAssist.setAttriValue(myobj,clazz));
			}
			cursor.close();
		} 
		catch (SQLiteException se)
		{
			cursor.close();
			se.printStackTrace();
         //now do no throw exception		
		}	
		return list;
	}
	
	/**
	 * Type tags come from the fields of clazz in DBAssist.sortProperty order, and tag i is applied
	 * to cursor column i, so that order must match the table's columns; a class without fields
	 * gives null.
	 */
	public Object[] getValuesByCursor(Cursor cursor,Class clazz)
	{

	    if((cursor!=null)&&(clazz!=null)){
		 
			Field[] fds = DBAssist.sortProperty(clazz);
			String[] valuesType=null;
            if((fds!=null)&&(fds.length>0)){
            	valuesType = new String[fds.length];
                for(int i=0;i<fds.length;i++){
                	if(fds[i]!=null)
                		valuesType[i] = DBAssist.checkType(fds[i].getType());
                }
            }
            return getValuesByType(cursor, valuesType);
	    }
        
	    return null;
	}
	
	private Object[] getValuesByType(Cursor cursor,String[] valuesType) {
		if(valuesType!=null){
			// One slot per cursor column; a column whose tag matches no known name stays null, and
			// valuesType needs an entry for every column of the cursor.
			Object[] obj = new Object[cursor.getColumnCount()];
            for(int i=0;i<cursor.getColumnCount();i++){
            	if(valuesType[i] == "TEXT")
            	{
            		obj[i] = cursor.getString(cursor.getColumnIndex(cursor.getColumnNames()[i]));
            	}
            	if(valuesType[i] == "INTEGER")
            	{
            		obj[i] = cursor.getInt(cursor.getColumnIndex(cursor.getColumnNames()[i]));
            	}
            	if(valuesType[i] == "BIGINT")
            	{
            		obj[i] = cursor.getLong(cursor.getColumnIndex(cursor.getColumnNames()[i]));
            	}
            	if(valuesType[i] == "FLOAT")
            	{
            		obj[i] = cursor.getFloat(cursor.getColumnIndex(cursor.getColumnNames()[i]));
            	}
            	if(valuesType[i] == "INT")
            	{
            		obj[i] = cursor.getShort(cursor.getColumnIndex(cursor.getColumnNames()[i]));
            	}
            	if(valuesType[i] == "DOUBLE")
            	{
            		obj[i] = cursor.getDouble(cursor.getColumnIndex(cursor.getColumnNames()[i]));
            	}
            	if(valuesType[i] == "BLOB")
            	{
            		obj[i] = cursor.getBlob(cursor.getColumnIndex(cursor.getColumnNames()[i]));
            	}
            }
            return obj;
		}
		return null;
	}
	
	/**
	 * 函数说明：查询指定数据库表中取紧接着插入的最后一条记录值。
	 * @param tableName
	 * @param clazz
	 */
	public Object selectLastObj(String tableName,Class clazz)
	{
		// Reads the whole table but maps only its last row in cursor order.
		if(!CheckDatabaseEnv(tableName))
			return null;	
		
		Object myObject = null;
		
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName, null);
		
		try 
		{		    
		    final Field[] fds = clazz.getDeclaredFields();
            // If the table is empty, moveToLast fails, no values are read and null is returned.
            Object[] obj = cursor.moveToLast() ? this.getValuesByCursor(cursor, clazz) : null;
            
            myObject = DBAssist.setAttriValue(obj,clazz);
			
			cursor.close();
		} 
		catch (SQLiteException se)
		{ 
			cursor.close();
          //now do no throw exception		
		}	
		return myObject;
	}
	
	/**
	 * 函数说明：检查数据库是否已经打开、表名是否存在。
	 * @param tableName
	 */
	private boolean CheckDatabaseEnv(String tableName)
	{
		// Reader check: besides reopening a closed handle it requires the table to exist, so reads
		// of a missing table return null, 0 or false instead of raising an error.
		if ((mSQLiteDatabase == null)||(tableName == null)||(tableName == ""))
			return false;
		
		if(!mSQLiteDatabase.isOpen())
		{
			this.openDatabase();
		}
		
		if(!this.tableIsExist(tableName))
		{
			return false;
		}else{
			return true;
		}
		
	}
	
	/**
	 * Writer check: it only ensures a handle and a non-null name, leaving table existence to
	 * SQLite, whose errors the writing methods swallow.
	 */
	private boolean CheckDatabase(String tableName)
	{
		if ((mSQLiteDatabase == null)||(tableName == null)||(tableName == ""))
			return false;
		
		if(!mSQLiteDatabase.isOpen())
		{
			this.openDatabase();
		}
		
		return true;	
	}
	
	
	/**
	 * 函数说明：查询指定数据库表中取首位记录值。
	 * @param tableName
	 * @param clazz
	 */
	public Object selectFirstObj(String tableName,Class clazz)
	{
		if(!CheckDatabaseEnv(tableName))
			return null;	
		
		Object myObject = null;
		
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName, null);
		
		try 
		{
		    // Only the first row of an unordered SELECT is mapped; an empty table returns null.
		    if(cursor.moveToFirst())
            	myObject = DBAssist.setAttriValue(getValuesByCursor(cursor,clazz),clazz);
			cursor.close();
		} 
		catch (SQLiteException se)
		{ 
			cursor.close();
          //now do no throw exception		
		}	
		finally{
			cursor.close();
		}
		return myObject;
	}
	
	/**
	 * 函数说明：数据库分页查询
	 * @param tableName	表名
	 * @param pageSize 每页记录数
	 * @param pageNum  页码数
	 */
	public ArrayList<String> selectByPage(String tableName,int pageSize, int pageNum) {
		// pageNum counts from 1: pageSize 5 and pageNum 2 give LIMIT 5,5, rows 6 to 10, flattened
		// like selectAll; a zero or negative argument returns null.
		if ((!CheckDatabaseEnv(tableName))
				|| (pageSize <= 0) || (pageNum <= 0))
			return null;
		ArrayList<String> list = new ArrayList<String>();

		Cursor cursor = mSQLiteDatabase.rawQuery(
				"SELECT * FROM " + tableName +
				" LIMIT " + ((pageNum -1)*pageSize) +
				"," + pageSize, null);
		try {
			while (cursor.moveToNext()) {
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					list.add(cursor.getString(cursor
							.getColumnIndex(cursor.getColumnNames()[i])));
				}
			}
			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
			// now do no throw exception
		}
		return list;
	}
	/**
	 * 函数说明：	查询指定数据库表中等于指定字段值的所有列值。返回String数组。
	 * @param tableName
	 * @param indexedColumn
	 * @param indexedValue
	 */
	public String[] selectByTerm(String tableName,String indexedColumn,
			                               String indexedValue)
	{       
		if((!CheckDatabaseEnv(tableName))||(indexedColumn == null)
				||(indexedColumn == "")||(indexedValue == null)||
				(indexedValue == ""))
			return null;		
		
		String[] value = null;
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " 
				+ tableName + " WHERE " + indexedColumn + "=?",
				new String[]{indexedValue});
		try 
		{
			// The first column is treated as the key and skipped, so columns (k, a, b) yield {a,
			// b}; later matching rows overwrite earlier ones, and with no match an array of nulls
			// is returned.
			if (cursor.getColumnCount() > 1) {
				value = new String[cursor.getColumnCount() - 1];
				while (cursor.moveToNext()) 
				{
					for(int i = 1; i < cursor.getColumnCount(); i++)
					{
						value[i-1] = cursor.getString(cursor.
								getColumnIndex(cursor.
											   getColumnNames()[i]));
					}
				}
				
				cursor.close();
				return value;
			}
			return null;
		} 
		catch (SQLiteException se)
		{ 
			cursor.close();
          //now do no throw exception		
		}
		return value;	
	}
	
	/**
	 * 函数说明：查询指定数据库表中等于指定字段值的记录中目标列的值。
	 * @param tableName
	 * @param indexedColumn
	 * @param indexedValue
	 * @param targetColumn
	 */
	public String selectTheValueByTerm(String tableName,String indexedColumn,
			                               String indexedValue,String targetColumn)
	{       
		if((!CheckDatabaseEnv(tableName))||(indexedColumn == null)
				||(indexedColumn == "")||(indexedValue == null)||
				(indexedValue == ""))
			return null;		
		
		String value = null;
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT "+targetColumn+" FROM " 
				+ tableName + " WHERE " + indexedColumn + "=?",
				new String[]{indexedValue});
		try 
		{
			// Only the first matching row is read; no match returns null.
			if (cursor.getColumnCount() > 0) {
				if (cursor.moveToFirst()) 
						value = cursor.getString(cursor.
								getColumnIndex(cursor.
											   getColumnNames()[0]));
			
				cursor.close();
				return value;
			}
			return null;
		} 
		catch (SQLiteException se)
		{ 
			cursor.close();
          //now do no throw exception		
		}
		return value;	
	}
	
	
	/**
	 * 函数说明：查询该表中是否存在该关键字。
	 * @param tableName 表名
	 * @param primaryKey 关键字
	 * @param primaryKeyValue 关键字值
	 * @return 如果存在，返回false,否则，返回true。
	 */
	public boolean check(String tableName,String primaryKey,Object primaryKeyValue)
	{       
		// The reverse of an existence test: true means no row has primaryKey equal to the value,
		// and the insert methods then insert; a missing table or failed query yields false, which
		// sends them to update.
		if(!CheckDatabaseEnv(tableName))
			return false;		
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName 
				                                 + " WHERE " + primaryKey + " = ?",
				                                 new String[]{String.valueOf(primaryKeyValue)});
		try
		{
			
			if(cursor.getCount()==0){
				cursor.close();
				return true;
			}else{
			   cursor.close();
			   return false;
			}
		} 
		catch (SQLiteException se)
		{
			cursor.close();
         //now do no throw exception		
		}
        return false;	
	}
	/**
	 * Requested columns of every row are flattened in request order: columns {a, b} over two rows
	 * give a1, b1, a2, b2.
	 */
	public ArrayList<String> selectBycolumns(String tableName,String[] columns)
	{       
		if(!CheckDatabaseEnv(tableName))
			return null;		
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor=mSQLiteDatabase.query(tableName, columns, null, null, null, null, null);
		try 
		{
			while (cursor.moveToNext()) 
			{
				for(int i=0;i<columns.length;i++){
					list.add(cursor.getString(cursor.getColumnIndex(columns[i])));
				}
			}
			cursor.close();
		} 
		catch (SQLiteException se)
		{
			cursor.close();
          //now do no throw exception		
		}	
		return list;
	}
	
	/**
	 * Every row is read, and the value from the last one in cursor order is kept; an empty table
	 * gives null.
	 */
	public String selectLastValueBycolumn(String tableName,String column)
	{     
		if(!CheckDatabaseEnv(tableName))
			return null;		
		String value = null;
		Cursor cursor=mSQLiteDatabase.query(tableName, new String[]{column}, null, null, null, null, null);
		try 
		{
			while (cursor.moveToNext()) 
			{
				value = cursor.getString(cursor.getColumnIndex(column));
			}
			cursor.close();
		} 
		catch (SQLiteException se)
		{
			cursor.close();
          //now do no throw exception		
		}	
		return value;
	}
	
	
	/**
	 * 函数说明：删除指定数据库表中等于指定字段值的所有列的值。
	 * @param tableName
	 * @param column
	 * @param value
	 */
    public void deleteValue(String tableName,String column,Object value)
	{
		// The value is bound as its String.valueOf text; a missing table or a null column or value
		// deletes nothing.
		if(CheckDatabaseEnv(tableName)&&(column != null)
		   &&(value != null)){
			
			try
			{
				String sql = "DELETE FROM " + tableName + " WHERE " 
				+ column + " = ?";
				
				mSQLiteDatabase.execSQL(sql, new Object[]{String.valueOf(value)});
			}
			catch (SQLiteException se)
			{
                //now do no throw exception
			}
		}	    
	}
    public boolean deleteValue(String tableName,String[] column,Object[] value)
    {
        // All column/value pairs are ANDed; true only reports that the statement ran, even when it
        // removed no row.
        if(CheckDatabaseEnv(tableName)&&(column != null)
           &&(value != null)&&(column.length==value.length)){
            
            try
            {
                String where="";
                Object[] args = new Object[column.length];
                for(int i=0;i<column.length;i++){
                    if(i==0)
                        where+=" "+column[i]+" = ? ";
                    else
                        where+=" and "+column[i]+" = ? ";
                    args[i] = String.valueOf(value[i]);
                }
                String sql = "DELETE FROM " + tableName + " WHERE " 
                + where;
                
                mSQLiteDatabase.execSQL(sql, args);
                return true;
            }
            catch (SQLiteException se)
            {
                return false;
            }
        }
        return false;
    }
	/**
	 * 函数说明：清空一个表中的数据。
	 * @param tableName
	 */
    public void clearTable(String tableName)
    {
		// Removes every row but keeps the table; CheckDatabase does not test existence, so a
		// missing table only raises an SQLiteException that is swallowed.
		if(!CheckDatabase(tableName))
		return;
		try
		{
			String sql = "DELETE FROM " + tableName;
			
			mSQLiteDatabase.execSQL(sql);
		}
		catch (SQLiteException se)
		{
			// now do no throw exception
		}
    }



}
