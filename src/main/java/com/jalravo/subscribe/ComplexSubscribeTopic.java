/*
 * Groups the subscriptions that share one subscribe id and class. topicList and contentList are
 * parallel: the content at index i belongs to the topic at index i, and both are added and removed
 * together. Every add and delete also updates mergedContent, so its reference counts follow the
 * ids each topic holds.
 */
package com.jalravo.subscribe;

import java.util.Vector;

public class ComplexSubscribeTopic {

	private Vector topicList;
	private Vector contentList;
	private ComplexSubscribeContent mergedContent;
	private ISubscribeTopic subscribeTopic;
	private short subscribId;
	private byte subscribeClass;
	
	public ComplexSubscribeTopic(short subscribeId, byte subscribeClass, ISubscribeTopic subscribeTopic) {
		mergedContent = new ComplexSubscribeContent();
		// Builds a new SubscribeTopic by adding each indicator id once for each of its values.
		this.subscribeTopic = subscribeTopicCreateAndReplicate(subscribeTopic);
		this.subscribId = subscribeId;
		this.subscribeClass = subscribeClass;
		topicList = new Vector();
		contentList = new Vector();
	}

	private ISubscribeTopic subscribeTopicCreateAndReplicate(
			ISubscribeTopic subscribeTopic) {
		ISubscribeTopic  c = new SubscribeTopic();
		for(int i=0;i<subscribeTopic.getCount();i++){
			Vector indicatorValueList = subscribeTopic.getIndicatorValueList(i);
			for(int j=0;j<indicatorValueList.size();j++)
				c.add(subscribeTopic.getIndicatorId(i), (String)indicatorValueList.elementAt(j));
		}
		return c;
	}

	public ComplexSubscribeContent getMergedContent() {
		return mergedContent;
	}
	public int getSubscribeCount(){
		return contentList.size();
	}
	public ISubscribeTopic getTopicObject(int index){
		if((index>=0)&&(index<topicList.size()))
			return (ISubscribeTopic)topicList.elementAt(index);
		else
			return null;
	}
	/**
	 * Uses Vector.indexOf, so topics match by equals, and -1 means no match.
	 */
	private int search(ISubscribeTopic subscribeTopic) {
		return topicList.indexOf(subscribeTopic);
	}

	/**
	 * 尝试将一个订阅内容加入到一个已存在的订阅内容中
	 * @param content1 一个已存在订阅消息
	 * @param content2 欲合并的订阅消息
	 */
	protected void contentMerge(ISubscribeContent content1,
			ISubscribeContent content2) {
		// Walks content2 backward because deleteByIndex shifts later entries. Ids that content1
		// already holds are dropped from content2, leaving only the ids newly added.
		for (int i = content2.getCount() - 1; i >= 0; i--) {
			if (!content1.add(content2.getIndicatorId(i))) {
				content2.deleteByIndex(i);
			}
		}

	}
	/**
	 * 尝试将一个订阅内容从一个订阅存在的订阅内容中删除
	 * @param content1 已存的订阅消息
	 * @param content2 欲删除的订阅消息
	 */
	protected void contentSplit(ISubscribeContent content1,
			ISubscribeContent content2) {
		for (int i = content2.getCount() - 1; i >= 0; i--) {
			// Ids that content1 did not hold are dropped from content2, so content2 ends with only
			// the ids really removed.
			if (!content1.delete(content2.getIndicatorId(i))) {
				content2.deleteByIndex(i);
			}
		}

	}


	public void add(ISubscribeTopic subscribeTopic,ISubscribeContent content) {
		int index = search(subscribeTopic);
		if (index != -1) {
			ISubscribeContent tmpSubscribeContent = (ISubscribeContent) contentList
					.elementAt(index);
			// This changes the caller's content: afterwards it holds only new ids, so the
			// addContent below adds one reference per id per topic.
			contentMerge(tmpSubscribeContent, content);
		} else {
			topicList.addElement(subscribeTopic);
			// 需要复制一份订阅内容
			contentList.addElement(content.replicate());
		}
		//在总订阅中加上此订阅内容
		mergedContent.addContent(content);

	}
	public void delete(ISubscribeTopic subscribeTopic,ISubscribeContent content) {
		int index = search(subscribeTopic);
		if (index != -1) {
			ISubscribeContent tmpSubscribeContent = (ISubscribeContent) contentList.elementAt(index);
			// After the split, content holds only the removed ids, so only those lose a reference
			// in the merged counts.
			contentSplit(tmpSubscribeContent, content);
			//更新合并后订阅内容
			mergedContent.deleteContent(content);
			//如果对这个Topic所有内容均已然退订,则从主题表中删除
			if(tmpSubscribeContent.getCount()<=0){
				topicList.removeElementAt(index);
				contentList.removeElementAt(index);				
			}
		}
		
	}
	public void delete(ISubscribeTopic subscribeTopic) {
		int index = search(subscribeTopic);
		if (index != -1) {
			ISubscribeContent tmpSubscribeContent = (ISubscribeContent) contentList.elementAt(index);
			//更新合并后订阅内容并从主题表中删除
			mergedContent.deleteContent(tmpSubscribeContent);
			topicList.removeElementAt(index);
			contentList.removeElementAt(index);				
		}
		
	}

	public short getSubscribId() {
		return subscribId;
	}
	public void setSubscribId(short subscribId) {
		this.subscribId = subscribId;
	}

	public byte getSubscribeClass() {
		return subscribeClass;
	}

	public void setSubscribeClass(byte subscribeClass) {
		this.subscribeClass = subscribeClass;
	}

	public ISubscribeTopic getSubscribeTopic() {
		return subscribeTopic;
	}

	public void setSubscribeTopic(ISubscribeTopic subscribeTopic) {
		this.subscribeTopic = subscribeTopic;
	}

}
