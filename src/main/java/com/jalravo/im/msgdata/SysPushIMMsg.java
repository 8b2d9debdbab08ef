package com.jalravo.im.msgdata;

/**
 * Payload of a system push handed to unreadMsgBroadcast listeners.
 */
public class SysPushIMMsg {
}
