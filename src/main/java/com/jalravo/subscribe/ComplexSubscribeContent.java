/*
 * Merges indicator ids from many subscriptions into one list sorted by id, where each record
 * counts how many subscriptions use it. addContent and deleteContent only change counts or insert
 * records; serializeSubscribeContent writes the ids needing a subscribe or unsubscribe and locks
 * them, updateCompleteTag flips the synced flag of locked records, and clearUnAvailableContent
 * drops records that are unused and unsynced. binaryPosition relies on the sorted order.
 */
package com.jalravo.subscribe;

import com.jalravo.message.PacketStream;

import java.io.IOException;
import java.util.Vector;

public class ComplexSubscribeContent {

    /**
     * These four fields are recomputed by each serializeSubscribeContent call.
     */
    private boolean everSubscribe;
    private boolean needCancelSubscribe;
    private int subscribeContentCount;
    private int unSubscribeContentCount;

    private Vector complexContent;

    public ComplexSubscribeContent() {
        this.complexContent = new Vector();
    }

    public boolean isEverSubscribe() {
        return everSubscribe;
    }

    public boolean isNeedCancelSubscribe() {
        return needCancelSubscribe;
    }

    public int getSubscribeContentCount() {
        return subscribeContentCount;
    }

    public int getUnSubscribeContentCount() {
        return unSubscribeContentCount;
    }

    /**
     * On a miss, index ends as the insertion point: with ids 3, 7, 9 and a search for 8, mid 1 (7
     * < 8) sets lo and index to 2, then mid 2 (9 > 8) leaves index at 2. With an empty list, index
     * stays 0.
     */
    private ComplexReturnAssist binaryPosition(short indicatorId) {
        ComplexReturnAssist ra = new ComplexReturnAssist();
        int lo = 0;
        int hi = complexContent.size() - 1;
        int mid = 0;
        short tmpIndicatorId;
        while (lo <= hi) {
            mid = (hi + lo) / 2;
            tmpIndicatorId = ((ComplexSubscribeContentRecord) complexContent
                    .elementAt(mid)).getIndicatorId();
            if (tmpIndicatorId == indicatorId) {
                ra.setIndex(mid);
                ra.setExist(true);
                break;
            } else if (tmpIndicatorId < indicatorId) {
                lo = mid + 1;
                ra.setIndex(lo);
            } else {
                hi = mid - 1;
                ra.setIndex(mid);
            }
        }
        return ra;
    }

    /**
     * 将待订阅与待退订的指标分别写入对应缓冲区，并锁定其状态</p>
     */
    protected synchronized void serializeSubscribeContent(
            PacketStream subscribeBuffer, PacketStream unSubscribeBuffer) {
        everSubscribe = false;
        // needCancelSubscribe stays true only if no record has a positive count, so an empty list
        // yields true.
        needCancelSubscribe = true;
        subscribeContentCount = 0;
        unSubscribeContentCount = 0;
        try {
            for (int i = 0; i < complexContent.size(); i++) {
                ComplexSubscribeContentRecord r = (ComplexSubscribeContentRecord) complexContent
                        .elementAt(i);

                if (r.isCompleteTag()) {
                    everSubscribe = true;
                }
                if (r.getRefCount() > 0) {
                    needCancelSubscribe = false;
                }

                // A referenced record that is not yet synced goes to the subscribe buffer; a
                // synced record with no references goes to the unsubscribe buffer; every other
                // record is left out and stays unlocked.
                if (r.getRefCount() > 0 && (!r.isCompleteTag())) {

                    subscribeBuffer.writeShort(r.getIndicatorId());
                    r.setStatusLockTag(true);
                    subscribeContentCount += 1;

                } else if (r.isCompleteTag() && r.getRefCount() <= 0) {
                    unSubscribeBuffer.writeShort(r.getIndicatorId());
                    r.setStatusLockTag(true);
                    unSubscribeContentCount += 1;
                }
            }
        } catch (IOException e) {
            // An IOException ends the loop, keeping the counts and locks set so far.
            e.printStackTrace();
        }
    }

    /**
     * 翻转已锁定记录的同步标识并解除锁定</p>
     */
    protected synchronized void updateCompleteTag() {
        for (int i = 0; i < complexContent.size(); i++) {
            ComplexSubscribeContentRecord r = (ComplexSubscribeContentRecord) complexContent
                    .elementAt(i);
            if (r.isStatusLockTag()) {
                // Only records locked by the last serialize call change: subscribed ones become
                // synced and unsubscribed ones unsynced, while records added since then keep their
                // flags.
                r.setCompleteTag(!r.isCompleteTag());
                r.setStatusLockTag(false);
            }
        }
    }

    /**
     * 重置所有记录的同步标识与锁定标识</p>
     */
    protected synchronized void resetCompleteTag() {
        for (int i = 0; i < complexContent.size(); i++) {
            ComplexSubscribeContentRecord r = (ComplexSubscribeContentRecord) complexContent
                    .elementAt(i);
            r.setCompleteTag(false);
            r.setStatusLockTag(false);
        }
    }

    /**
     * 清除无用尚无需向服务器发取订阅的订阅内容</p>
     * @return 清除后订阅内容是否为空
     */
    protected boolean clearUnAvailableContent() {
        boolean rv = false;
        ComplexSubscribeContentRecord r = null;
        // Walks backward so that removing an element does not shift the ones still to visit.
        for (int i = complexContent.size() - 1; i >= 0; i--) {
            r = (ComplexSubscribeContentRecord) complexContent
                    .elementAt(i);
            if ((r.getRefCount() <= 0) && (!r.isCompleteTag())) {
                complexContent.removeElementAt(i);
            }
        }
        if (complexContent.size() == 0)
            rv = true;
        return rv;
    }

    /**
     * 添加订阅内容</p>
     * @param content
     */
    public void addContent(ISubscribeContent content) {
        ComplexReturnAssist ra = null;
        ComplexSubscribeContentRecord r = null;
        // Each id already present gets one more reference; a new id is inserted at the insertion
        // point with count 1, which keeps the list sorted.
        for (int i = content.getCount() - 1; i >= 0; i--) {
            ra = binaryPosition(content.getIndicatorId(i));
            if (ra.isExist()) {
                r = (ComplexSubscribeContentRecord) complexContent
                        .elementAt(ra.getIndex());
                r.setRefCount((short) (r.getRefCount() + 1));
            } else {
                r = new ComplexSubscribeContentRecord();
                r.setIndicatorId(content.getIndicatorId(i));
                r.setCompleteTag(false);
                r.setStatusLockTag(false);
                r.setRefCount((short) 1);
                complexContent.insertElementAt(r, ra.getIndex());
            }
        }
    }

    public void deleteContent(ISubscribeContent content) {
        ComplexReturnAssist ra = null;
        ComplexSubscribeContentRecord r = null;
        for (int i = content.getCount() - 1; i >= 0; i--) {
            ra = binaryPosition(content.getIndicatorId(i));
            if (ra.isExist()) {
                r = (ComplexSubscribeContentRecord) complexContent
                        .elementAt(ra.getIndex());
                // Counts may fall to zero or below here; such records are removed only later by
                // clearUnAvailableContent. Ids not in the list are ignored.
                r.setRefCount((short) (r.getRefCount() - 1));
            }
        }

    }

}
