/*
 * Checks that the single and group message tables close every cursor their queries open. The
 * cache's helper is built by reflection around a cursor factory that counts each cursor made and
 * each one closed. One row is written to each table. Five reads per table are then checked against
 * the expected row counts, and the opened and closed totals must match.
 */
package com.jalravo.im.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.jalravo.im.cache.GroupMessageTable.GroupMessage;
import com.jalravo.im.cache.SingleMessageTable.SingleMessage;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageTableTest {

	private int opened;
	private int closed;

	@Test
	public void queriesCloseTheirCursors() throws Exception {
		// the cache's own helper, on a database whose cursors count their closing
		Constructor<MessageDatabase> make = MessageDatabase.class.getDeclaredConstructor(Context.class, String.class,
				SQLiteDatabase.CursorFactory.class, int.class);
		make.setAccessible(true);
		// A database name of its own keeps this helper apart from the app's regular cache file; 3
		// is the version passed to the helper.
		MessageDatabase db = make.newInstance(RuntimeEnvironment.getApplication(), "CURSOR_TEST",
				(SQLiteDatabase.CursorFactory) (SQLiteDatabase d, SQLiteCursorDriver driver, String table,
						SQLiteQuery query) -> {
					opened++;
					return new SQLiteCursor(driver, table, query) {
						@Override
						public void close() {
							super.close();
							closed++;
						}
					};
				}, 3);
		SingleMessageTable single = new SingleMessageTable(db);
		GroupMessageTable group = new GroupMessageTable(db);
		SingleMessage message = new SingleMessage();
		message.setFromId(1);
		message.setToId(2);
		single.addNewMessage(message);
		GroupMessage groupMessage = new GroupMessage();
		groupMessage.setFromId(1);
		groupMessage.setGroupId(300);
		group.addNewMessage(groupMessage);

		assertEquals(1, single.query(2).size());
		// A user id with no rows gives an empty list.
		assertEquals(0, single.query(5).size());
		assertEquals(1, single.query(2, 0, 10).size());
		assertEquals(0, single.query(2, 1, 10).size());
		assertEquals(1, single.sumUserId(2));
		assertEquals(1, group.query(300).size());
		assertEquals(0, group.query(5).size());
		assertEquals(1, group.query(300, 0, 10).size());
		assertEquals(0, group.query(300, 1, 10).size());
		assertEquals(1, group.sumUserId(300));
		// Across all ten reads above, ten cursors were opened in total.
		assertEquals(10, opened);
		assertEquals(opened, closed);
		db.close();
	}
}
