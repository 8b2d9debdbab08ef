/*
 * Holds one indicator of a topic: its id and the values added for it. SubscribeTopic keeps these
 * values free of duplicates and relies on the getter returning the live list.
 */
package com.jalravo.subscribe;

import java.util.Vector;

/**
 * 订阅主题记录
 *
 */
public class SubscribeTopicRecord
{
    private short indicatorId;
    private Vector indicatorValueList;

    public SubscribeTopicRecord()
    {
        super();
        indicatorValueList = new Vector();
    }

    public short getIndicatorId()
    {
        return indicatorId;
    }

    public void setIndicatorId(short indicatorId)
    {
        this.indicatorId = indicatorId;
    }

    public Vector getIndicatorValueList()
    {
        return indicatorValueList;
    }

    public void addIndicatorValue(String indicatorValue)
    {
        // Appends without checking for duplicates, which is left to SubscribeTopic.add.
        this.indicatorValueList.addElement(indicatorValue);
    }

}
