/*
 * Holds one pending one-shot timer entry: a callback, its argument, an absolute deadline and a
 * command id.
 */
package com.jalravo.client;

class TimerChunk {

	public TimerChunk(TimerListener listener, Object obj, long time, int commandId) {
		this.listener = listener;
		this.time = time;
		this.obj = obj;
		this.commandId = commandId;
	}

	/**监听器*/
	public TimerListener listener;
	/**执行时间*/
	public long time;
	/**需要时间监听器回来的参数*/
	public Object obj;
	/**命令号*/
	public int commandId;
}
