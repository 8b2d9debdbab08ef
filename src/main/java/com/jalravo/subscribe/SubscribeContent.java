/*
 * Keeps one subscription's indicator ids in a list sorted by id, which binaryPosition searches.
 * add and delete report whether the list changed, and ComplexSubscribeTopic uses that to decide
 * which ids reach the merged counts.
 */
package com.jalravo.subscribe;

import java.util.Vector;

public class SubscribeContent implements ISubscribeContent {

    private Vector contentList;

    public SubscribeContent() {
        contentList = new Vector();
    }

    /**
     * Fills the new object's list through getContent with copies of each record, in the same
     * order.
     */
    public ISubscribeContent replicate() {
        ISubscribeContent subscribeContent = new SubscribeContent();
        for (int i = 0; i < contentList.size(); i++) {
            subscribeContent.getContent().addElement(((SubscribeContentRecord)contentList.elementAt(i)).replicate());
        }
        return subscribeContent;
    }

    /**
     * Inserts at the insertion point to keep the order; a duplicate is not added and returns
     * false.
     */
    public boolean add(short indicatorId) {
        ComplexReturnAssist ra = binaryPosition(indicatorId);
        if (!ra.isExist()) {
            SubscribeContentRecord r = new SubscribeContentRecord();
            r.setIndicatorId(indicatorId);
            contentList.insertElementAt(r, ra.getIndex());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends at the end without searching, so binaryPosition stays correct only if the id is
     * larger than every id already present.
     */
    public void addContentRecord(SubscribeContentRecord subscribeContentRecord){
        contentList.addElement(subscribeContentRecord);
    }

    public void clear() {
        contentList.removeAllElements();

    }

    public boolean delete(short indicatorId) {
        ComplexReturnAssist ra = binaryPosition(indicatorId);
        if (ra.isExist()) {
            contentList.removeElementAt(ra.getIndex());
            return true;
        } else {
            return false;
        }
    }

    public void deleteByIndex(int i) {
        contentList.removeElementAt(i);
    }

    public Vector getContent() {
        return contentList;
    }

    public int getCount() {
        return contentList.size();
    }

    /**
     * An out-of-range index returns 0, the same value a stored id 0 would give.
     */
    public short getIndicatorId(int i) {
        if ((i >= 0) && (i < contentList.size()))
            return ((SubscribeContentRecord) contentList.elementAt(i))
                    .getIndicatorId();
        else
            return 0;
    }

    /**
     * Returns the match's index or, on a miss, the insertion point: 0 for an empty list, or 3 when
     * searching for 10 among 3, 7, 9.
     */
    private ComplexReturnAssist binaryPosition(short aIndicatorId) {
        ComplexReturnAssist ra = new ComplexReturnAssist();
        int lo = 0;
        int hi = contentList.size() - 1;
        int mid = 0;
        short tmpIndicatorId;
        while (lo <= hi) {
            mid = (hi + lo) / 2;
            tmpIndicatorId = ((SubscribeContentRecord) contentList
                    .elementAt(mid)).getIndicatorId();
            if (tmpIndicatorId == aIndicatorId) {
                ra.setIndex(mid);
                ra.setExist(true);
                break;
            } else if (tmpIndicatorId < aIndicatorId) {
                lo = mid + 1;
                ra.setIndex(lo);
            } else {
                hi = mid - 1;
                ra.setIndex(mid);
            }
        }
        return ra;
    }

}
