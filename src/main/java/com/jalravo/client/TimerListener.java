/*
 * The callback type used by TimerChunk and TimerController. onTime receives the stored argument
 * and an integer tag.
 */
package com.jalravo.client;

/**
 * 时间轴监听
 */
public interface TimerListener {
	public void onTime(Object vars, int mark);
}
