/*
 * Exercises the reflective object store DBManager and the SQLite layer DBBase beneath it under
 * Robolectric. Rows are written and read back, including wrapper-typed and inherited fields. The
 * store is then selected by term, deleted and cleared. Failing batches must end their transaction,
 * the database must reopen after close and deletion, and an unopened DBBase must not block.
 * Key-value, history and ServerList persistence are also covered. The tests share one database
 * through the getInstance singletons, so each one clears or drops its own table first and uses its
 * own keys.
 */
package database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalravo.im.msgdata.UserPhotoInfo;
import com.jalravo.message.ServerList;
import com.jalravo.message.ServerNodeInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	private static final String TABLE = "photo_cache_test";

	/** Rows whose fields are wrappers, two of them in a superclass above a class that declares none. */
	public static class WrappedBase {
		public Long a_id;
		public String b_name;
	}

	/**
	 * It declares no fields, so the reflection must keep walking up to WrappedBase to store a_id
	 * and b_name.
	 */
	public static class WrappedMiddle extends WrappedBase {
	}

	public static class WrappedRow extends WrappedMiddle {
		public Integer c_count;
		public Boolean d_flag;
	}

	@Test
	public void wrapperAndInheritedFieldsAreStoredAndReadBack() {
		WrappedRow row = new WrappedRow();
		row.a_id = 5L;
		row.b_name = "five";
		row.c_count = 7;
		row.d_flag = true;
		DBManager db = DBManager.getInstance();
		// Clearing first leaves exactly this one row for the size check.
		db.clearTable(WrappedRow.class);
		assertTrue(db.updateValue(row));

		List<Object> rows = db.selectAll(WrappedRow.class);
		assertEquals(1, rows.size());
		WrappedRow back = (WrappedRow) rows.get(0);
		assertEquals(Long.valueOf(5), back.a_id);
		assertEquals("five", back.b_name);
		assertEquals(Integer.valueOf(7), back.c_count);
		assertEquals(Boolean.TRUE, back.d_flag);
	}

	@Test
	public void objectsAreStoredReadDeletedAndCleared() {
		assertTrue(DBBase.getInstance().isOpen());
		DBManager db = DBManager.getInstance();
		db.clearTable(TABLE);
		db.updateValue(TABLE, new UserPhotoInfo(7, new byte[] { 1, 2, 3 }, "p7"));
		db.updateValue(TABLE, new UserPhotoInfo(8, new byte[] { 4 }, "p8"));
		// A second write for id 7. The count of 2 and the value "p7b" below show that it replaced
		// the first row instead of adding a third.
		db.updateValue(TABLE, new UserPhotoInfo(7, new byte[] { 5 }, "p7b"));

		assertEquals(2, db.selectAllByTableName(TABLE, UserPhotoInfo.class).size());
		// The term value is passed as a string even though the column holds an int.
		List<Object> rows = db.selectAllByTerm(TABLE, UserPhotoInfo.class, "a_imUserId", "7");
		assertEquals(1, rows.size());
		UserPhotoInfo seven = (UserPhotoInfo) rows.get(0);
		assertEquals(7, seven.a_imUserId);
		assertEquals("p7b", seven.getPhotoNumber());
		assertArrayEquals(new byte[] { 5 }, seven.getUserPhoto());

		assertTrue(db.deleteValue(seven, TABLE));
		assertEquals(0, db.selectAllByTerm(TABLE, UserPhotoInfo.class, "a_imUserId", "7").size());
		assertEquals(1, db.selectAllByTableName(TABLE, UserPhotoInfo.class).size());
		db.clearTable(TABLE);
		assertEquals(0, db.selectAllByTableName(TABLE, UserPhotoInfo.class).size());
		// A missing table gives null, not an empty list.
		assertNull(db.selectAllByTerm("no_such_table", UserPhotoInfo.class, "a_imUserId", "7"));
	}

	@Test
	public void firstAndLastOfAnEmptyTableAreNull() {
		DBManager db = DBManager.getInstance();
		WrappedRow row = new WrappedRow();
		row.a_id = 1L;
		// The insert makes sure the table exists, so clearing it tests an empty table rather than
		// a missing one.
		db.updateValue(row);
		db.clearTable(WrappedRow.class);
		assertNull(db.selectFirstObj(WrappedRow.class));
		assertNull(db.selectLastObj(WrappedRow.class));
	}

	@Test
	public void aBatchThatFailsEndsItsTransaction() {
		DBBase base = DBBase.getInstance();
		// The table is dropped first so the single row "a" is all it holds when the batches run.
		base.deleteTable("batch_test");
		base.creatTable("batch_test", new String[] { "k", "v" });
		base.insertValue("batch_test", "k", "a");
		// The table has no column "w", so updating the existing row "a" fails.
		ArrayList<String> flat = new ArrayList<String>();
		ArrayList<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < 12; i++) {
			flat.add(i == 0 ? "a" : "k" + i);
			flat.add("x");
			rows.add(new String[] { i == 0 ? "a" : "r" + i, "x" });
		}
		base.insertValue("batch_test", new String[] { "k", "w" }, flat);
		// The batch failed, and no transaction may stay open after it.
		assertFalse(base.getSQLiteDatabase().inTransaction());
		base.insertListValue("batch_test", new String[] { "k", "w" }, rows);
		assertFalse(base.getSQLiteDatabase().inTransaction());

		// An empty slot in an array of rows makes the save fail part way.
		Object[] array = new Object[11];
		for (int i = 0; i < array.length; i++) {
			if (i != 5) {
				array[i] = new WrappedRow();
			}
		}
		assertFalse(DBManager.getInstance().updateValue("array_test", array));
		assertFalse(base.getSQLiteDatabase().inTransaction());
	}

	@Test
	public void theDatabaseIsReopenedAfterCloseAndRecreatedAfterDelete() {
		DBBase base = DBBase.getInstance();
		base.updateKeyValue("_test_reopen", "one");
		// After close, the read must reopen the database and still find the value.
		base.close();
		assertEquals("one", base.getKeyValue("_test_reopen"));

		// After the file is deleted, the write must recreate the database before the read.
		base.deleteDataBase();
		base.updateKeyValue("_test_reopen", "two");
		base.close();
		assertEquals("two", base.getKeyValue("_test_reopen"));
		assertTrue(base.isOpen());
	}

	@Test
	public void withNoDatabaseOpenCountsAreZeroAndTransactionsDoNotWait() throws Exception {
		// Built through its constructor, not getInstance, so no database is ever opened.
		Constructor<DBBase> make = DBBase.class.getDeclaredConstructor(Context.class);
		make.setAccessible(true);
		final DBBase unopened = make.newInstance(RuntimeEnvironment.getApplication());
		assertEquals(0, unopened.getTableCount("key_value"));

		unopened.beginTransaction();
		unopened.endTransaction();
		Thread second = new Thread(new Runnable() {
			public void run() {
				unopened.beginTransaction();
			}
		});
		// A daemon thread, so a blocked begin cannot keep the JVM alive. The join then limits the
		// wait to five seconds.
		second.setDaemon(true);
		second.start();
		second.join(5000);
		// A live thread would mean the first begin left a lock held.
		assertFalse(second.isAlive());
	}

	@Test
	public void keyValuesAndHistoryValuesAreKept() {
		DBBase base = DBBase.getInstance();
		base.updateKeyValue("_test_key", "one");
		// A second update for the same key overwrites the first instead of adding a row.
		base.updateKeyValue("_test_key", "two");
		assertEquals("two", base.getKeyValue("_test_key"));
		base.deleteKeyValue("_test_key");
		assertNull(base.getKeyValue("_test_key"));

		// Keyed by the two strings, with a list of mixed types that must come back equal.
		base.updateHistoryValue(new DBHistoryModel("news", "top", new ArrayList<Object>(Arrays.asList("a", 1))));
		DBHistoryModel back = base.getHistoryValue(new DBHistoryModel("news", "top"));
		assertEquals(Arrays.asList("a", 1), back.getDataList());
		assertTrue(back.getUpdateTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
	}

	@Test
	public void serverListNamesAndAddressesAreSavedAndReloaded() {
		ServerList servers = ServerList.getInstance();
		// A comma-separated list. getServer returns one entry of it, and either one is accepted.
		servers.setServers("TestServer", "127.0.0.1:1,127.0.0.1:2");
		String picked = servers.getServer("TestServer");
		assertTrue(picked, picked.equals("127.0.0.1:1") || picked.equals("127.0.0.1:2"));
		assertEquals("", servers.getServer("NoSuchServer"));
		servers.setServers(ServerList.R_SKY, "127.0.0.1:8443");
		servers.setServers(ServerList.R_IM, "127.0.0.1:8443");
		servers.saveToRMS();

		Map<String, String> reloaded = new HashMap<String, String>();
		// Reading the saved rows back as ServerNodeInfo shows the whole comma list stored under
		// each name.
		for (Object row : DBManager.getInstance().selectAll(ServerNodeInfo.class)) {
			ServerNodeInfo node = (ServerNodeInfo) row;
			reloaded.put(node.getServerName(), node.getServerAddress());
		}
		assertEquals("127.0.0.1:1,127.0.0.1:2", reloaded.get("TestServer"));
		assertEquals("127.0.0.1:8443", reloaded.get(ServerList.R_SKY));
		assertEquals("127.0.0.1:8443", reloaded.get(ServerList.R_IM));
	}
}
