package com.jalravo.im.msgdata;

/**
 * 消息缓存类型
 * 
 *
 */
public class CacheMessageType {
	
	/**
	 * 单人消息
	 */
	public static final int CACHESINGLE_MSGTYPE = 0;
	
	/**
	 * 群组消息
	 */
	public static final int CACHEGROUP_MSGTYPE = 1;
	
	/**
	 * 系统消息
	 */
	public static final int CACHESYS_MSGTYPE = 2;
	
	/**
	 * 创建群组排队消息
	 */
	public static final int CACHECREATEGROUP_MSGTYPE = 3;
	

}
