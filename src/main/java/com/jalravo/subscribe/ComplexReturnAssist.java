/*
 * Carries a binary search result: exist tells whether the id was found, and index is its position
 * or, on a miss, where it would be inserted to keep order.
 */
package com.jalravo.subscribe;

public class ComplexReturnAssist {
    private boolean isExist =false;
    private int index;
    private boolean isSubThreadFinish=false;

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean isExist) {
        this.isExist = isExist;
    }

    public boolean isSubThreadFinish() {
        return isSubThreadFinish;
    }

    public void setSubThreadFinish(boolean isSubThreadFinish) {
        this.isSubThreadFinish = isSubThreadFinish;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
