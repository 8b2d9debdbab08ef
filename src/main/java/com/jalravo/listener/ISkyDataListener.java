/*
 * Callback interface that receives SkyCallbackData from the messaging layer.
 */
package com.jalravo.listener;

import com.jalravo.message.SkyCallbackData;

public interface ISkyDataListener {
	public void OnSkyCallback(SkyCallbackData message);
}
