/*
 * Holds one subscribe topic paired with its subscribe content. Both start as null and are set only
 * through the setters.
 */
package com.jalravo.subscribe;

/**
 * 订阅主题和内容记录，包括订阅主题对象、订阅主题的订阅、取消订阅内容
 */
public class SubscribeTopicAndContentRecord
{
    private ISubscribeTopic subscribeTopic;
    private ISubscribeContent subscribeContent;

    public SubscribeTopicAndContentRecord()
    {
    }

    public ISubscribeTopic getSubscribeTopic()
    {
        return subscribeTopic;
    }

    public void setSubscribeTopic(ISubscribeTopic subscribeTopic)
    {
        this.subscribeTopic = subscribeTopic;
    }

    public ISubscribeContent getSubscribeContent()
    {
        return subscribeContent;
    }

    public void setSubscribeContent(ISubscribeContent subscribeContent)
    {
        this.subscribeContent = subscribeContent;
    }
}
