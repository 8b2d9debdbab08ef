/*
 * Callback contract that receives a ComplexReturnAssist when a subscribe signal is sent.
 */
package com.jalravo.subscribe;

public interface ISkySubscribeNotify {

	/**
	 * 发送订阅信号</p>
	 */
	void sendSubscribeSignal(ComplexReturnAssist retAssist);

}
