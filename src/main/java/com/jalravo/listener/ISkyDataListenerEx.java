/*
 * Extends the data callback with an error callback that takes two integer codes.
 */
package com.jalravo.listener;

public interface ISkyDataListenerEx extends ISkyDataListener{
	public void OnSkyError(int errCode, int errPara);
}
