/*
 * Stores and reads Java objects in database tables by reflection, turning an object's fields into
 * table columns and their values into a row. Writes follow one path: init() resets the shared
 * state, DBAssist.sortProperty supplies the field array for the object's class, and the table is
 * created if DBBase reports it missing. Values and type names are then collected field by field,
 * the shared columns array is filled, and everything is handed to DBBase. A table either uses the
 * first field as primary key, or an autoincrementing _id column in place of that field. Reads,
 * deletes and clears mostly check that the table exists and then delegate to DBBase.
 */
package database;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance that keeps per-call state: the table name, column names, fields and
 * current object. Each public method resets that state with init() and then refills it, so every
 * method that calls init() is synchronized.
 */
public class DBManager {
	
	private static DBManager dbManager;
	//表名
	private String tableName = null;
	//所有属性名组成的数组
	private String[] columns = null;
	//属性
	private Field[] fds;
	//当前操作的对象
	private Object object;
	/**
	 * 构造函数
	 */
	private DBManager(){}
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static DBManager getInstance(){
		if(dbManager == null){
			dbManager = new DBManager();
		}
		return dbManager;
	}
	/**
	 * 初始化
	 */
	private void init(){
		// Clearing object matters for the write methods: because object is null after this, their
		// `this.object != obj` checks hold for any non-null argument, so fds is re-read on every
		// call instead of being reused from an earlier one.
		tableName = null;
		columns = null;
		fds = null;
		object = null;
	}
	/**
	 * Delegates straight to DBBase and touches no shared field, so it is not synchronized; it
	 * pairs with endTransaction(), as the batch methods below pair them.
	 */
	public void beginTransaction(){
		 DBBase.getInstance().beginTransaction();
	}
	public void endTransaction(){
		DBBase.getInstance().endTransaction();
	}
	/**
	 * 插入记录
	 */
	public synchronized boolean updateValue(Object obj){
		//初始化
		init();
		//插入数据结果
		boolean result = false;
		if(obj != null){
			if(this.object != obj){
				this.object = obj;
				// The order of this array decides the column order, and its first entry becomes
				// the primary key in getColumns().
				fds = DBAssist.sortProperty(object.getClass());
			}
			// getTableName() also stores the object's simple class name in tableName, so an
			// instance of a class named User is written to table User.
			if(!DBBase.getInstance().tableIsExist(getTableName())){
				creatTable();
			}
			//列和列对应的值数组
			Object[] values = null;
			String[] valuesType = null;
			//如果属性个数大于0
			if(fds != null && fds.length > 0){
				// values[i] and valuesType[i] line up with fds[i]; a null slot in fds leaves both
				// entries null.
				values = new Object[fds.length];
				valuesType = new String[fds.length];
				for(int i = 0; i<fds.length; i++){
					if(fds[i] != null){
						values[i] = DBAssist.getAttriValue(fds[i], object);
						valuesType[i] = DBAssist.checkType(fds[i].getType());		
					}
				}
				//不同属性个数可能不一样
				if(values != null){
					// Called again because creatTable() only runs when the table is missing; this
					// fills the shared columns array with field names in the same order as values.
					getColumns();
					getTableName();
					// result becomes true once this call returns; no status from insertValue is
					// read here.
					DBBase.getInstance().insertValue(tableName, columns, values, valuesType);
					result = true;					
				}
			}
			
			
		}
		return result;
	}
    /**
	 * 指定表名插入记录
	 * */	
	public synchronized boolean updateValue(String _tableName,Object obj){
		//初始化
		init();
		//插入数据结果
		boolean result = false;
		if(obj != null){
			if(this.object != obj){
				this.object = obj;
				// Unlike the overload without a table name, the field array comes from
				// sortProperty applied to the declared fields rather than to the class.
				fds = DBAssist.sortProperty(object.getClass().getDeclaredFields());
			}
			// The caller's table name is used throughout, so the shared tableName stays null in
			// this overload.
			if(!DBBase.getInstance().tableIsExist(_tableName)){
				creatTable(_tableName);
			}
			//列和列对应的值数组
			Object[] values = null;
			String[] valuesType = null;
			//如果属性个数大于0
			if(fds != null && fds.length > 0){
				values = new Object[fds.length];
				valuesType = new String[fds.length];
				for(int i = 0; i<fds.length; i++){
					if(fds[i] != null){
						values[i] = DBAssist.getAttriValue(fds[i], object);
						valuesType[i] = DBAssist.checkType(fds[i].getType());		
					}
				}
				//不同属性个数可能不一样
				if(values != null){
					getColumns();
					DBBase.getInstance().insertValue(_tableName, columns, values, valuesType);
					result = true;					
				}
			}
			
			
		}
		return result;
	}
	/**
	 * 插入多条记录
	 */
	public synchronized boolean updateValue(ArrayList<Object> list){
		//初始化
		init();
		boolean result = false;
		if(list != null && list.size() >0){
			// Every element is read through the first element's Field objects, so column names and
			// types all come from that element's class.
			if(object != list.get(0)){
				object = list.get(0);
				fds = DBAssist.sortProperty(object.getClass());
			}
			if(!DBBase.getInstance().tableIsExist(getTableName())){
				creatTable();
			}
			//列和列对应的值数组
			Object[] values = null;
			String[] valuesType = null;
			//获取表名和列名
			getColumns();
			getTableName();
			// A transaction is opened only when the list is longer than
			// DBBase.BEGIN_TRANSACTION_SIZE; shorter lists insert row by row without one, and the
			// same test decides whether to close it below.
			if(list.size() > DBBase.BEGIN_TRANSACTION_SIZE){
				DBBase.getInstance().beginTransaction();
			}
			for(int j = 0; j <list.size(); j++){
				//如果属性个数大于0
				if(fds != null && fds.length > 0){
					// Fresh arrays for each row, because the previous row's arrays were already
					// handed to insertValue.
					values = new Object[fds.length];
					valuesType = new String[fds.length];
					for(int i = 0; i<fds.length; i++){
						if(fds[i] != null){
							values[i] = DBAssist.getAttriValue(fds[i], list.get(j));
							valuesType[i] = DBAssist.checkType(fds[i].getType());		
						}
					}
					//不同属性个数可能不一样
					if(values != null){
						try {
							DBBase.getInstance().insertValue(tableName, columns, values, valuesType);
						} catch (NullPointerException e) {
							if(list.size() > DBBase.BEGIN_TRANSACTION_SIZE){
								DBBase.getInstance().endTransaction();
							}
							return result;
						}
					}
				}
			}
			if(list.size() > DBBase.BEGIN_TRANSACTION_SIZE){
				DBBase.getInstance().endTransaction();
			}
			result = true;
		}
		return result;
	}
	/**
	 * 插入多条记录，表名动态传入
	 */
	public synchronized boolean updateValue(String _tableName,ArrayList<Object> list){
		//初始化
		init();
		// Java selects this overload for an argument statically typed as ArrayList; the
		// List<Object> overload below only receives lists typed as List or another List type.
		boolean result = false;
		if(list != null && list.size() >0){
			if(object != list.get(0)){
				object = list.get(0);
				// As in the single-object overload with a table name, the field array comes from
				// the declared fields.
				fds = DBAssist.sortProperty(object.getClass().getDeclaredFields());
			}
			if(!DBBase.getInstance().tableIsExist(_tableName)){
				creatTable(_tableName);
			}
			//列和列对应的值数组
			Object[] values = null;
			String[] valuesType = null;
			//获取列名
			getColumns();
			if(list.size() > DBBase.BEGIN_TRANSACTION_SIZE){
				DBBase.getInstance().beginTransaction();
			}
			for(int j = 0; j <list.size(); j++){
				//如果属性个数大于0
				if(fds != null && fds.length > 0){
					values = new Object[fds.length];
					valuesType = new String[fds.length];
					for(int i = 0; i<fds.length; i++){
						if(fds[i] != null){
							values[i] = DBAssist.getAttriValue(fds[i], list.get(j));
							valuesType[i] = DBAssist.checkType(fds[i].getType());		
						}
					}
					//不同属性个数可能不一样
					if(values != null){
						DBBase.getInstance().insertValue(_tableName, columns, values, valuesType);
					}
				}
			}
			if(list.size() > DBBase.BEGIN_TRANSACTION_SIZE){
				DBBase.getInstance().endTransaction();
			}
			result = true;
		}
		return result;
	}
	/**
	 * 传入list插入多条记录，表名动态传入(auto+id)
	 */
	public synchronized boolean updateValue(String _tableName,List<Object> list){
		//初始化
		init();
		// Same batch flow as above, but the table gets an autoincrementing _id and each row leaves
		// out the first field.
		boolean result = false;
		if(list != null && list.size() >0){
			if(object != list.get(0)){
				object = list.get(0);
				fds = DBAssist.sortProperty(object.getClass());
			}
			if(!DBBase.getInstance().tableIsExist(_tableName)){
				// With the flag, the table is built by getIncreColumns(): _id replaces the first
				// field as the primary key.
				creatTable(_tableName, true);
			}
			//列和列对应的值数组
			Object[] values = null;
			String[] valuesType = null;
			if(list.size() > DBBase.BEGIN_TRANSACTION_SIZE){
				DBBase.getInstance().beginTransaction();
			}
			for(int j = 0; j <list.size(); j++){
				//如果属性个数大于0
				if(fds != null && fds.length > 0){
					// The first field is dropped from each row because _id is generated: fields
					// [id, name, age] give values [name, age]. valuesType keeps fds.length slots,
					// and its last slot stays unfilled.
					values = new Object[fds.length - 1];
					valuesType = new String[fds.length];
					for(int i = 0; i<fds.length; i++){
						if(fds[i] != null && i != 0){
							values[i-1] = DBAssist.getAttriValue(fds[i], list.get(j));
							valuesType[i-1] = DBAssist.checkType(fds[i].getType());		
						}
					}
					//不同属性个数可能不一样
					if(values != null){
						// Must follow creatTable(), which left columns in the getIncreColumns()
						// shape with _id first; this rebuilds columns to match the shortened
						// values array.
						getNoIdColumns();
						DBBase.getInstance().onlyInsertValue(_tableName, columns, values, valuesType, true);
					}
				}
			}
			if(list.size() > DBBase.BEGIN_TRANSACTION_SIZE){
				DBBase.getInstance().endTransaction();
			}
			result = true;
		}
		return result;
	}
	/**
	 * 传入数组插入多条记录，表名动态传入(auto+id)
	 */
	public synchronized boolean updateValue(String _tableName,Object[] list){
		// Any exception from reflection or the database becomes a false return after its stack
		// trace is printed; a transaction begun here is ended first.
		boolean begun = false;
		try {
			//初始化
			init();
			boolean result = false;
			if(list != null && list.length >0){
				if(object != list[0]){
					object = list[0];
					// The first element's class supplies the fields for every row, including rows
					// in the catch-protected loop below.
					fds = DBAssist.sortProperty(object.getClass());
				}
				if(!DBBase.getInstance().tableIsExist(_tableName)){
					creatTable(_tableName, true);
				}
				//列和列对应的值数组
				Object[] values = null;
				String[] valuesType = null;
				//获取列名
				getNoIdColumns();
				if(list.length > DBBase.BEGIN_TRANSACTION_SIZE){
					DBBase.getInstance().beginTransaction();
					// begun records that this call opened the transaction, so the catch block ends
					// one only in that case.
					begun = true;
				}
				for(int j = 0; j <list.length; j++){
					//如果属性个数大于0
					if(fds != null && fds.length > 0){
						values = new Object[fds.length - 1];
						valuesType = new String[fds.length];
						for(int i = 0; i<fds.length; i++){
							if(fds[i] != null && i != 0){
								// A reflection failure on any element jumps to the catch block,
								// which returns false even if earlier rows were already handed to
								// DBBase.
								values[i-1] = DBAssist.getAttriValue(fds[i], list[j]);
								valuesType[i-1] = DBAssist.checkType(fds[i].getType());		
							}
						}
						//不同属性个数可能不一样
						if(values != null){
							DBBase.getInstance().onlyInsertValue(_tableName, columns, values, valuesType, true);
						}
					}
				}
				if(list.length > DBBase.BEGIN_TRANSACTION_SIZE){
					DBBase.getInstance().endTransaction();
				}
				result = true;
			}
			return result;
			
		} catch (Exception e) {
			e.printStackTrace();
			if(begun){
				DBBase.getInstance().endTransaction();
			}
			return false;
		}
	}
	/**
	 * 插入记录，如果表名不存在则创建
	 * */
	public synchronized boolean updateValues(String _tableName,Object obj){
		//初始化
		init();
		//插入数据结果
		boolean result = false;
		if(obj != null){
			if(this.object != obj){
				this.object = obj;
				// Unlike insertValues below, this keeps every field value, first included.
				fds = DBAssist.sortProperty(object.getClass());
			}
			if(!DBBase.getInstance().tableIsExist(_tableName)){
				creatTable(_tableName,true);
			}
			//列和列对应的值数组
			Object[] values = null;
			String[] valuesType = null;
			//如果属性个数大于0
			if(fds != null && fds.length > 0){
				// values keeps all fds.length entries, and getIncreColumns() names the first
				// column _id, so the first field's value is written into _id: fields [id, name]
				// give columns [_id, name] and values [idValue, nameValue].
				values = new Object[fds.length];
				valuesType = new String[fds.length];
				for(int i = 0; i<fds.length; i++){
					if(fds[i] != null){
						values[i] = DBAssist.getAttriValue(fds[i], object);
						valuesType[i] = DBAssist.checkType(fds[i].getType());		
					}
				}
				//不同属性个数可能不一样
				if(values != null){
					getIncreColumns();
					// This calls DBBase.insertValues, a different DBBase method from the
					// insertValue used by the updateValue overloads.
					DBBase.getInstance().insertValues(_tableName, columns, values, valuesType);
					result = true;
				}
			}
			
			
		}
		return result;
	}
	/**
	 * 插入记录(不要id)，如果表名不存在则创建，返回插入结果
	 * */
	public synchronized int insertValues(String _tableName,Object obj){
		//初始化
		init();
		//插入数据结果
		int result = -1;
		// Returns -1 when obj is null or has no fields; otherwise it returns whatever
		// DBBase.onlyInsertValue returns.
		if(obj != null){
			if(this.object != obj){
				this.object = obj;
				fds = DBAssist.sortProperty(object.getClass());
			}
			if(!DBBase.getInstance().tableIsExist(_tableName)){
				creatTable(_tableName,true);
			}
			//列和列对应的值数组
			Object[] values = null;
			String[] valuesType = null;
			//如果属性个数大于0
			if(fds != null && fds.length > 0){
				// Same row layout as the auto-id batch methods: the first field is dropped, and
				// getNoIdColumns() supplies matching column names.
				values = new Object[fds.length - 1];
				valuesType = new String[fds.length];
				for(int i = 0; i<fds.length; i++){
					if(fds[i] != null && i != 0){
						values[i-1] = DBAssist.getAttriValue(fds[i], object);
						valuesType[i-1] = DBAssist.checkType(fds[i].getType());		
					}
				}
				//不同属性个数可能不一样
				if(values != null){
					getNoIdColumns();
					result = DBBase.getInstance().onlyInsertValue(_tableName, columns, values, valuesType, true);
					
				}
			}
			
			
		}
		return result;
	}
	/**
	 * 插入多条记录，表名动态传入(id自动增长)
	 */
	public synchronized boolean updateValues(String _tableName,ArrayList<Object> list){
		//初始化
		init();
		boolean result = false;
		if(list != null && list.size() >0){
			if(object != list.get(0)){
				object = list.get(0);
				fds = DBAssist.sortProperty(object.getClass());
			}
			if(!DBBase.getInstance().tableIsExist(_tableName)){
				creatTable(_tableName, true);
			}
			//列和列对应的值数组
			Object[] values = null;
			String[] valuesType = null;
			if(list.size() > DBBase.BEGIN_TRANSACTION_SIZE){
				DBBase.getInstance().beginTransaction();
			}
			for(int j = 0; j <list.size(); j++){
				//如果属性个数大于0
				if(fds != null && fds.length > 0){
					// Each row keeps every field, and getIncreColumns() pairs the first field's
					// value with the _id column.
					values = new Object[fds.length];
					valuesType = new String[fds.length];
					for(int i = 0; i<fds.length; i++){
						if(fds[i] != null){
							values[i] = DBAssist.getAttriValue(fds[i], list.get(j));
							valuesType[i] = DBAssist.checkType(fds[i].getType());		
						}
					}
					//不同属性个数可能不一样
					if(values != null){
						// Rebuilt on every row, with the same result each time because fds does
						// not change inside the loop.
						getIncreColumns();
						DBBase.getInstance().insertValues(_tableName, columns, values, valuesType);
					}
				}
			}
			if(list.size() > DBBase.BEGIN_TRANSACTION_SIZE){
				DBBase.getInstance().endTransaction();
			}
			result = true;
		}
		return result;
	}
	/**
	 * 插入多条记录，表名动态传入(id自动增长)
	 */
	public synchronized boolean updateValues(String _tableName,List<Object> list,List<String> unIndexsColList){
		//初始化
		init();
		boolean result = false;
		if(list != null && list.size() >0){
			if(object != list.get(0)){
				object = list.get(0);
				fds = DBAssist.sortProperty(object.getClass());
			}
			if(!DBBase.getInstance().tableIsExist(_tableName)){
				creatTable(_tableName, true);
			}
			//列和列对应的值
			Map<String,Object> keyValues = new LinkedHashMap<String, Object>();
			//获取列名
			getIncreColumns();
			// A parallel list of type names, kept in the same order as the map's keys.
			List<String> valuesType = new ArrayList<String>();
			if(list.size() > DBBase.BEGIN_TRANSACTION_SIZE){
				DBBase.getInstance().beginTransaction();
			}
			for(int j = 0; j <list.size(); j++){
				//如果属性个数大于0
				if(fds != null && fds.length > 0){
					// The map and type list are reused across rows and cleared first, so each
					// insert sees only the current row; the LinkedHashMap keeps keys in field
					// order with _id first.
					keyValues.clear();
					valuesType.clear();
					for(int i = 0; i<fds.length; i++){
						if(fds[i] != null){
							if(i == 0){
								// The first field's value goes under _id with type INTEGER; other
								// keys come from columns[i], which getIncreColumns() set to
								// fds[i].getName().
								keyValues.put("_id", DBAssist.getAttriValue(fds[i], list.get(j)));
								valuesType.add("INTEGER");
							}else{
								keyValues.put(columns[i], DBAssist.getAttriValue(fds[i], list.get(j)));
								valuesType.add(DBAssist.checkType(fds[i].getType()));		
							}
						}
					}
					//不同属性个数可能不一样
					if(keyValues != null){
						// unIndexsColList is passed to DBBase unchanged for every row.
						DBBase.getInstance().insertValues(_tableName, keyValues, unIndexsColList,valuesType);
					}
				}
			}
			if(list.size() > DBBase.BEGIN_TRANSACTION_SIZE){
				DBBase.getInstance().endTransaction();
			}
			result = true;
		}
		return result;
	}
	/**
	 * 按一定条件选取数据，返回数据的ArrayList形式
	 * tableName:表名
	 * columnName:条件列
	 * columnValue:条件列上的值
	 * */
	public ArrayList<Object> selectAllByTerm(String tableName,Class clazz,String columnName,String columnValue){
		// Not synchronized, since it reads no shared field. Returns null when either name is null
		// or fails the "" check, or when the table is missing.
		if(tableName == null || tableName == "" || columnName == null || columnName == "" || !DBBase.getInstance().tableIsExist(tableName)){
			return null;
		}		
		return DBBase.getInstance().selectAllByTerm(tableName, clazz, columnName, columnValue);
	}
	/**
	 * 按一定条件选取数据，返回数据的数组形式
	 * tableName:表名
	 * columnName:条件列
	 * columnValue:条件列上的值
	 * */
	public Object[] selectArrayByTerm(String tableName,Class clazz,String columnName,String columnValue){
		// Same argument checks as selectAllByTerm; only the shape of DBBase's result differs.
		if(tableName == null || tableName == "" || columnName == null || columnName == "" || !DBBase.getInstance().tableIsExist(tableName)){
			return null;
		}		
		return DBBase.getInstance().selectArrayByTerm(tableName, clazz, columnName, columnValue);
	}
	/**
	 * 按多个条件选取某表数据，返回数据的ArrayList形式
	 * tableName:表名
	 * columnNames:条件列
	 * columnValues:条件列上的值
	 * */
	public ArrayList<Object> selectAllByTerms(String tableName,Class clazz,List<String> columnNames,List<Object> columnValues){
		// Checks only the arguments, not whether the table exists, before delegating; a null or
		// empty list of names or values returns null.
		if(tableName == null || tableName == "" || columnNames == null || columnNames.size() <=0 
				|| columnValues == null || columnValues.size() <=0){
			return null;
		}		
		return DBBase.getInstance().selectAllByTerms(tableName, clazz, columnNames, columnValues);
	}
	/**
	 * 选取某类对应表的全部数据，返回数据的ArrayList形式
	 * */
	public synchronized ArrayList<Object> selectAll(Class clazz){
		init();
		try {
			String tableName = null;
			
			// Instantiates clazz only to read its simple name, so clazz needs a no-argument
			// constructor that newInstance() can call. If it cannot, the trace is printed and null
			// is returned.
			tableName = getTableName(clazz.newInstance());
			
			if(tableName != null && DBBase.getInstance().tableIsExist(tableName)){
				return DBBase.getInstance().selectAll(tableName, clazz);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * 选取某表数据，返回数据的ArrayList形式
	 * */
	public synchronized ArrayList<Object> selectAllByTableName(String _tableName,Class clazz){
		init();
		
		// The table name is the caller's; a missing table is logged and yields null.
		if(DBBase.getInstance().tableIsExist(_tableName)){
			Log.d("dbshi", "selectAllByTableName--1");
			return DBBase.getInstance().selectAll(_tableName, clazz);
		}else{
			Log.d("dbshi", "selectAllByTableName--2");
		}
		
		return null;
	}
	/**
	 * 分页选取某表数据，返回数据的ArrayList形式
	 * pageSize:每页的记录数
	 * pageNum:第几页
	 * */
	public synchronized ArrayList<Object> selectByPage(Class clazz,int pageSize,int pageNum){
		init();
		// Pages count from 1: a pageSize or pageNum below 1 returns null before any instance is
		// created or the database is touched.
		if(pageSize < 1){
			return null;
		}
		if(pageNum < 1){
			return null;
		}
			
		try {
			String tableName = null;
			tableName = getTableName(clazz.newInstance());
			if(tableName != null && DBBase.getInstance().tableIsExist(tableName)){
				return DBBase.getInstance().selectByPage(tableName, clazz, pageSize, pageNum);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * 选取某表最后一条记录对象
	 * */
	public synchronized Object selectLastObj(Class clazz){
		init();
		try {
			String tableName = null;
			tableName = getTableName(clazz.newInstance());

				// Table name comes from clazz's simple name; a missing table or failed
				// instantiation returns null.
				if(tableName != null && DBBase.getInstance().tableIsExist(tableName)){
					return DBBase.getInstance().selectLastObj(tableName, clazz);
				}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * 选取某表第一条记录对象
	 * */
	public synchronized Object selectFirstObj(Class clazz){
		init();
		try {
			String tableName = null;
	
			tableName = getTableName(clazz.newInstance());
				// Same lookup as selectLastObj, delegating to DBBase's first-row query.
				if(tableName != null && DBBase.getInstance().tableIsExist(tableName)){
					return DBBase.getInstance().selectFirstObj(tableName, clazz);
				}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * 删除某条记录
	 */
	public synchronized boolean deleteValue(Object obj){
		//初始化
		init();
		
		if(obj != null){
			if(object != obj){
				object = obj;
				fds = DBAssist.sortProperty(object.getClass().getDeclaredFields());
			}
			if(!DBBase.getInstance().tableIsExist(getTableName())){
				return false;
			}
			//用于删除条件的列和值
			Object value = null;
			String column = null;
			//如果属性个数大于0
			if(fds != null && fds.length > 0){
				//取第一个非空属性作为删除条件
				for(int i = 0; i<fds.length; i++){
					// Picks the first field, in fds order, whose value on obj is non-null. With id
					// null and name "a", rows where name equals "a" are deleted; an object whose
					// fields are all null deletes nothing and returns false.
					if(DBAssist.getAttriValue(fds[i], object) != null){
						if(fds[i] != null){
							value = DBAssist.getAttriValue(fds[i], object);
							column = fds[i].getName();
						}
						break;
					}
				}
				if(value != null && column != null){
					// Re-reads tableName from the class name; true is returned once the delete
					// call returns, whatever DBBase removed.
					getTableName();
					DBBase.getInstance().deleteValue(tableName, column, value);
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 指定表名删除某条记录
	 * */
	public synchronized boolean deleteValue(Object obj,String tableName){
		//初始化
		init();
		
		if(obj != null){
			if(object != obj){
				object = obj;
				fds = DBAssist.sortProperty(object.getClass().getDeclaredFields());
			}
			// Same first-non-null-field rule as above, against the caller's table name instead of
			// the class name.
			if(!DBBase.getInstance().tableIsExist(tableName)){
				return false;
			}
			//用于删除条件的列和值
			Object value = null;
			String column = null;
			//如果属性个数大于0
			if(fds != null && fds.length > 0){
				//取第一个非空属性作为删除条件
				for(int i = 0; i<fds.length; i++){
					if(DBAssist.getAttriValue(fds[i], object) != null){
						if(fds[i] != null){
							value = DBAssist.getAttriValue(fds[i], object);
							column = fds[i].getName();
						}
						break;
					}
				}
				if(value != null && column != null){
					DBBase.getInstance().deleteValue(tableName, column, value);
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 清空一个表
	 */
	public synchronized void clearTable(Class clazz){
		init();
		try {
			object = null;

				// object is set so that getTableName() can read the class name; if newInstance()
				// fails, tableName stays null from init() and the existence check below still runs
				// with it.
				object = clazz.newInstance();
				getTableName();
			
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		if(DBBase.getInstance().tableIsExist(tableName)){
			DBBase.getInstance().clearTable(tableName);
		}
	}
	/**
	 * 清空一个表
	 */
	public void clearTable(String _tableName){
		// Not synchronized: it uses only the argument and DBBase.
		if(DBBase.getInstance().tableIsExist(_tableName)){
			DBBase.getInstance().clearTable(_tableName);
		}
	}
	/**
	 * 创建表
	 */
	private void creatTable(){
		// Besides returning the column definition, getColumns() refills the shared columns array.
		String tablename = getTableName();
		String columns = getColumns();
		if(tablename != null && tablename != "" &&
				columns != null && columns != ""){
			DBBase.getInstance().creatTable(tablename, columns);
		}
		
	}
	/**
	 * 指定表名
	 * */
	private void creatTable(String tableName){
		// getColumns() runs up to three times here, and each run rebuilds columns from fds with
		// the same result.
		if(tableName != null && tableName != "" &&
				getColumns() != null && getColumns() != ""){
			DBBase.getInstance().creatTable(tableName, getColumns());
		}
	}
	/**
	 * 指定表名,id自动增长
	 * */
	private void creatTable(String tableName,boolean flag){
		if(tableName != null && tableName != "" &&
				getColumns() != null && getColumns() != ""){
			// The check uses getColumns(), but the table is created from getIncreColumns(), which
			// also leaves columns as [_id, names of every field after the first].
			DBBase.getInstance().creatTable(tableName, getIncreColumns());
		}
	}
	/**
	 * 获取表名
	 */
	private String getTableName(){
		// Reads object's class, so object must be set before this is called.
		tableName = object.getClass().getSimpleName();
		return tableName;
	}
	/**
	 * 获取表名
	 */
	private String getTableName(Object object){
		if(object == null){
			return null;
		}
		return object.getClass().getSimpleName();
	}
	/**
	 * 根据所有属性名称获取建表语句中的列
	 */
	private String getColumns(){
		String columnsSql = "(";
		columns = new String[fds.length];
		for(int i=0; i<fds.length; i++){
			// Needs fds set. For fields id and name this gives "(id T1 PRIMARY KEY, name T2)",
			// with T1 and T2 from DBAssist.checkType, and columns becomes [id, name].
			columnsSql += (i==0 ? (fds[i].getName()+ " "+ DBAssist.checkType(fds[i].getType())+ " PRIMARY KEY") :
				(", "+fds[i].getName()+ " "+ DBAssist.checkType(fds[i].getType())));
			
			columns[i] = fds[i].getName();
		}
		columnsSql += ")";
		return columnsSql;
	}
	/**
	 * id自动增长的表
	 * */
	private String getIncreColumns(){
		// Field 0 is replaced by _id: fields id, name, age give "(_id integer PRIMARY KEY
		// autoincrement, name T, age T)" and columns [_id, name, age].
		String columnsSql = "(_id integer PRIMARY KEY autoincrement";
		columns = new String[fds.length];
		columns[0] = "_id";
		for(int i=1; i<fds.length; i++){
			columnsSql += (", "+fds[i].getName()+ " "+ DBAssist.checkType(fds[i].getType()));					
			columns[i] = fds[i].getName();
		}
		columnsSql += ")";
		return columnsSql;
	}
	/**
	 * 去掉列表名数组中的第一个元素
	 * */
	private String getNoIdColumns(){
		String columnsSql = "(_id integer PRIMARY KEY autoincrement";
		// Same SQL text as getIncreColumns(), but columns leaves out _id: fields id, name, age
		// give columns [name, age], matching rows that omit the first field. With one field,
		// columns is empty.
		columns = new String[fds.length-1];
		
		for(int i=1; i<fds.length; i++){
			columnsSql += (", "+fds[i].getName()+ " "+ DBAssist.checkType(fds[i].getType()));					
			columns[i-1] = fds[i].getName();
		}
		columnsSql += ")";
		return columnsSql;
	}
	
}
