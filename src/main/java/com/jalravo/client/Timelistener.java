/*
 * Declares the same onTime shape as TimerListener, but TimerChunk and TimerController use
 * TimerListener.
 */
package com.jalravo.client;

/**
 * 时间轴监听
 */
public interface Timelistener {
	public void onTime(Object vars, int mark);
}
