/*
 * A single background thread with its own looper; post queues runnables so they run one at a time,
 * in order, on that thread.
 */
package com.jalravo.util;

import android.os.Handler;
import android.os.HandlerThread;

public class IOThreadPool extends HandlerThread{
	private static final IOThreadPool instance = new IOThreadPool("IOThread");
	public static IOThreadPool Instance() {
		return instance;
	}
	
	private Handler handler;
	
	private IOThreadPool(String name) {
		super(name);
		// The thread must be started first, because getLooper returns null for a thread that is
		// not alive.
		start();
		 handler = new Handler(getLooper());
	}
	
	
	public void post(Runnable action) {
		handler.post(action);
	}
}
