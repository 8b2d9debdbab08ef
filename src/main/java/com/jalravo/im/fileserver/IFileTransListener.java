package com.jalravo.im.fileserver;

/**
 * Callbacks for one transfer, all keyed by task id.
 */
public interface IFileTransListener {
	public void onStart(int transType, String filePath, String taskTag);

	/**
	 * percent is the progress of the given task, from 0 to 100.
	 */
	public void onPrograss(int percent, String filePath, String taskTag);

	public void onEnd(String filePath, String taskTag);
	
	public void onError(int errorCode, String errorInfo, String filePath, String taskTag);
}
