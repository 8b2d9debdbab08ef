/*
 * A single shared pool that runs Runnables on reusable ImplThreadPooled workers. start hands the
 * task to the most recently returned idle worker, or else creates and starts a new worker while
 * fewer than mMaxThreadCount exist; otherwise the task is dropped without notice. Each worker
 * returns itself through repool after finishing a task, and once the pool is shut down, repool
 * stops the worker instead.
 */
package com.jalravo.thread;

import java.util.Vector;

/**
 * 线程池 实现思路 ： 创建了一个线程池类后，便可以调用其instance()方法创建一个静态ThreadPool实例
 * 再调用实例上的start()方法，将要运行的Runnable对象作为参数传进start() 如果有空闲线程ThreadPool便将其取出并启动
 * 如果没有则再运行的时候再创建一个线程
 */

public class ThreadPool
{
	// ------------------------------------------------------------
	// 私有域

	// 最大工作线程数量 !!! 请通过setMaxThreadCount设置
	private static final int MAX_THREAD_COUNT = 5;
	// 当前可用线程池
	private Vector<ImplThreadPooled> mThreadPool;
	// 是否已经关闭线程池
	private boolean mShutDown = false;
	// 唯一实例
	private static ThreadPool mInstance = null;
	// 已经建立的线程数量(包含处于lock下面的)
	private int mThreadLived;
	// 最大线程数量
	private int mMaxThreadCount = MAX_THREAD_COUNT;

	// -------------------------------------------------------------
	// 方法

	// 构造函数
	private ThreadPool()
	{
		mThreadPool = new Vector<ImplThreadPooled>();
		mThreadLived = 0;
	}

	// 返回线程池中已经建立的线程数
	public int getCreatedThreadsCount()
	{
		// Counts workers ever created, busy or idle; nothing here lowers it.
		return mThreadLived;
	}

	// 最大并发线程数量
	public void setMaxThreadCount(int count)
	{
		// A negative count becomes 0, and then start drops any task when no idle worker is
		// waiting.
		if (count < 0)
		{
			mMaxThreadCount = 0;
		} else
		{
			mMaxThreadCount = count;
		}
	}

	public static synchronized ThreadPool instance()
	{
		if (mInstance == null)
		{
			mInstance = new ThreadPool();
		}

		return mInstance;
	}

	// 重新压人线程池
	protected synchronized void repool(ImplThreadPooled threadObj)
	{
		if (!mShutDown)
		{
			// 未关闭，将其入池交给下一个线程使用
			mThreadPool.add(threadObj);
			notifyAll();
		} else
		{
			// shutdown reaches only the workers idle in the pool at that moment, so workers that
			// were busy are stopped here when they return.
			threadObj.shutDown();
		}
	}

	public synchronized void shutdown()
	{
		mShutDown = true;
		for (int i = 0; i < mThreadPool.size(); ++i)
		{
			mThreadPool.elementAt(i).shutDown();
		}
		notifyAll();
	}

	public synchronized void start(Runnable target)
	{
		ImplThreadPooled thread = null;
		// 判断线程池是否还有空闲线程
		if (mThreadPool.size() > 0)
		{
			// 有空闲线程，则使用该线程
			int lastIndex = mThreadPool.size() - 1;
			// Taken from the end, so the most recently returned worker is reused first.
			thread = mThreadPool.get(lastIndex);
			mThreadPool.remove(lastIndex);
			thread.setTarget(target);
		} else
		{
			// With the default limit of 5 and five workers already created, the task is not run
			// and no error is given.
			if (mThreadLived == mMaxThreadCount)
			{
				return;
			} else
			{
				// Raised before the worker is made, so the first worker is named "#1".
				mThreadLived++;
			}
			// 没有空闲线程，创建一个新的线程并启动
			thread = new ImplThreadPooled(target, "ImplThreadPooled #"
					+ mThreadLived, this);
			thread.start();
		}
	}
}
