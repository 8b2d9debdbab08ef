/*
 * Checks the recent-conversation list kept by RecentlyMessageTable. The newest conversation comes
 * first, with one entry per conversation. The list is saved to message/RecentlyMessage.json, where
 * a new table loads it. A file cut short, or an empty file, must load as an empty list that still
 * accepts updates.
 */
package com.jalravo.im.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalravo.StandInSession;
import com.jalravo.im.base.UserManager;
import com.jalravo.im.cache.RecentlyMessageTable.RecentlyMessage;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentlyMessageTableTest {

	@Test
	public void latestConversationComesFirstAndTheListIsSavedForTheNextLoad() {
		int me = UserManager.Instance().getImUserId();
		RecentlyMessageTable table = new RecentlyMessageTable();
		// Four updates for three conversations. The later message with 9 replaces the earlier
		// entry and moves to the top with type 9 and status 1.
		table.updateSingleMessage(9, me, 0, 0, "from 9");
		table.updateGroupMessage(300, 0, 0, "in group 300");
		table.updateSingleMessage(me, 7, 0, 0, "to 7");
		table.updateSingleMessage(me, 9, 9, 1, null);
		// Runs the main looper ahead so the delayed save is posted, then waits for the file to
		// appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "message/RecentlyMessage.json");
		StandInSession.await(saved::exists);

		// A fresh table reads its list from the saved file.
		List<RecentlyMessage> loaded = new RecentlyMessageTable().getRecentlyMessage();
		assertEquals(3, loaded.size());
		assertEquals(9, loaded.get(0).getToId());
		assertEquals(9, loaded.get(0).getType());
		assertEquals(1, loaded.get(0).getStatus());
		assertEquals(RecentlyMessageTable.MESSAGETYPE_SINGLE, loaded.get(0).getMsgType());
		assertEquals("to 7", loaded.get(1).getContent());
		assertEquals(300, loaded.get(2).getFromId());
		assertEquals(RecentlyMessageTable.MESSAGETYPE_GROUP, loaded.get(2).getMsgType());
	}

	@Test
	public void aFileCutShortLoadsAsAnEmptyListThatTakesNewMessages() throws Exception {
		File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "message/RecentlyMessage.json");
		saved.getParentFile().mkdirs();
		// A truncated JSON array, and an empty file.
		for (String cut : new String[] { "[{\"fromId\":9,\"toId\":", "" }) {
			Files.write(saved.toPath(), cut.getBytes("UTF-8"));
			RecentlyMessageTable table = new RecentlyMessageTable();
			assertEquals(0, table.getRecentlyMessage().size());
			table.updateGroupMessage(300, 0, 0, "in group 300");
			assertEquals(1, table.getRecentlyMessage().size());
		}
	}
}
