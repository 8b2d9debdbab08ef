/*
 * Hands out subscription numbers from a first-in, first-out queue. When the queue is empty it is
 * refilled with the next block of consecutive numbers above the current capacity, and returned
 * numbers join the back of the queue.
 */
package com.jalravo.subscribe;

import java.util.Vector;

/**
 * 订阅查询数字存池及缓存队列
 */
public class SubscribeNumberPool
{

    /**
     * 容量
     */
    private int capacity = 0;

    /**
     * 可用数字队列
     */
    private Vector availableNumQueue = new Vector();

    /**
     * 初始化
     */
    public SubscribeNumberPool()
    {
    }

    /**
     * 设置容量
     *
     * @param newCapacity
     */
    protected void setCapacity(int newCapacity)
    {
        // 新增数字部分加入队列
        for (int i = this.capacity; i < newCapacity; i++)
        {
            // 获取到值都是从低到高，从1开始
            Integer value = i + 1;
            // Only numbers above the old capacity are queued, so raising capacity from 64 to 65
            // adds just 65.
            this.availableNumQueue.addElement(value);
        }

        // 设置容量
        this.capacity = newCapacity;
    }

    /**
     * 扩大存池
     */
    protected void grow()
    {
        int delta = 0;
        // 每次扩大1/64
        if (this.capacity > 64)
        {
            // Capacity grows by 64 until it exceeds 64, then by capacity/64. For example, 0 → 64 →
            // 128 → 130.
            delta = this.capacity / 64;
        }
        else
        {
            delta = 64;
        }
        this.setCapacity(this.capacity + delta);
    }

    /**
     * 清空队列
     */
    protected void clearQueue()
    {
        // Only the queue is emptied and capacity stays, so the next applyNum grows past the old
        // capacity rather than reusing the cleared numbers.
        this.availableNumQueue.removeAllElements();
    }

    /**
     * 申请可用数字
     *
     * @return
     */
    public short applyNum()
    {
        // 若队列已经为空，则扩大队列
        if (this.availableNumQueue.size() <= 0)
        {
            this.grow();
            // 若容量越界，则返回-1，代表未能申请到可用数字
            if (this.capacity > Integer.MAX_VALUE)
            {
                return -1;
            }
        }
        // The head is taken, so fresh numbers are issued in ascending order, and a returned number
        // is reused only after those queued before it.
        short returnValue = ((Integer) this.availableNumQueue.elementAt(0)).shortValue();
        this.availableNumQueue.removeElementAt(0);
        return returnValue;
    }

    /**
     * 返回可用数字
     *
     * @param num
     */
    public void returnNum(short num)
    {
        // 自动箱装
        Integer value = (int) num;
        this.availableNumQueue.addElement(value);
    }
}
