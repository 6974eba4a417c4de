package datamodel.network;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import wind.android.util.Tool;

/**
 * Dates of the servers: .NET ticks (100 ns since 0001-01-01, local wall-clock time) and day
 * arithmetic on "yyyy-MM-dd" texts.
 */
public class TimeCalculate {

	/** Ticks at 1970-01-01 00:00. */
	public static final long EPOCH_TICKS = 621355968000000000L;
	public static final long TICKS_PER_MS = 10000;
	private static final long MS_PER_DAY = 86400000L;
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	private static TimeCalculate instance;

	public static synchronized TimeCalculate getInstance() {
		if (instance == null)
			instance = new TimeCalculate();
		return instance;
	}

	/** "yyyyMMdd" */
	public String TicksToDate(long ticks) {
		return TicksToDate(ticks, "yyyyMMdd");
	}

	public String TicksToDate(long ticks, String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(UTC);
		return f.format(new Date((ticks - EPOCH_TICKS) / TICKS_PER_MS));
	}

	/** "HHmmss" */
	public String TicksToTime(long ticks) {
		return TicksToDate(ticks, "HHmmss");
	}

	public String TicksToTime(long ticks, String pattern) {
		return TicksToDate(ticks, pattern);
	}

	/** Ticks of the local wall-clock time at epoch millis. */
	public long CalTick(long millis) {
		return (millis + TimeZone.getDefault().getOffset(millis)) * TICKS_PER_MS + EPOCH_TICKS;
	}

	public static String getFormatTime(String pattern) {
		return Tool.getFormatTime(pattern);
	}

	public String getCurrentDate() {
		return getFormatTime("yyyy-MM-dd");
	}

	public String getCurrentTime() {
		return getFormatTime("HHmmss");
	}

	public String getCurrentDateTime() {
		return getFormatTime("yyyy-MM-dd HH:mm:ss");
	}

	/** Days from the date ("yyyy-MM-dd") to today. */
	public int ComToday(String date) {
		return CalculateDays(date, getCurrentDate());
	}

	/** to - from in days, both "yyyy-MM-dd". */
	public int CalculateDays(String from, String to) {
		return (int) (dayNumber(to) - dayNumber(from));
	}

	private static long dayNumber(String date) {
		String[] p = date.trim().split("-");
		Calendar c = Calendar.getInstance(UTC);
		c.clear();
		c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
		return c.getTimeInMillis() / MS_PER_DAY;
	}

	/** yyyymmdd moved by days. */
	public String DateFrom(String yyyymmdd, int days) {
		return String.valueOf(CommonFunc.changeDate(Integer.parseInt(yyyymmdd), days));
	}

	/** A day count of the report service (days since 1899-12-30) as "yyyy-MM-dd". */
	public String daysIntToString(int days) {
		Calendar c = Calendar.getInstance(UTC);
		c.clear();
		c.set(1899, Calendar.DECEMBER, 30);
		c.add(Calendar.DATE, days);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setTimeZone(UTC);
		return f.format(c.getTime());
	}
}
