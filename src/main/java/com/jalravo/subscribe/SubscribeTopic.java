/*
 * Stores a topic as indicator records kept sorted by ascending indicator id, each holding a list
 * of distinct string values, plus an optional publish delegate. add and delete locate records
 * through a binary search over the ids. The index-based getters give 0 or null for an index out of
 * range. SubscribeManager.compareTopic relies on this id order when comparing topics.
 */
package com.jalravo.subscribe;

import java.util.Vector;

/**
 * 订阅主题实现
 */
public class SubscribeTopic implements ISubscribeTopic
{
    /**
     * Records stay sorted by indicator id, and getTopicList returns this live vector, not a copy.
     */
    private Vector topicList = new Vector();
    private IPublishDelegate publishDelegate;

    public SubscribeTopic()
    {
        ;
    }

    public Vector getTopicList()
    {
        return this.topicList;
    }

    /**
     * 二分法，返回订阅主题item的位置
     *
     * @param aIndicatorId
     * @return
     */
    private ComplexReturnAssist binaryPosition(short aIndicatorId)
    {
        // Returns the match's index, or the insertion index when the id is absent. For example,
        // with ids [2,5,9] and a search for 6: mid=1 (5<6) gives lo=2 and index 2, then mid=2
        // (9>6) gives hi=1 and index 2, so the new record goes before 9.
        ComplexReturnAssist ra = new ComplexReturnAssist();
        int lo = 0;
        int hi = this.topicList.size() - 1;
        int mid = 0;
        while (lo <= hi)
        {
            mid = (hi + lo) / 2;
            short tmpIndicatorId = ((SubscribeTopicRecord) this.topicList.elementAt(mid)).getIndicatorId();
            if (tmpIndicatorId == aIndicatorId)
            {
                ra.setIndex(mid);
                ra.setExist(true);
                break;
            }
            else if (tmpIndicatorId < aIndicatorId)
            {
                lo = mid + 1;
                ra.setIndex(lo);
            }
            else
            {
                hi = mid - 1;
                ra.setIndex(mid);
            }
        }
        return ra;
    }

    public void add(short indicatorId, String indicatorValue)
    {
        // 根据前提，主题内容一定按从小到大的顺序存放
        // 采用二分法，找到该新增数据的插入位置
        ComplexReturnAssist ra = this.binaryPosition(indicatorId);
        // A new id gets a fresh record at the computed position, while an existing id only gains a
        // value not already in its list. Values keep insertion order, so two topics compare equal
        // in compareValueList only if their values were added in the same order.
        if (!ra.isExist())
        {
            SubscribeTopicRecord record = new SubscribeTopicRecord();
            record.setIndicatorId(indicatorId);
            record.addIndicatorValue(indicatorValue);
            this.topicList.insertElementAt(record, ra.getIndex());
        }
        else
        {
            SubscribeTopicRecord record = (SubscribeTopicRecord) this.topicList.elementAt(ra.getIndex());
            // 之前没有这个值，才增加，否则，不增加
            if (!record.getIndicatorValueList().contains(indicatorValue))
            {
                record.addIndicatorValue(indicatorValue);
            }
        }
    }

    public void add(short indicatorId, Vector indicatorValueList)
    {
        // Each string goes through the single-value add, so duplicates are skipped one by one, and
        // every element must be a String.
        for (int i = 0; i < indicatorValueList.size(); i++)
        {
            String indicatorValue = (String) indicatorValueList.elementAt(i);
            this.add(indicatorId, indicatorValue);
        }
    }

    public void clear()
    {
        this.topicList.removeAllElements();
    }

    public void delete(short indicatorId)
    {
        // 根据前提，主题内容一定按从小到大的顺序存放
        // 采用二分法，找到该删除内容的位置
        ComplexReturnAssist ra = this.binaryPosition(indicatorId);
        // 存在，才需要删除
        if (ra.isExist())
        {
            // The whole record for the id is removed with all its values, and an absent id is
            // ignored.
            this.topicList.removeElementAt(ra.getIndex());
        }
    }

    public int getCount()
    {
        return this.topicList.size();
    }

    public short getIndicatorId(int index)
    {
        // An index out of range gives 0, the same value as a real indicator id of 0.
        if (index >= 0 && index < this.topicList.size())
        {
            return ((SubscribeTopicRecord) this.topicList.elementAt(index)).getIndicatorId();
        }
        return 0;
    }

    public String getIndicatorValue(int index1, int index2)
    {
        String indicatorValue = null;
        // Returns null when either index is out of range.
        if (index1 >= 0 && index1 < this.topicList.size())
        {
            Vector valueList = ((SubscribeTopicRecord) this.topicList.elementAt(index1)).getIndicatorValueList();
            if (index2 >= 0 && index2 < valueList.size())
            {
                indicatorValue = (String) valueList.elementAt(index2);
            }
        }
        return indicatorValue;
    }

    public Vector getIndicatorValueList(int index)
    {
        // Returns the record's live value list, or null for an index out of range.
        if (index >= 0 && index < this.topicList.size())
        {
            return ((SubscribeTopicRecord) this.topicList.elementAt(index)).getIndicatorValueList();
        }
        return null;
    }

    public IPublishDelegate getPublishDelegate()
    {
        return this.publishDelegate;
    }

    public void setPublishDelegate(IPublishDelegate delegate)
    {
        this.publishDelegate = delegate;
    }
}
