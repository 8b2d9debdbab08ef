package com.jalravo.thread;

/**
 * 线程标记接口
 */

public interface IThread {
	
}
