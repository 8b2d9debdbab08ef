/*
 * Hands out request serial numbers from one shared instance. Synchronous numbers cycle within 1 to
 * 4095 and asynchronous ones within 4096 to 32767, so the two ranges never overlap.
 */
package com.jalravo.util;

public class SerialNumGenerator {
	public static final int Max_SyncRequest_SerialNum = 4096;
	
	private short syncNum = 0;
	private short asynNum = Max_SyncRequest_SerialNum;
	
	private SerialNumGenerator() {
	}

	private static SerialNumGenerator _instance = null;

	public static synchronized SerialNumGenerator getSerialNumGenerator() {
		if (_instance == null) {
			_instance = new SerialNumGenerator();
		}

		return _instance;
	}
	
	public synchronized short getSyncNum() {
		// The counters are read through the singleton rather than through this, so any instance
		// would share them.
		SerialNumGenerator generator = SerialNumGenerator.getSerialNumGenerator();
		// Example: after 4095 the increment gives 4096, which resets to 1.
		generator.syncNum++;
		
		// 如果超过了最大数，就循环
		if (generator.syncNum >= Max_SyncRequest_SerialNum) {
			generator.syncNum = 1;
		}
		
		return generator.syncNum;
	}
	
	public synchronized short getASynNum() {
		SerialNumGenerator generator = SerialNumGenerator.getSerialNumGenerator();
		// The first call returns 4097. Once asynNum passes 32767 the short wraps to -32768, which
		// is below 4096 and so resets to 4096.
		generator.asynNum++;
		
		// 如果小于最大数，就从最大数循环
		if (generator.asynNum < Max_SyncRequest_SerialNum) {
			generator.asynNum = Max_SyncRequest_SerialNum;
		}
		
		return generator.asynNum;
	}
}
