/*
 * Keeps a list of topic/content record pairs for one subscriber, addressed by their position in
 * the list. The subscriber registers itself with the SubscribeManager in the constructor and keeps
 * the value that call returns as its own index. The subscribe, unsubscribe and cancel calls pass
 * this object and a position on to the manager.
 */
package com.jalravo.subscribe;

import java.util.Vector;

public class Subscriber implements ISubscriber{

	private SubscribeManager subscribeManager;
	//用于订阅管理的索引
	private int index;
	//订阅分组，个人，应用，平台订阅
	private byte subscribeClass;
	//话题和消息内容
	private Vector topicAndContentList;
	
	public Subscriber(SubscribeManager subscribeManager,byte subscribeClass)
	{
		this.subscribeManager = subscribeManager;
		this.subscribeClass = subscribeClass;
		topicAndContentList = new Vector();
		// Registration runs last, so the class and list are already set when the manager receives
		// this object; the returned value is what getIndex reports.
		this.index = subscribeManager.addSubscriber(this);
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public void cancelAllSubscribe()
	{
		subscribeManager.cancelAllSubscribe(this);
	}

	public void cancelSubscribe(int index)
	{
		subscribeManager.cancelSubscribe(this,index);
	}

	public int getCount() {
		return this.topicAndContentList.size();
	}
	
	public byte getSubscribeClass() 
	{
		return subscribeClass;
	}

	public ISubscribeContent getSubscribeContent(int index) {
		// Any position outside 0..size-1, negative ones included, gives null instead of an
		// exception.
		if((index>=0)&&(index<topicAndContentList.size()))
		{
			SubscribeTopicAndContentRecord record = (SubscribeTopicAndContentRecord) topicAndContentList.elementAt(index);
			return record.getSubscribeContent();
		}
		else
		{
			return null;
		}
	}

	public ISubscribeTopic getSubscribeTopic(int index) {
		if((index>=0)&&(index<topicAndContentList.size()))
		{
			SubscribeTopicAndContentRecord record = (SubscribeTopicAndContentRecord) topicAndContentList.elementAt(index);
			return record.getSubscribeTopic();
		}
		else
		{
			return null;
		}
	}

	public int newTopicAndContent() 
	{
		SubscribeTopicAndContentRecord record = new SubscribeTopicAndContentRecord();
		record.setSubscribeTopic(new SubscribeTopic());
		record.setSubscribeContent(new SubscribeContent());
		topicAndContentList.addElement(record);
		// Records are only ever appended here, so the first call returns 0, the next 1, and so on;
		// that position is what subscribe, unSubscribe and the getters take.
		return (topicAndContentList.size()-1);
	}

	public void subscribe(int index) {
		subscribeManager.subscribe(this,index);
	}

	public void unSubscribe(int index) 
	{
		try
		{
			// Exceptions from the manager are printed and swallowed, so the caller gets no sign of
			// failure.
			subscribeManager.unSubscribe(this,index);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
