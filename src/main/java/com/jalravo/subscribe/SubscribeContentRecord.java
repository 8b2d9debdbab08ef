/*
 * Holds one indicator id; replicate returns a new record with the same id, which SubscribeContent
 * uses when copying its list.
 */
package com.jalravo.subscribe;

public class SubscribeContentRecord {

    private short indicatorId;

    public short getIndicatorId() {
        return indicatorId;
    }

    public void setIndicatorId(short indicatorId) {
        this.indicatorId = indicatorId;
    }

    public SubscribeContentRecord replicate() {
        SubscribeContentRecord r =  new SubscribeContentRecord();
        r.indicatorId = this.indicatorId;
        return r;
    }
}
