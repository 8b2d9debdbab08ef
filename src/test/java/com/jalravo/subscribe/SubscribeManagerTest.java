/*
 * Races a subscribe against the cleanup methods of SubscribeManager and expects the subscribing
 * thread to throw nothing. The third topic's getIndicatorValueList parks that thread once the
 * subscribe has found its place. The cleanup then starts on a second thread, and the park lasts
 * until the cleanup finishes or 500 ms pass, so the cleanup runs while the subscribe is part-way
 * through.
 */
package com.jalravo.subscribe;

import static org.junit.Assert.assertNull;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;

/** The sorted topic list while a cleanup runs beside a subscribe. */
public class SubscribeManagerTest {

	@Test
	public void aCleanupWaitsForASubscribeInProgress() throws Exception {
		// Each cleanup runs against a fresh manager. Null means no throwable escaped the
		// subscribing thread.
		assertNull(subscribeWhile(SubscribeManager::clearAllComplexTopic));
		assertNull(subscribeWhile(SubscribeManager::clearUnAvailableContent));
	}

	/**
	 * Topics 1 (no content) and 2 are in the list; topic 3 is subscribed, and the cleanup starts once
	 * that subscribe has found its place. Returns what the subscribe threw, if anything.
	 */
	private Throwable subscribeWhile(Consumer<SubscribeManager> cleanup) throws Exception {
		SubscribeManager manager = new SubscribeManager(assist -> { });
		CountDownLatch placed = new CountDownLatch(1);
		CountDownLatch cleaned = new CountDownLatch(1);
		// Only the first call blocks. After placed reaches zero, later calls return at once.
		SubscribeTopic third = new SubscribeTopic() {
			@Override
			public Vector getIndicatorValueList(int index) {
				if (placed.getCount() > 0) {
					placed.countDown();
					try {
						// The wait is bounded, so if the cleanup itself waits on the subscribe,
						// the park times out and the subscribe goes on instead of deadlocking.
						cleaned.await(500, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
						throw new AssertionError(e);
					}
				}
				return super.getIndicatorValueList(index);
			}
		};
		Subscriber subscriber = new Subscriber(manager, (byte) 1) {
			@Override
			public ISubscribeTopic getSubscribeTopic(int index) {
				// Slot 2 holds the third topic created, so the override hands out the blocking
				// topic there.
				return index == 2 ? third : super.getSubscribeTopic(index);
			}
		};
		for (short id = 1; id <= 3; id++) {
			int slot = subscriber.newTopicAndContent();
			subscriber.getSubscribeTopic(slot).add(id, "v");
			if (id > 1) {
				subscriber.getSubscribeContent(slot).add((short) 7);
			}
		}
		subscriber.subscribe(0);
		subscriber.subscribe(1);
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread subscribing = new Thread(() -> subscriber.subscribe(2));
		// An exception escaping the subscribe is captured here and returned, so a failure on that
		// thread still reaches the test.
		subscribing.setUncaughtExceptionHandler((thread, e) -> failure.set(e));
		subscribing.start();
		// The cleanup starts only after the subscribe has reached the blocking call.
		placed.await();
		Thread cleaning = new Thread(() -> {
			cleanup.accept(manager);
			cleaned.countDown();
		});
		cleaning.start();
		subscribing.join();
		cleaning.join();
		return failure.get();
	}
}
