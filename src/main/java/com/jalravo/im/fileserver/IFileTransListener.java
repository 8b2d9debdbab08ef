package com.jalravo.im.fileserver;

/**
 * Callbacks for one transfer, all keyed by task id.
 */
public interface IFileTransListener {
	public void onStart(int fileSize, String taskId, String userData);

	/**
	 * size is the progress amount reported for the given task.
	 */
	public void onPrograss(int size, String taskId, String userData);

	public void onEnd(String taskId, String userData);
	
	public void onError(int errorCode, String taskId, String userData, String extraInfo);
}
