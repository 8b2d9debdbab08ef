/*
 * A process-wide singleton whose java.util.Timer runs one task right away and then about once a
 * second. On each tick it fires any one-shot entries that are due and removes them. It also
 * handles one seek-bar deadline, one market timer that is either one-shot or repeating, and every
 * custom listener, which is called on every tick with no end. Deadlines are absolute times in
 * milliseconds, and they are checked only when a tick runs, so a callback can be up to about a
 * second late. A clearListeners request is applied at the end of the next tick.
 */
package com.jalravo.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/*
 * 闹钟中心
 * 多个相同类型时间轴消息需特殊处理
 */
public class TimerController {
	private static TimerController timerController;

	public static TimerController getInstance() {
		// The instance is created lazily on first call, and this check is not synchronized.
		if (null == timerController) {
			timerController = new TimerController();
		}
		return timerController;
	}

	private Vector<TimerChunk> listeners;
	private Timer timer;

	private TimerController() {
		init();
	}

	/**
	 * @param doSomeThing
	 *            .ontime()实现的方法
	 * @param vars
	 *            参数
	 * @param duration
	 *            时间轴持续时间（ms）
	 */
	public void addTimeTask(final TimerListener doSomeThing, Object vars,
			int duration, int commandId) {
		/** 时间计算 */
		long timeout = System.currentTimeMillis() + duration;

		TimerChunk chunk = new TimerChunk(doSomeThing, vars, timeout, commandId);
		listeners.add(chunk);
	}

	private TimerListener seekBarListener;
	private long seekBarTimeout;

	public void addSeekBarTime(final TimerListener doSomeThing, int duration) {
		seekBarListener = doSomeThing;
		// Calling this again replaces the previous seek-bar callback and deadline; only one can be
		// pending.
		seekBarTimeout = System.currentTimeMillis() + duration;
	}

	private HashMap<String, TimerListener> listenerMap = new HashMap<String, TimerListener>();

	public void setCustomListener(String cmd, TimerListener listener) {
		// Listeners registered here are called every tick with (null, 0) and are never removed by
		// this class; a repeated cmd replaces the earlier listener.
		listenerMap.put(cmd, listener);
	}

	/**
	 * 轮询时间轴，addMarketTime的参数：请求标记params，请求间隔时间duration
	 */
	private TimerListener marketListener;
	private long marketTimeout;
	private long repeatTimeout;
	private String requestMark;
	private boolean repeat;

	public void addMarketTime(TimerListener doSomeThing, String params,
			int duration) {
		marketListener = doSomeThing;
		requestMark = params;
		marketTimeout = System.currentTimeMillis() + duration;
		repeat = false;
	}

	public void addMarketTime(TimerListener doSomeThing, String params,
			int duration, boolean repeat) {
		marketListener = doSomeThing;
		requestMark = params;
		this.repeat = repeat;
		// In repeat mode, marketTimeout holds the start time and repeatTimeout the period, not a
		// deadline.
		if (repeat) {
			marketTimeout = System.currentTimeMillis();
			repeatTimeout = duration;
		} else {
			marketTimeout = System.currentTimeMillis() + duration;
		}
	}

	public void cancelMarketTimer() {
		// Only the callback is cleared. Once marketListener is null, the tick skips the market
		// branch whatever mode is set.
		marketListener = null;
	}

	private void init() {
		listeners = new Vector<TimerChunk>();
		timer = new Timer();
		// Delay 0 with a 1000 ms period, so the task begins on the timer thread as soon as it is
		// constructed.
		timer.schedule(task, 0, 1000);
	}
	
	private boolean clear = false;
	
	public void clearListeners(){
		// Only a flag is set here. Entries due on the next tick still fire before the list is
		// emptied.
		clear = true;
	}
	
	private void clearNativeListeners(){
		if(null != listeners){
			listeners.clear();
		}
	}

	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			if (listeners != null) {
				for (int i = 0; i < listeners.size(); i++) {
					/** 执行相应方法 */
					if (listeners.get(i).time <= System.currentTimeMillis()) {
						if (listeners.get(i).listener != null) {
							listeners.get(i).listener.onTime(
									listeners.get(i).obj,
									listeners.get(i).commandId);
						}
						// After a removal, i is decreased so the element that shifted into slot i
						// is checked next.
						listeners.remove(i);
						i--;
					}
				}
			}

			if (null != seekBarListener
					&& seekBarTimeout <= System.currentTimeMillis()) {
				seekBarListener.onTime(null, 0);
				seekBarListener = null;
			}

			if (null != marketListener) {
				if (repeat) {
					// 每个间隔周期内，仅在周期开始后的第一秒内触发
					long offset = (System.currentTimeMillis() - marketTimeout - repeatTimeout)
							% repeatTimeout;
					// Both bounds are strict, so an offset of exactly 0 does not fire. With 1 s
					// ticks this gives about one call per period.
					if (0 < offset && 1000 > offset) {
						marketListener.onTime(requestMark, 0);
					}
				} else {
					if (marketTimeout <= System.currentTimeMillis()) {
						// One-shot market calls pass null instead of requestMark; only the
						// repeating branch passes the mark.
						marketListener.onTime(null, 0);
						marketListener = null;
					}
				}

			}

			Iterator<String> keys = listenerMap.keySet().iterator();
			while (keys.hasNext()) {
				listenerMap.get(keys.next()).onTime(null, 0);
			}
			
			if(clear){
				clearNativeListeners();
				clear = false;
			}
		}

	};
}
