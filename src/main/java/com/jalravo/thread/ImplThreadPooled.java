package com.jalravo.thread;

/**
 * 线程池ThreadPool中的工作线程
 */

public class ImplThreadPooled extends Thread
{
	// 指定目标
	private Runnable mTargetTask = null;
	// 所属线程池
	private ThreadPool mPool;
	private boolean mShutDown = false;
	private boolean mIdle = false;

	public ImplThreadPooled()
	{
		mTargetTask = null;
		mShutDown = false;
		mIdle = false;
	}

	// 构造函数
	public ImplThreadPooled(Runnable target, String name, ThreadPool pool)
	{
		super(name);
		mTargetTask = target;
		mPool = pool;
		mShutDown = false;
		mIdle = false;
	}

	public ImplThreadPooled(String name)
	{
		super(name);
	}

	// 返回指定目标
	public Runnable getTarget()
	{
		return mTargetTask;
	}

	public boolean isIdle()
	{
		return mIdle;
	}

	// 线程源函数
	public void run()
	{
		// The worker runs its target, returns itself to the pool, then blocks until setTarget or
		// shutDown wakes it.
		while (!mShutDown)
		{
			mIdle = false;
			// 执行程序
			if (mTargetTask != null)
			{
				mTargetTask.run();
			}
			// 程序执行完，将当前工作线程压入线程池中
			mIdle = true;
			try
			{
				// setTarget or shutDown may come before the wait (repool itself may call shutDown),
				// so the thread waits only while it is idle and not shut down.
				mPool.repool(this);
				synchronized (this)
				{
					while (mIdle && !mShutDown)
					{
						wait();
					}
				}
			} catch (InterruptedException ie)
			{
			}
			mIdle = false;
		}
	}

	// 指定新的目标
	public synchronized void setTarget(Runnable target)
	{
		mTargetTask = target;
		mIdle = false;
		notifyAll();
	}

	public synchronized void shutDown()
	{
		mShutDown = true;
		notifyAll();
	}
}
