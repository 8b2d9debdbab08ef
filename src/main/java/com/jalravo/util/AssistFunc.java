package com.jalravo.util;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

/**
 * Static helpers over the platform: thread sleep and wait/notify on a lock, the current date,
 * big-endian stream reads and Hashtables keyed by int.
 */
public class AssistFunc {

	public static void sleep(long ms) throws InterruptedException {
		Thread.sleep(ms);
	}

	/**
	 * Callers already hold the lock's monitor.
	 */
	public static void wait(Object lock) throws InterruptedException {
		// Without holding the monitor this throws IllegalMonitorStateException. A wait can also
		// end with no notify, so callers recheck their condition.
		lock.wait();
	}

	public static void wait(Object lock, long timeoutMs) throws InterruptedException {
		// A timeout of 0 waits with no limit.
		lock.wait(timeoutMs);
	}

	public static void notify(Object lock) {
		lock.notify();
	}

	public static void notifyAll(Object lock) {
		lock.notifyAll();
	}

	public static String getCurDate(String pattern) {
		return TimeCalculate.getFormatTime(pattern);
	}

	/**
	 * Reads byteCount bytes as an unsigned number, most significant byte first; a short stream
	 * gives what was read.
	 */
	public static long readIntFromStream(ByteArrayInputStream in, int byteCount) {
		long value = 0;
		// For example, bytes 01 02 with byteCount 2 give 258. With byteCount above 8, only the
		// last 8 bytes read remain.
		for (int i = 0; i < byteCount; i++) {
			int b = in.read();
			if (b < 0) {
				break;
			}
			value = (value << 8) | b;
		}
		return value;
	}

	public static void addKeyAndValue(Hashtable table, int key, Object value) {
		// Keys are boxed to Integer, so get and remove with the same int find the entry.
		table.put(Integer.valueOf(key), value);
	}

	public static Object getValueByKey(Hashtable table, int key) {
		return table.get(Integer.valueOf(key));
	}

	public static void removeByKey(Hashtable table, int key) {
		table.remove(Integer.valueOf(key));
	}
}
