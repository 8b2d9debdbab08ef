package com.jalravo.im.msgdata;

/**
 * Read state of an offline message; None means not yet known.
 */
public enum MessageStatus {
	None,
	UnRead,   //未读
	HasRead   //已读
}
