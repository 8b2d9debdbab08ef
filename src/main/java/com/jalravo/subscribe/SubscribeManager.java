/*
 * Tracks registered subscribers and merges their topics into combined topics. Each combined topic
 * is keyed by subscribe class plus topic content and carries an id taken from a number pool.
 * subscribe, unSubscribe and cancelSubscribe read a subscriber's topic and content at an index,
 * then locate the combined topic by binary search and update it under lockObj. They call the
 * notifier's sendSubscribeSignal after the lock is released. serializeAllSubscribe turns one
 * pending change per call into wire records, and pushPublishInfo routes incoming publish data by
 * subscribe id to the publish delegates of the matching topic objects. Adding and removing
 * subscribers synchronizes on the manager itself, while the combined-topic list is guarded by
 * lockObj.
 */
package com.jalravo.subscribe;

import com.jalravo.message.PacketStream;
import com.jalravo.util.AssistFunc;
import com.jalravo.util.IThread;
import com.jalravo.util.NumberConvert;
import com.jalravo.util.Threading;

import java.util.Vector;

/**
 * 订阅信号和发布信号、订阅消息
 */
public class SubscribeManager
{
    /**
     * 订阅查询数字存池及缓存队列
     */
    private SubscribeNumberPool subscribeNumberPool;

    /**
     * 订阅者列表
     */
    private Vector subscriberList;

    /**
     * 订阅主题列表
     */
    private Vector complexTopicList;

    /**
     * 锁对象
     */
    private Threading lockObj;

    /**
     * 订阅通知
     */
    private ISkySubscribeNotify notifier;

    /**
     * 订阅流程中，检查订阅状态时，睡眠的时长
     */
    private final int SUBSCRIBE_SLEEP = 10;


    /**
     * 初始化
     */
    public SubscribeManager(ISkySubscribeNotify notifier)
    {
        // The notifier is signalled after every subscribe and cancelAllSubscribe call, and after
        // unSubscribe or cancelSubscribe only when the topic was found.
        this.notifier = notifier;
        // Supplies the subscribe id for each combined topic that subscribe creates.
        this.subscribeNumberPool = new SubscribeNumberPool();
        this.subscriberList = new Vector();
        this.complexTopicList = new Vector();
        // complexTopicList is kept sorted by subscribe class, then topic content, so binaryPosition
        // can find and insert topics; every insert must go through binaryPosition's index.
        this.lockObj = new Threading();
    }

    /**
     * 比较两个订阅主题
     *
     * @param subscribeTopic1
     * @param subscribeTopic2
     * @return 0:相同主题; 1:subscribeTopic1 比subscribeTopic2，位置靠后; -1:subscribeTopic1 比subscribeTopic2，位置靠前
     */
    private int compareTopic(byte subscribeClass1, byte subscribeClass2, ISubscribeTopic subscribeTopic1, ISubscribeTopic subscribeTopic2)
    {
        // 先比较订阅类别
        if (subscribeClass1 < subscribeClass2)
        {
            return -1;
        }
        else if (subscribeClass1 > subscribeClass2)
        {
            return 1;
        }
        // 再比较主题内容（指标个数、指标ID、指标值）
        int count1 = subscribeTopic1.getCount() - 1;
        int count2 = subscribeTopic2.getCount() - 1;
        short indicatorId1 = 0;
        short indicatorId2 = 0;
        // Walks both topics indicator by indicator, and the first differing indicator id decides
        // the order. When the ids are equal, the value lists at that position are compared. For
        // example, ids [1,3] against [1,5] with equal values under id 1 return -1 at index 1.
        for (int index = 0; index <= count1 && index <= count2; index++)
        {
            indicatorId1 = subscribeTopic1.getIndicatorId(index);
            indicatorId2 = subscribeTopic2.getIndicatorId(index);
            if (indicatorId1 < indicatorId2)
            {
                return -1;
            }
            else if (indicatorId1 > indicatorId2)
            {
                return 1;
            }
            else
            {
                // compareValueList may return any non-zero compareTo difference, not just -1 or 1,
                // and callers here only test its sign.
                int retValue = this.compareValueList(subscribeTopic1.getIndicatorValueList(index), subscribeTopic2.getIndicatorValueList(index));
                if (retValue != 0)
                {
                    return retValue;
                }
            }
        }
        // All compared pairs are equal here, so the shorter topic sorts first. For example, [1]
        // sorts before [1,2], and equal lengths give 0.
        if (count1 < count2)
        {
            return -1;
        }
        else if (count1 > count2)
        {
            return 1;
        }
        return 0;
    }

    /**
     * Compares two string lists element by element with String.compareTo, then by length, so a
     * list that is a prefix of another sorts first. Both vectors must hold only Strings, or the
     * cast throws.
     */
    private int compareValueList(Vector valueList1, Vector valueList2)
    {
        int result = 0;
        int count1 = valueList1.size() - 1;
        int count2 = valueList2.size() - 1;
        for (int index = 0; index <= count1 && index <= count2; index++)
        {
            result = ((String) valueList1.elementAt(index)).compareTo((String) valueList2.elementAt(index));
            if (result != 0)
            {
                return result;
            }
        }
        if (count1 < count2)
        {
            return -1;
        }
        else if (count1 > count2)
        {
            return 1;
        }
        return 0;
    }

    /**
     * 二分法，返回订阅主题的位置
     *
     * @param subscribeTopic
     * @return
     */
    private ComplexReturnAssist binaryPosition(byte subscribeClass, ISubscribeTopic subscribeTopic)
    {
        // The result has exist set with the match's index, or the index where the topic must be
        // inserted to keep the list sorted. For example, with classes [1,3,5] and a search for
        // class 4: mid=1 (3<4) gives lo=2 and index 2, then mid=2 (5>4) gives hi=1 and index 2, so
        // the new topic goes before 5.
        ComplexReturnAssist ra = new ComplexReturnAssist();
        int lo = 0;
        int hi = this.complexTopicList.size() - 1;
        int mid = 0;

        while (lo <= hi)
        {
            mid = (hi + lo) / 2;
            byte tmpSubscribeClass = ((ComplexSubscribeTopic) this.complexTopicList.elementAt(mid)).getSubscribeClass();
            ISubscribeTopic tmpSubscribeTopic = ((ComplexSubscribeTopic) this.complexTopicList.elementAt(mid)).getSubscribeTopic();
            // The stored element is passed first, so a negative result means it sorts before the
            // target and the search moves right.
            int retValue = this.compareTopic(tmpSubscribeClass, subscribeClass, tmpSubscribeTopic, subscribeTopic);
            if (retValue == 0)
            {
                ra.setIndex(mid);
                ra.setExist(true);
                break;
            }
            else if (retValue < 0)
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

    /**
     * 申请订阅查询唯一数字
     *
     * @return
     */
    private short generateSubscribeId()
    {
        // Returns the number at the head of the pool's queue, and the pool grows first when the
        // queue is empty.
        return this.subscribeNumberPool.applyNum();
    }

    /**
     * 订阅主题，之前，必须是经过addSubscriber(ISubscriber subscriber)方法，否则，没有主题
     *
     * @param subscriber
     * @param index      主题序号
     */
    protected void subscribe(ISubscriber subscriber, int index)
    {
        // Search and insert share one lock, so no other list change can shift the index between
        // binaryPosition and insertElementAt.
        synchronized (this.lockObj)
        {
            ISubscribeTopic tmpSubscribeTopic = subscriber.getSubscribeTopic(index);
            ISubscribeContent tmpSubscribeContent = subscriber.getSubscribeContent(index);
            ComplexReturnAssist ra = this.binaryPosition(subscriber.getSubscribeClass(), tmpSubscribeTopic);
            ComplexSubscribeTopic complexSubscribeTopic = null;
            // 如果存在的话，提取主题
            if (ra.isExist())
            {
                complexSubscribeTopic = (ComplexSubscribeTopic) this.complexTopicList.elementAt(ra.getIndex());
            }
            else
            {
                // A topic not yet present gets a fresh id and is inserted at the computed
                // position, which keeps the list sorted for later searches.
                short subscribeId = this.generateSubscribeId();
                complexSubscribeTopic = new ComplexSubscribeTopic(subscribeId, subscriber.getSubscribeClass(), tmpSubscribeTopic);
                this.complexTopicList.insertElementAt(complexSubscribeTopic, ra.getIndex());
            }
            // 若不存在的话，新增，然后增加内容
            complexSubscribeTopic.add(tmpSubscribeTopic, tmpSubscribeContent);
        }
        // 发送订阅信号
        ComplexReturnAssist assist = new ComplexReturnAssist();
        // The signal is sent outside lockObj, and this method does not wait on the assist object,
        // unlike cancelAllSubscribe.
        this.notifier.sendSubscribeSignal(assist);
    }

    /**
     * 重新订阅所有订阅者
     */
    public void reSubscribeAll()
    {
        (new ReSubScriberThread(this, this.subscriberList)).start();
    }

    /**
     * 取消订阅主题，之前，必须是经过addSubscriber(ISubscriber subscriber)方法，否则，没有主题
     *
     * @param subscriber
     * @param index      主题序号
     */
    protected void unSubscribe(ISubscriber subscriber, int index)
    {
        // ra is declared outside the lock so that after the synchronized block it still tells
        // whether a signal should be sent.
        ComplexReturnAssist ra = new ComplexReturnAssist();
        synchronized (this.lockObj)
        {
            ISubscribeTopic tmpSubscribeTopic = subscriber.getSubscribeTopic(index);
            if (tmpSubscribeTopic == null)
            {
                System.out.println("index == " + index);
            }
            ISubscribeContent tmpSubscribeContent = subscriber.getSubscribeContent(index);
            ra = this.binaryPosition(subscriber.getSubscribeClass(), tmpSubscribeTopic);
            if (ra.isExist())
            {
                ComplexSubscribeTopic complexSubscribeTopic = (ComplexSubscribeTopic) this.complexTopicList.elementAt(ra.getIndex());
                // Only this subscriber's content is deleted from the combined topic. Unlike
                // cancelSubscribe, the combined topic stays in the list whatever its subscribe
                // count becomes.
                complexSubscribeTopic.delete(tmpSubscribeTopic, tmpSubscribeContent);
            }
        }


        // A topic that was not found changes nothing, so no signal is sent.
        if (ra.isExist())
        {
            ComplexReturnAssist assist = new ComplexReturnAssist();
            this.notifier.sendSubscribeSignal(assist);
        }
    }

    /**
     * 直接取消对此主题的订阅
     *
     * @param subscriber
     * @param index
     */
    protected void cancelSubscribe(ISubscriber subscriber, int index)
    {
        ComplexReturnAssist ra = new ComplexReturnAssist();
        synchronized (this.lockObj)
        {
            ISubscribeTopic tmpSubscribeTopic = subscriber.getSubscribeTopic(index);

            ra = this.binaryPosition(subscriber.getSubscribeClass(), tmpSubscribeTopic);
            if (ra.isExist())
            {
                ComplexSubscribeTopic complexSubscribeTopic = (ComplexSubscribeTopic) this.complexTopicList.elementAt(ra.getIndex());
                // Deleting by topic alone drops this topic object from the combined topic. Once
                // the combined topic's subscribe count falls to zero it is removed, and the
                // remaining list stays sorted.
                complexSubscribeTopic.delete(tmpSubscribeTopic);
                // 删除没有内容的主题
                if (complexSubscribeTopic.getSubscribeCount() <= 0)
                {
                    this.complexTopicList.removeElementAt(ra.getIndex());
                }
            }
        }

        if (ra.isExist())
        {
            ComplexReturnAssist assist = new ComplexReturnAssist();
            this.notifier.sendSubscribeSignal(assist);
        }
    }

    /**
     * 直接取消该订阅者的所有订阅主题
     *
     * @param subscriber
     */
    protected void cancelAllSubscribe(ISubscriber subscriber)
    {
        synchronized (this.lockObj)
        {
            // Each of the subscriber's topics is offered to every combined topic rather than only
            // the one binaryPosition would find. Any combined topic left without subscriptions is
            // removed along the way.
            for (int i = 0; i < subscriber.getCount(); i++)
            {
                ISubscribeTopic tmpSubscribeTopic = subscriber.getSubscribeTopic(i);

                for (int index = 0; index < this.complexTopicList.size(); index++)
                {
                    ComplexSubscribeTopic complexSubscribeTopic = (ComplexSubscribeTopic) this.complexTopicList.elementAt(index);
                    complexSubscribeTopic.delete(tmpSubscribeTopic);
                    // 删除没有内容的主题
                    if (complexSubscribeTopic.getSubscribeCount() <= 0)
                    {
                        this.complexTopicList.removeElementAt(index);
                        // 删除后后续元素前移，需重新检查当前位置
                        index--;
                    }
                }
            }
        }

        // 发送订阅信号
        ComplexReturnAssist assist = new ComplexReturnAssist();
        this.notifier.sendSubscribeSignal(assist);
        // After signalling, the loop polls every SUBSCRIBE_SLEEP (10) ms and returns only once the
        // assist reports isSubThreadFinish. An interruption during the sleep is printed and
        // polling continues.
        while (!assist.isSubThreadFinish())
        {
            if (assist.isSubThreadFinish())
            {
                break;
            }
            try
            {
                AssistFunc.sleep(SUBSCRIBE_SLEEP);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加订阅者
     *
     * @param subscriber
     * @return
     */
    public synchronized int addSubscriber(ISubscriber subscriber)
    {
        // Registering the same subscriber again returns its existing index instead of adding a
        // duplicate. Sameness follows the subscriber's equals through Vector.indexOf.
        int index = this.search(subscriber);
        if (index == -1)
        {
            subscriberList.addElement(subscriber);
            return subscriberList.size() - 1;
        }
        else
        {
            return index;
        }
    }

    /**
     * 返回订阅者
     *
     * @param index
     * @return
     */
    public ISubscriber getSubscriber(int index)
    {
        // An index outside the list gives null rather than an exception.
        if (index >= 0 && index < this.subscriberList.size())
        {
            return (ISubscriber) this.subscriberList.elementAt(index);
        }
        else
        {
            return null;
        }
    }

    /**
     * 查找订阅者的位置
     *
     * @param subscriber
     * @return 返回-1，说明，这个订阅者未注册
     */
    private int search(ISubscriber subscriber)
    {
        return this.subscriberList.indexOf(subscriber);
    }

    /**
     * 删除订阅者
     *
     * @param subscriber
     * @return
     */
    public synchronized int removeSubscriber(ISubscriber subscriber)
    {
        // Returns the index the subscriber had, or -1 if it was not registered. Later subscribers
        // shift down by one, and its combined topics are left as they are.
        int index = this.search(subscriber);
        if (index != -1)
        {
            this.subscriberList.removeElementAt(index);
        }
        return index;
    }

    /**
     * 清空所有复合主题
     */
    public void clearAllComplexTopic()
    {
        synchronized (this.lockObj)
        {
            // Removes every combined topic; nothing here hands their ids back to
            // subscribeNumberPool.
            this.complexTopicList.removeAllElements();
        }
    }

    /**
     * 序列化所有的订阅
     *
     * @param buffer
     * @return 是否有订阅
     */
    public synchronized boolean serializeAllSubscribe(PacketStream buffer)
    {
        // serializeSubscribe writes into three scratch streams first, and buffer receives them
        // only when a change was found, so buffer is untouched when there is nothing to send. The
        // scratch streams are closed on every path.
        PacketStream tmpSubscribeBuffer = new PacketStream();
        PacketStream tmpCancelSubscribeBuffer = new PacketStream();
        PacketStream tmpIncreSubscribeBuffer = new PacketStream();
        try
        {
            synchronized (this.lockObj)
            {
                if (!this.serializeSubscribe(tmpSubscribeBuffer, tmpCancelSubscribeBuffer, tmpIncreSubscribeBuffer))
                {
                    return false;
                }
            }
            // The order written is the first-subscription block, then the cancellation block, then
            // the incremental block, and each begins with its own two-byte count.
            buffer.appendStream(tmpSubscribeBuffer);
            buffer.appendStream(tmpCancelSubscribeBuffer);
            buffer.appendStream(tmpIncreSubscribeBuffer);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            tmpSubscribeBuffer.close();
            tmpCancelSubscribeBuffer.close();
            tmpIncreSubscribeBuffer.close();
        }
        return true;
    }

    /**
     * 序列化订阅内容，订阅内容一次只能有一种订阅
     * 订阅内容只可能出现下面三种情况：1. 首次订阅；2. 取消订阅；3. 订阅内容发生变化
     *
     * @param subscribeStream       首次订阅
     * @param cancelSubscribeStream 取消订阅
     * @param increSubscribeStream  订阅内容变化
     * @return 是否有订阅
     */
    private boolean serializeSubscribe(PacketStream subscribeStream, PacketStream cancelSubscribeStream, PacketStream increSubscribeStream)
    {
        try
        {
            PacketStream tmpSubscribeContentBuffer = new PacketStream();
            PacketStream tmpUnSubscribeContentBuffer = new PacketStream();
            short tmpSubscribeCount = 0;
            // Each stream starts with a placeholder count of 0 that is overwritten at offset 0
            // once a record is written. The two streams that get no record keep the 0, so the
            // caller always receives three count headers.
            subscribeStream.writeShort(tmpSubscribeCount);

            short tmpCancelSubscribeCount = 0;
            cancelSubscribeStream.writeShort(tmpCancelSubscribeCount);

            short tmpIncreSubscribeCount = 0;
            increSubscribeStream.writeShort(tmpIncreSubscribeCount);

            for (int index = 0; index < this.complexTopicList.size(); index++)
            {
                ComplexSubscribeTopic tmpComplexSubscribeTopic = (ComplexSubscribeTopic) this.complexTopicList.elementAt(index);
                // The merged content writes its pending subscribe and unsubscribe items into the
                // two scratch buffers, which are created once for the whole loop.
                tmpComplexSubscribeTopic.getMergedContent().serializeSubscribeContent(tmpSubscribeContentBuffer, tmpUnSubscribeContentBuffer);
                boolean tmpEverSubscribe = tmpComplexSubscribeTopic.getMergedContent().isEverSubscribe();
                int tmpSubscribeContentCount = tmpComplexSubscribeTopic.getMergedContent().getSubscribeContentCount();
                int tmpUnSubscribeContentCount = tmpComplexSubscribeTopic.getMergedContent().getUnSubscribeContentCount();
                boolean tmpNeedCancelSubscribe = tmpComplexSubscribeTopic.getMergedContent().isNeedCancelSubscribe();
                // A topic that was never subscribed and has content produces a full first
                // subscription. A subscribed topic flagged for cancel produces a cancellation, and
                // one with added or removed content produces an incremental record. A topic
                // matching none of these is skipped.
                if (!tmpEverSubscribe && tmpSubscribeContentCount > 0)
                {
                    // 写入订阅标识和类别
                    subscribeStream.writeShort(tmpComplexSubscribeTopic.getSubscribId());
                    // A first-subscription record is the id (short) and class (byte), then the
                    // indicator count, each indicator's id, value count and value strings, and
                    // finally the content count followed by the content bytes.
                    subscribeStream.writeByte(tmpComplexSubscribeTopic.getSubscribeClass());

                    // 将订阅主题内容写入到buffer中
                    subscribeStream.writeShort((short) tmpComplexSubscribeTopic.getSubscribeTopic().getCount());
                    for (int i = 0; i < tmpComplexSubscribeTopic.getSubscribeTopic().getCount(); i++)
                    {
                        subscribeStream.writeShort((short) tmpComplexSubscribeTopic.getSubscribeTopic().getIndicatorId(i));
                        Vector indicatorValueList = tmpComplexSubscribeTopic.getSubscribeTopic().getIndicatorValueList(i);
                        subscribeStream.writeShort((short) indicatorValueList.size());
                        for (int j = 0; j < indicatorValueList.size(); j++)
                        {
                            subscribeStream.writeString((String) indicatorValueList.elementAt(j));
                        }
                    }

                    subscribeStream.writeShort((short) tmpSubscribeContentCount);
                    subscribeStream.appendStream(tmpSubscribeContentBuffer);
                    tmpSubscribeCount++;
                }
                else if (tmpEverSubscribe && tmpNeedCancelSubscribe)
                {
                    // A cancellation record carries only the id (short) and class (byte).
                    cancelSubscribeStream.writeShort(tmpComplexSubscribeTopic.getSubscribId());
                    cancelSubscribeStream.writeByte(tmpComplexSubscribeTopic.getSubscribeClass());
                    tmpCancelSubscribeCount++;
                }
                else if (tmpEverSubscribe && (tmpSubscribeContentCount > 0 || tmpUnSubscribeContentCount > 0))
                {
                    // 写入值
                    increSubscribeStream.writeShort(tmpComplexSubscribeTopic.getSubscribId());
                    // An incremental record is the id and class, then the added-content count and
                    // bytes, then the removed-content count and bytes, and either count may be
                    // zero.
                    increSubscribeStream.writeByte(tmpComplexSubscribeTopic.getSubscribeClass());
                    // 写入订阅内容
                    increSubscribeStream.writeShort((short) tmpSubscribeContentCount);
                    increSubscribeStream.appendStream(tmpSubscribeContentBuffer);
                    // 写入取消订阅内容
                    increSubscribeStream.writeShort((short) tmpUnSubscribeContentCount);
                    increSubscribeStream.appendStream(tmpUnSubscribeContentBuffer);
                    tmpIncreSubscribeCount++;
                }
                // 只能处理一种订阅内容
                if (tmpSubscribeCount > 0 || tmpCancelSubscribeCount > 0 || tmpIncreSubscribeCount > 0)
                {
                    // The loop stops at the first topic that produced a record, so one call emits
                    // at most one record and exactly one of the three counts becomes 1. Later
                    // topics are handled by further calls.
                    break;
                }
            }
            // No record means nothing is pending, and false keeps the caller from appending.
            if (!(tmpSubscribeCount > 0 || tmpIncreSubscribeCount > 0 || tmpCancelSubscribeCount > 0))
            {
                return false;
            }
            if (tmpSubscribeCount > 0)
            {
                // The count is converted to 2 bytes by NumberConvert.toBytes and replaces the
                // placeholder at offset 0.
                byte[] tempBytes = NumberConvert.toBytes(tmpSubscribeCount, 2, true);
                subscribeStream.replaceByte(tempBytes, 0);
            }

            if (tmpCancelSubscribeCount > 0)
            {
                byte[] tempBytes = NumberConvert.toBytes(tmpCancelSubscribeCount, 2, true);
                cancelSubscribeStream.replaceByte(tempBytes, 0);
            }

            if (tmpIncreSubscribeCount > 0)
            {
                byte[] tempBytes = NumberConvert.toBytes(tmpIncreSubscribeCount, 2, true);
                increSubscribeStream.replaceByte(tempBytes, 0);
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 更新所有合并订阅的完整标志
     */
    public synchronized void updateCompleteTag()
    {
        synchronized (this.lockObj)
        {
            // Both the manager's monitor and lockObj are held while every combined topic's merged
            // content updates its complete tag.
            for (int i = 0; i < this.complexTopicList.size(); i++)
            {
                ComplexSubscribeTopic tmpComplexSubscribeTopic = (ComplexSubscribeTopic) this.complexTopicList.elementAt(i);
                tmpComplexSubscribeTopic.getMergedContent().updateCompleteTag();
            }
        }
    }

    /**
     * 重置所有合并订阅的完整标志
     */
    public synchronized void resetCompleteTag()
    {
        synchronized (this.lockObj)
        {
            // Every combined topic's merged content resets its tag, under the same two locks as
            // updateCompleteTag.
            for (int i = 0; i < this.complexTopicList.size(); i++)
            {
                ComplexSubscribeTopic tmpComplexSubscribeTopic = (ComplexSubscribeTopic) this.complexTopicList.elementAt(i);
                tmpComplexSubscribeTopic.getMergedContent().resetCompleteTag();
            }
        }
    }

    /**
     * 清理不可用的内容
     */
    public synchronized void clearUnAvailableContent()
    {
        synchronized (this.lockObj)
        {
            // 倒序删除
            for (int i = this.complexTopicList.size() - 1; i >= 0; i--)
            {
                // Walking from the end means removeElementAt(i) only shifts elements already
                // visited, so none is skipped. A topic is dropped when its merged content reports
                // true.
                ComplexSubscribeTopic tmpComplexSubscribeTopic = (ComplexSubscribeTopic) this.complexTopicList.elementAt(i);
                if (tmpComplexSubscribeTopic.getMergedContent().clearUnAvailableContent())
                {
                    this.complexTopicList.removeElementAt(i);
                }
            }
        }
    }

    /**
     * 推送发布信息
     *
     * @param subscribeId  订阅查询唯一数字
     * @param publishInfo
     */
    public void pushPublishInfo(short subscribeId, PacketStream publishInfo)
    {
        // Delegates are collected under lockObj but called after it is released, so onPublish runs
        // without that lock held.
        Vector tmpSubscribeTopicList = new Vector();
        synchronized (this.lockObj)
        {
            for(int i = 0; i < this.complexTopicList.size(); i++)
            {
                ComplexSubscribeTopic tmpComplexSubscribeTopic = (ComplexSubscribeTopic) this.complexTopicList.elementAt(i);
                // Every combined topic is scanned because the list is sorted by class and content,
                // not by id. Each topic object under a matching id that has a delegate receives
                // the same publishInfo.
                if (subscribeId == tmpComplexSubscribeTopic.getSubscribId())
                {
                    for (int j = 0; j < tmpComplexSubscribeTopic.getSubscribeCount(); j++)
                    {
                        ISubscribeTopic tmpSubscribeTopic = tmpComplexSubscribeTopic.getTopicObject(j);
                        if (tmpSubscribeTopic.getPublishDelegate() != null)
                        {
                            tmpSubscribeTopicList.addElement(tmpSubscribeTopic);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < tmpSubscribeTopicList.size(); i++)
        {
            ISubscribeTopic tmpSubscribeTopic = (ISubscribeTopic) tmpSubscribeTopicList.elementAt(i);
            try
            {
                // An exception from one delegate is printed, and the remaining delegates are still
                // called.
                tmpSubscribeTopic.getPublishDelegate().onPublish(publishInfo);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        tmpSubscribeTopicList.removeAllElements();

    }

    /**
     * 重新订阅所有订阅者
     */
    class ReSubScriberThread extends Thread implements IThread
    {
        /**
         * This is the manager's live subscriber list, not a copy, so subscribers added while the
         * thread runs are also visited.
         */
        private SubscribeManager _subscribeManager;
        private Vector _subscriberList;

        public ReSubScriberThread(SubscribeManager subscribeManager, Vector subscriberList)
        {
            this._subscribeManager = subscribeManager;
            this._subscriberList = subscriberList;
        }

        public void run()
        {
            for (int i = 0; i < this._subscriberList.size(); i++)
            {
                ISubscriber subscriber = (ISubscriber) this._subscriberList.elementAt(i);
                for (int j = 0; j < subscriber.getCount(); j++)
                {
                    // 每次订阅之间间隔80ms
                    try
                    {
                        // Waits 80 ms before each subscribe call, so 3 subscribers with 2 topics
                        // each take at least 6 × 80 = 480 ms. An interrupted sleep skips that one
                        // subscribe and the loop continues.
                        AssistFunc.sleep(80);
                        this._subscribeManager.subscribe(subscriber, j);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
