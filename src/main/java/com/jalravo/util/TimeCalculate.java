/*
 * Formats the current moment with fixed or caller-given patterns, counts days or hours between
 * date strings, and walks calendar fields for next-day, day-offset and month-offset values. It
 * also converts between Java epoch milliseconds and a tick count of 10000 ticks per millisecond,
 * offset by TICKS_AT_EPOCH. The tick-based formatters work in GMT, while the plain current-time
 * formatters and the day counters use the default zone and locale. getInstance hands out one
 * lazily created instance, which holds no other state, so its methods can be called in any order.
 */
package com.jalravo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间计算处理器。
 */
public class TimeCalculate
{

	private static TimeCalculate _instance;
	/**
	 * Tick value that corresponds to epoch millisecond 0; CalTick adds it, and the TicksTo methods
	 * subtract it before dividing by TICKS_PER_MILLISECOND.
	 */
	private static final long TICKS_AT_EPOCH = 621355968000000000L;
	/**
	 * Ten thousand ticks make one millisecond, so one tick is 100 nanoseconds.
	 */
	private static final long TICKS_PER_MILLISECOND = 10000;
	private static final long TICKS_PER_DAY = 864000;



	//禁止实例化.

	private TimeCalculate()
	{
	}

	/**
	 * Lazily creates the shared instance; synchronized so that concurrent first calls cannot
	 * create two.
	 */
	public static synchronized TimeCalculate getInstance()
	{	
    		if(null == _instance){
    			_instance = new TimeCalculate();
    		}
    		return _instance;
	}

	/**
	 * 返回当前日期格式字符串，格式为：yyyy-MM-dd
	 */
	public String getCurrentDate(){
		return AssistFunc.getCurDate("yyyy-MM-dd");
	}


	/**
	 * Compact yyyyMMdd form, which is the layout CalculateDays parses when the first date has no
	 * dash.
	 */
	public String getCurrentDate2(){
		return AssistFunc.getCurDate("yyyyMMdd");
	}

	public String getCurrentTimeHH(){
		return AssistFunc.getCurDate("HH:mm");
	}


	/**
	 * Formats the present moment in the default time zone with any SimpleDateFormat pattern; an
	 * invalid pattern makes the constructor throw IllegalArgumentException.
	 */
	public static String getFormatTime(String pattern)
	{

		SimpleDateFormat sdf = new SimpleDateFormat(pattern,Locale.getDefault());
		return sdf.format(new Date());
	}


	/**
	 * 返回当前时间格式字符串，格式为：HHmmss。
	 */
	public String getCurrentTime(){
		return AssistFunc.getCurDate("HHmmss");
	}

	/**
	 * 返回当前日期+时间格式字符串，格式为：yyyy-MM-dd HH:mm:ss。
	 */
	public String getCurrentDateTime(){
		return AssistFunc.getCurDate("yyyy-MM-dd HH:mm:ss");

	}

	public String getCurrentDateTimeNoFormat(){
		return AssistFunc.getCurDate("yyyyMMdd HHmmss");

	}

	/**
	 * 计算期始时间与期终时间的差距天数。
	 * @param beginDate 期始时间，格式：yyyy-MM-dd
	 * @param endDate 期终时间，格式：yyyy-MM-dd
	 * @return 二个时间的差距天数。
	 */
	public int CalculateDays(String beginDate, String endDate)
	{
		// Times are cut off only when both strings exceed ten characters, so a date-time paired
		// with a bare date keeps its suffix; SimpleDateFormat.parse still reads only the leading
		// date and ignores the trailing text.
		if(beginDate.length() > 10 && endDate.length() > 10)
		{//begin time contains extra info for time
			beginDate = beginDate.substring(0, 10);
			endDate = endDate.substring(0, 10);
		}

		int cal_num = 0;
		boolean isEndAfterBegin = true;
		int yearBegin = 0, yearEnd = 0;
		SimpleDateFormat format;
		// The layout is chosen from beginDate alone, so both strings must share it.
		if(beginDate.indexOf("-") == -1) {
			format = new SimpleDateFormat ("yyyyMMdd", Locale.getDefault());
		} else {
			format = new SimpleDateFormat ("yyyy-MM-dd", Locale.getDefault());
		}
		Calendar d1 = new GregorianCalendar();
		Calendar d2 = new GregorianCalendar();
		try{
			Date bDate = format.parse(beginDate);
			Date eDate = format.parse(endDate);
			//calculate the year offset
			yearBegin = bDate.getYear();
			yearEnd = eDate.getYear();

			// Order is decided by year only. Across years the earlier date goes into d1 and the
			// sign is flipped at the end; within one year d1 stays the begin date and the
			// subtraction below already gives a negative count.
			if(yearBegin > yearEnd)
			{
				isEndAfterBegin = false;
				d1.setTime(eDate);
				d2.setTime(bDate);
			}
			else
			{
				isEndAfterBegin = true;
				d1.setTime(bDate);
				d2.setTime(eDate);
			}
		}catch(ParseException e)
		{
			// On a parse failure both calendars keep the current moment, so the count is normally
			// 0.
			e.printStackTrace();
		}

		// Day-of-year difference plus the full length of every year from d1's year up to, but not
		// including, d2's year. Example: 2023-12-30 to 2024-01-02 gives 2 - 364 = -362, and adding
		// 365 for 2023 gives 3.
		cal_num = d2.get(Calendar.DAY_OF_YEAR) - d1.get(Calendar.DAY_OF_YEAR);
		int y2 = d2.get(Calendar.YEAR);
		if(d1.get(Calendar.YEAR) != y2) {
			d1 = (Calendar) d1.clone();
			do {
				// getActualMaximum gives 366 for leap years, so leap days inside the span are
				// counted.
				cal_num += d1.getActualMaximum(Calendar.DAY_OF_YEAR);
				d1.add(Calendar.YEAR, 1);
			} while(d1.get(Calendar.YEAR) != y2);
		}

		if(isEndAfterBegin == false)
			cal_num *= -1;

		return cal_num;
	}

	/**
	 * 计算期始时间与期终时间的差距天数。
	 * @param beginDate 期始时间，格式：yyyy-MM-dd
	 * @param endDate 期终时间，格式：yyyy-MM-dd
	 * @return 二个时间的差距天数。
	 */
	public int CalculateDays(String beginDate, String endDate, String formatStr)
	{
		// A non-empty formatStr replaces both patterns, which makes the dash test pointless;
		// otherwise the same dash rule as the two-argument version applies. Unlike that version,
		// no time suffix is trimmed first.
		String formatDateStr = "yyyyMMdd";
		String formatDateStr2 = "yyyy-MM-dd";
		if(formatStr != null && formatStr.length() > 0)
		{
			formatDateStr = formatDateStr2 = formatStr;
		}

		int cal_num = 0;
		boolean isEndAfterBegin = true;
		int yearBegin = 0, yearEnd = 0;
		SimpleDateFormat format;
		if(beginDate.indexOf("-") == -1) {
			format = new SimpleDateFormat (formatDateStr, Locale.getDefault());
		} else {
			format = new SimpleDateFormat (formatDateStr2, Locale.getDefault());
		}
		Calendar d1 = new GregorianCalendar();
		Calendar d2 = new GregorianCalendar();
		try{
			Date bDate = format.parse(beginDate);
			Date eDate = format.parse(endDate);
			//calculate the year offset
			yearBegin = bDate.getYear();
			yearEnd = eDate.getYear();

			if(yearBegin > yearEnd)
			{
				isEndAfterBegin = false;
				d1.setTime(eDate);
				d2.setTime(bDate);
			}
			else
			{
				isEndAfterBegin = true;
				d1.setTime(bDate);
				d2.setTime(eDate);
			}


		}catch(ParseException e)
		{
			e.printStackTrace();
		}

		// Same year-walk as the two-argument version, with the same sign rule.
		cal_num = d2.get(Calendar.DAY_OF_YEAR) - d1.get(Calendar.DAY_OF_YEAR);
		int y2 = d2.get(Calendar.YEAR);
		if(d1.get(Calendar.YEAR) != y2) {
			d1 = (Calendar) d1.clone();
			do {
				cal_num += d1.getActualMaximum(Calendar.DAY_OF_YEAR);
				d1.add(Calendar.YEAR, 1);
			} while(d1.get(Calendar.YEAR) != y2);
		}

		if(isEndAfterBegin == false)
			cal_num *= -1;

		return cal_num;
	}



	/**
	 * 计算期始时间与期终时间的差距小时。
	 * @param beginDate 期始时间，格式：yyyy-MM-dd HH:mm:ss
	 * @param endDate 期终时间，格式：yyyy-MM-dd HH:mm:ss
	 * @return 二个时间的差距小时。
	 */
	public double calculateTimes(String beginDate,String endDate)
	{
		// Both strings must start with yyyy-MM-dd HH:mm:ss; on a parse error the trace is printed
		// and 0.0 is returned.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		double result = 0.0;
		try {
			Date start = sdf.parse(beginDate);
			Date end = sdf.parse(endDate);
			long diffMillis = end.getTime() - start.getTime();
			// Milliseconds divided by 3,600,000 give hours, rounded to two decimals: 5,400,000 ms
			// becomes 1.5, and 1,000,000 ms (0.2777...) becomes 0.28. A begin later than the end
			// gives a negative value.
			result = diffMillis * 1.0 / (1000 * 60 * 60);
			result=Math.round(result * 100.00) / 100.00;
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return result;


	}



	/**
	 * @param date
	 * 比较爽当前年月日的时间
	 */
	public int ComToday(String date)
	{
		// Today is the begin date, so the result is positive when date lies after today and
		// negative when before; date must use yyyy-MM-dd because the dash in today's string picks
		// that pattern.
		return CalculateDays(getCurrentDate(), date);
	}


	public String getDateFormate(String formate,String date)
	{
		// Only the yyyy/mm request (any letter case) with at least two slash parts is rewritten:
		// the month gets a leading zero unless it already has two characters, and further parts
		// are dropped, so "2024/3/5" becomes "2024/03". Any other input is returned unchanged.
		String[] dateStrs = date.split("/");
		if("yyyy/mm".equalsIgnoreCase(formate) && dateStrs.length > 1)
		{
			String month = dateStrs[1].length() == 2? dateStrs[1] : "0"+dateStrs[1];
			return dateStrs[0]+"/"+month;
		}
		else
		{
			return date;
		}
	}

	public String getDayOfMonth(String lastDate,String date)
	{
		// Both strings need at least three slash parts, or date is returned as given. Months are
		// padded before comparing, so "3" and "03" match, but the day is returned as is. Example:
		// lastDate "2024/3/30" with date "2024/4/1" gives "04/1", while date "2024/3/31" gives
		// "31".
		String[] lastDateStrs = lastDate.split("/");
		String[] dateStrs = date.split("/");
		if(lastDateStrs.length >2 && dateStrs.length > 2)
		{
			String lastMonth = lastDateStrs[1].length() == 2? lastDateStrs[1] : "0"+lastDateStrs[1];
			String thisMonth = dateStrs[1].length() == 2? dateStrs[1] : "0"+dateStrs[1];
			if(lastMonth != null && lastMonth.equals(thisMonth))
			{
				return dateStrs[2];
			}
			else
			{
				return thisMonth+"/"+dateStrs[2];
			}
		}
		else
		{
			return date;
		}
	}

	public String daysIntToString(int _days)
	{
		// The input day number is shifted by this constant before it is applied as an offset.
		int space = 36526;
		int days = _days - space;
		SimpleDateFormat format = new SimpleDateFormat ("yyyy-MM-dd", Locale.getDefault());
		// The deprecated Date constructor counts years from 1900, so this is 1 January 2000 in the
		// default zone; count is the whole days from then until now, truncated.
		Date datefrom = new Date(100, 0, 1);
		Date dateto = new Date(System.currentTimeMillis());
		long d = dateto.getTime() - datefrom.getTime();

		long count = d / (86400*1000);


		// Adding days minus count to now lands on 1 January 2000 plus days, give or take the part
		// of a day dropped by the truncation.
		Calendar ca = Calendar.getInstance();
		//up to now days are ： count , initialize the time points
		ca.add(Calendar.DAY_OF_MONTH, days - (int)count);

		//from ticks to date string
		Date myDate = ca.getTime();

		//string formated
		String myString = format.format(myDate);
		// A formatted year of 2079 is reported as "--" instead of a date.
		if(myString.substring(0, myString.indexOf("-")).equals("2079"))
		{
			return "--";
		}
		else
		return myString;
	}

	/**
	 * 返回明天的日期
	 */
	public int GetTomorrowDate(int year,int mon,int day)
	{
		// Returns the day of the month of the following day, not a full date. mon is zero-based
		// because it indexes this table, so 1 means February, and values outside 0 to 11 throw
		// ArrayIndexOutOfBoundsException.
		int[] mons = {31,28,31,30,31,30,31,31,30,31,30,31};
		Calendar calendar = Calendar.getInstance();
		boolean mIsLeapYear = ((GregorianCalendar) calendar).isLeapYear(year);
		// Example: in a leap year, mon 1 with day 28 gives 29; in a common year the same input
		// falls through to the table and gives 1.
		if(mIsLeapYear==true&&mon==1&&day==28){
			return 29;
		}
		else if(mIsLeapYear==true&&mon==1&&day==29)
		{
			return 1;
		}
		else if((day)==mons[mon])
		{
			return 1;
		}
		else
		{
			return day+1;
		}
	}

	public long CalTick(long tick)
	{
		// Epoch milliseconds to ticks: 0 ms gives TICKS_AT_EPOCH, and each further millisecond
		// adds 10,000. The TicksTo methods undo this with integer division, which drops any
		// sub-millisecond ticks.
		return tick * TICKS_PER_MILLISECOND + TICKS_AT_EPOCH;
	}

	/**
	 * ticks to date
	 * return type : yyyyMMdd
	 **/
	public String TicksToDate()
	{
		// No ticks are used here: the current clock is formatted as yyyyMMdd in GMT, which can
		// differ from the local date near midnight.
		long tick = System.currentTimeMillis();
		TimeZone tz = TimeZone.getTimeZone("GMT");

		SimpleDateFormat format = new SimpleDateFormat ("yyyyMMdd", Locale.getDefault());
		format.setTimeZone(tz);

		//from ticks to date string
		Date myDate = new Date(tick);

		//string formated
		return format.format(myDate);
	}

	/**
	 * ticks to date
	 * return type: yyyyMMdd
	 **/
	public String TicksToDate(long ticks)
	{
		// Reverses CalTick, and the date is taken in GMT rather than the default zone.
		long tic = (ticks-TICKS_AT_EPOCH)/TICKS_PER_MILLISECOND;
		TimeZone tz = TimeZone.getTimeZone("GMT");

		SimpleDateFormat format = new SimpleDateFormat ("yyyyMMdd", Locale.getDefault());
		format.setTimeZone(tz);

		//from ticks to date string
		Date myDate = new Date(tic);
		//string formated

		return format.format(myDate);
	}

	public String TicksToDate(long ticks, String formatStr)
	{
		// Same conversion with a caller-supplied pattern; the default locale decides any month or
		// day names.
		long tic = (ticks-TICKS_AT_EPOCH)/TICKS_PER_MILLISECOND;
		TimeZone tz = TimeZone.getTimeZone("GMT");

		SimpleDateFormat format = new SimpleDateFormat (formatStr, Locale.getDefault());
		format.setTimeZone(tz);

		//from ticks to date string
		Date myDate = new Date(tic);
		//string formated

		return format.format(myDate);
	}

	/**
	 * ticks to time
	 * return type : HHMMSS
	 **/
	public String TicksToTime()
	{

		// Unlike the tick-based formatters, this uses the default time zone, so its hour can
		// differ from TicksToTime(long) for the same instant.
		SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
		return sdf.format(new Date(System.currentTimeMillis()));
	}


	/**
	 * ticks to time
	 * return type : HHMMSS
	 **/
	public String TicksToTime(long tickss)
	{
		// Converts back to epoch milliseconds the same way TicksToDate(long) does.
		long ticks = (tickss-TICKS_AT_EPOCH)/TICKS_PER_MILLISECOND;


		// Keeps the seconds elapsed in that GMT day. For example, 3725 seconds gives
		// "010205".
		ticks /= 1000;
		ticks%=86400;
		int hour=0,minute=0,second=0;
		hour = (int) (ticks / 3600);
		// minute first holds the seconds left within the hour; the next two lines split that into
		// seconds and whole minutes.
		minute = (int)(ticks%3600);
		second = minute%60;
		minute = minute/60;
		return new StringBuilder()
				.append(hour<10?"0"+hour:hour)
				.append(minute<10?"0"+minute:minute)
				.append(second<10?"0"+second:second)
				.toString();
	}


	public String TicksToTime(long ticks, String formatStr)
	{
		// Same conversion as TicksToDate(long, String); only the pattern decides whether a date or
		// a time is shown.
		long tic = (ticks-TICKS_AT_EPOCH)/TICKS_PER_MILLISECOND;
		TimeZone tz = TimeZone.getTimeZone("GMT");

		SimpleDateFormat format = new SimpleDateFormat (formatStr, Locale.getDefault());
		format.setTimeZone(tz);

		//from ticks to date string
		Date myDate = new Date(tic);
		//string formated

		return format.format(myDate);
	}

	/**
	 * calculate the delt-future date from the given date
	 * return type : YYYYMMDD
	 **/
	@SuppressWarnings("deprecation")
	public String DateFrom(String date, int d_value)
	{
		// Reads the first eight characters as yyyyMMdd; shorter input throws
		// StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
		int year = Integer.parseInt(date.substring(0,4));
		int month = Integer.parseInt(date.substring(4,6));
		int day = Integer.parseInt(date.substring(6,8));
		// The offset is added to the day first, and the loop then removes whole months while the
		// sum exceeds the current month's length.
		int d_day = d_value+day;
		int monthsday = 0;
		day = 1;
		int i = d_value;
		boolean calOver = false;
		// i never changes, so the loop runs only for a positive d_value and ends once d_day fits
		// in the month. Example: 20240130 with 3 gives d_day 33; January removes 31, leaving 2 in
		// February, which fits in 29 days, so the result is 20240202.
		while(i > 0 && !calOver){

			// Months with 31 days other than December, which is handled below because it also
			// rolls the year.
			if(month ==1 || month==3 || month==5 ||month==7 || month==8 || month == 10)
			{
				monthsday = 31;
				if(d_day > monthsday)
				{
					d_day -= monthsday;
					month+=1;
				}
				else
				{
					calOver = true;
				}
			}
			else if(month ==2 || month==12)
			{
				if(month == 12) {
					monthsday = 31;
					if(d_day > monthsday)
					{
						d_day -= monthsday;
						month = 1;
						year += 1;
					}
					else
					{
						calOver = true;
					}
				}
				else	if((year%100!=0 && year%4==0) || (year%400==0))
				{
					// Gregorian leap year: divisible by 4 but not by 100, or divisible by 400.
					monthsday = 29;
					if(d_day > monthsday)
					{
						d_day -= monthsday;
						month+=1;
					}
					else{
						calOver = true;
					}
				}
				else
				{
					monthsday = 28;
					if(d_day > monthsday)
					{
						d_day -= monthsday;
						month+=1;
					}
					else{
						calOver = true;
					}
				}
			}
			else
			{
				// The remaining months, April, June, September and November, have 30 days.
				monthsday = 30;
				if(d_day > monthsday){
					d_day -= monthsday;
					month+=1;
				}
				else{
					calOver = true;
				}
			}
		}
		// Month and day are padded to two digits; the year is written as its plain integer.
		return new StringBuilder().
				append(year).
				append(month<10?"0"+month:month).
				append(d_day<10?"0"+d_day:d_day).
				toString();
	}

	public String monthFrom(String date,int num){
		// Returns an empty string for null or for any length other than eight; otherwise the input
		// is read as yyyyMMdd.
		if(date == null || date.length() != 8){
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat ("yyyyMMdd", Locale.getDefault());
		Calendar calendar=Calendar.getInstance();
		int year = Integer.parseInt(date.substring(0,4));
		int month = Integer.parseInt(date.substring(4,6));
		int day = Integer.parseInt(date.substring(6,8));
		// Calendar months are zero-based
		calendar.set(year, month - 1, day);
		// Moves back num months, and a negative num moves forward. Calendar.add clamps the day to
		// the target month's length, so 20240331 with num 1 gives 20240229.
		calendar.add(Calendar.MONTH,-num);
		return format.format(calendar.getTime());
	}
}
