/*
 * Checks three background worker threads under timing and failure. The pooled worker must run a
 * target handed over just before it waits again. The subscribe thread must repeat a request that
 * returned false. The send thread must keep running after one send throws. Each test drives the
 * real thread against an anonymous agent or connector that counts calls, and then polls with await
 * until the counter or flag reaches the value it expects.
 */
package com.jalravo.thread;

import static com.jalravo.StandInSession.await;
import static org.junit.Assert.assertTrue;

import com.jalravo.client.SkyAgent;
import com.jalravo.client.SkyConnector;
import com.jalravo.message.MessageBuffer;
import com.jalravo.message.SkyMessage;
import com.jalravo.subscribe.ComplexReturnAssist;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pooled worker, the subscribe thread and the send thread when a step fails or comes early. */
@RunWith(RobolectricTestRunner.class)
public class WorkerThreadsTest {

	@Test
	public void aPooledWorkerRunsATargetSetBeforeItWaits() throws Exception {
		ThreadPool pool = ThreadPool.instance();
		CountDownLatch running = new CountDownLatch(1);
		CountDownLatch held = new CountDownLatch(1);
		CountDownLatch second = new CountDownLatch(1);
		AtomicReference<Thread> worker = new AtomicReference<>();
		// The task records its own thread, so the test can later lock on that thread object, and
		// then it parks on held until the test lets it finish.
		pool.start(() -> {
			worker.set(Thread.currentThread());
			running.countDown();
			try {
				held.await();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
		running.await();
		// The worker, back in the pool, is held at its own lock, so the next target comes first.
		synchronized (worker.get()) {
			held.countDown();
			// The state becomes BLOCKED only once the finished task's worker tries to enter the
			// monitor the test holds. The second start therefore lands before the worker reaches
			// its wait.
			await(() -> worker.get().getState() == Thread.State.BLOCKED);
			pool.start(second::countDown);
		}
		// The two-second bound makes a lost target fail the test instead of hanging it.
		assertTrue(second.await(2, TimeUnit.SECONDS));
	}

	@Test
	public void aFailedSubscribeRequestIsTriedAgain() {
		AtomicInteger tries = new AtomicInteger();
		SkyAgent agent = new SkyAgent() {
			@Override
			public boolean isLogin() {
				return true;
			}

			@Override
			public boolean subscribeForServer(ComplexReturnAssist assist) {
				// The first call gets 1 and returns false, and the second gets 2 and returns true,
				// so exactly one retry is needed to succeed.
				return tries.incrementAndGet() > 1;
			}
		};
		SubscribeThread thread = new SubscribeThread(agent);
		try {
			thread.setPause(false);
			thread.start();
			thread.sendSignal(new ComplexReturnAssist());
			await(() -> tries.get() == 2);
		} finally {
			thread.askStop();
			agent.terminate();
		}
	}

	@Test
	public void aFailedSendReleasesItsSenderAndTheThreadGoesOn() {
		AtomicInteger sends = new AtomicInteger();
		SkyConnector connector = new SkyConnector() {
			@Override
			public boolean isConnected() {
				return true;
			}

			@Override
			public boolean send(byte[] buffer, int size) {
				// Only the first send throws. Every later one returns false, so the second message
				// still takes the failing path, this time without an exception.
				if (sends.incrementAndGet() == 1) {
					throw new IllegalStateException("the stream broke");
				}
				return false;
			}
		};
		MessageBuffer buffer = new MessageBuffer();
		buffer.postMessageToBuffer(new SkyMessage());
		SkyMessage waited = new SkyMessage();
		// Flag 1 marks a message whose sender waits. The test ends once the thread, having
		// survived the first message's exception, sets it to 0.
		waited.setFlag(1);
		buffer.postMessageToBuffer(waited);
		SendMessageThread thread = new SendMessageThread(buffer, connector, null);
		try {
			thread.setPause(false);
			thread.start();
			await(() -> waited.getFlag() == 0);
		} finally {
			// Both threads are stopped in finally, so a timed-out await does not leave them
			// running into later tests.
			thread.askStop();
			connector.terminateThread();
		}
	}
}
