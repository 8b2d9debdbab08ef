/*
 * Checks conversions between epoch milliseconds and .NET ticks, the formatting of ticks as date
 * and time, TimeHelper counting from ticks the server set, and the current-date strings.
 */
package com.jalravo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class TimeCalculateTest {

	/** 2020-03-15 13:45:30.250 UTC in milliseconds and in .NET ticks. */
	private static final long MILLIS = 1584279930250L;
	/**
	 * Ticks count 100 ns from 0001-01-01, so ticks = millis × 10000 + 621355968000000000. Here
	 * 1584279930250 × 10000 + 621355968000000000 = 637198767302500000.
	 */
	private static final long TICKS = 637198767302500000L;

	private final TimeCalculate time = TimeCalculate.getInstance();

	@Test
	public void ticksOfAKnownDateGiveThatDateAndTime() {
		assertEquals(TICKS, time.CalTick(MILLIS));
		assertEquals("20200315", time.TicksToDate(TICKS));
		assertEquals("2020-03-15 13:45", time.TicksToDate(TICKS, "yyyy-MM-dd HH:mm"));
		assertEquals("134530", time.TicksToTime(TICKS));
		assertEquals("13:45:30.250", time.TicksToTime(TICKS, "HH:mm:ss.SSS"));
	}

	@Test
	public void timeHelperCountsOnFromTheServerTicks() {
		TimeHelper helper = TimeHelper.getInstance();
		// Setting the ticks directly lets the helper's date and time outputs be checked against
		// this known instant.
		helper.setTicks(TICKS);
		assertEquals("20200315", helper.getDate());
		assertEquals("2020/03/15", helper.getDate("yyyy/MM/dd"));
		assertEquals("13:45", helper.getTimeEx("HH:mm"));
	}

	@Test
	public void currentDateComesInTheAskedPattern() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// Reading the date before and after the call lets the test pass even if midnight falls in
		// between.
		String before = format.format(new Date());
		String today = time.getCurrentDate();
		String after = format.format(new Date());
		assertTrue(today, today.equals(before) || today.equals(after));
		assertTrue(time.getCurrentDateTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
	}
}
