/*
 * Produces date and time strings from a reference tick value that keeps advancing on the local
 * clock. setTicks stores the reference along with the system time in milliseconds. Each later read
 * multiplies the elapsed milliseconds by 10000, adds the reference and passes the sum to
 * TimeCalculate's GMT tick formatters. Until setTicks is called, both fields are 0. getTime and
 * the two local formatters ignore the reference and read the device clock directly.
 */
package com.jalravo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 获取时间帮助类。
 */
public class TimeHelper
{
	private long ticks;
	private long offsetTicks;
	
	private static TimeHelper _instance;
	private static final long TICKS_PER_MILLISECOND = 10000;
	
	//禁止实例化.
	private TimeHelper()
	{		
	}
	
	public static TimeHelper getInstance()
	{			
    	if(null == _instance){
    		_instance = new TimeHelper();
    	}
    	
		return _instance;	
	}
	
	public void setTicks(long ticks) {
		this.ticks = ticks;
		// Capturing the local clock here lets later reads add only the time elapsed since the
		// reference was set. Example: setTicks(T) at 1000 ms, read at 1500 ms, gives T + 5,000,000
		// ticks.
		this.offsetTicks = System.currentTimeMillis();
	}
	
	public String getDate() {
		
		return TimeCalculate.getInstance().TicksToDate((System.currentTimeMillis() - offsetTicks)* TICKS_PER_MILLISECOND + ticks);
	}
	
	public String getDate(String format) {
		
		return TimeCalculate.getInstance().TicksToDate((System.currentTimeMillis() - offsetTicks)* TICKS_PER_MILLISECOND + ticks, format);
	}
	
	public String getTime() {
		return TimeCalculate.getInstance().TicksToTime();
	}
	
	/**
	 * 获取带ms的时间
	 * @return
	 */
	public String getTimeEx() {
		StringBuffer sb = new StringBuffer();
		// The default pattern includes milliseconds and is applied in GMT by TimeCalculate.
		sb.append(TimeCalculate.getInstance().TicksToTime((System.currentTimeMillis() - offsetTicks)* TICKS_PER_MILLISECOND + ticks, "HH:mm:ss.SSS"));
			
		return sb.toString();
	}

	/**
	 * 获取自定义格式的时间
	 * @param pend
	 * @return
	 */
	public String getTimeEx(String pend) {
		StringBuffer sb = new StringBuffer();
		sb.append(TimeCalculate.getInstance().TicksToTime((System.currentTimeMillis() - offsetTicks)* TICKS_PER_MILLISECOND + ticks, pend));

		return sb.toString();
	}


	/**
	 * 获取自定义格式的本地时间
	 * @param pattern
	 * @return
	 */
	public String getFormatTime(String pattern)
	{

		SimpleDateFormat sdf = new SimpleDateFormat(pattern,Locale.getDefault());
		return sdf.format(new Date());
	}

	/**
	 * 获取自定义格式的昨天本地时间
	 * @param pattern
	 * @return
	 */
	public String getYesterdayFormatTime(String pattern)
	{
		Calendar cal = Calendar.getInstance();
		// Steps back one calendar day in the default zone and keeps the current time of day.
		cal.add(Calendar.DATE,-1);
		Date d = cal.getTime();
		SimpleDateFormat sp = new SimpleDateFormat(pattern,Locale.getDefault());
		return sp.format(d);
	}
	
}
