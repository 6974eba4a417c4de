package util;

import datamodel.network.TimeCalculate;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import wind.android.util.Tool;

/**
 * Static helpers for text, charsets, .NET ticks, dates and the monitor of a lock object.
 */
public class Assist {

	/**
	 * Two nulls are equal; a null never equals a string.
	 */
	public static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static String replace(String src, String from, String to) {
		return src.replace(from, to);
	}

	public static byte[] bytes(String s, String charset) throws UnsupportedEncodingException {
		return s.getBytes(charset);
	}

	public static String string(byte[] b, String charset) throws UnsupportedEncodingException {
		return new String(b, charset);
	}

	public static String string(byte[] b, int off, int len, String charset) throws UnsupportedEncodingException {
		return new String(b, off, len, charset);
	}

	public static String ChangeBytesToGBK(byte[] b, String charset) throws UnsupportedEncodingException {
		return string(b, charset);
	}

	public static int GetBytesLen(String s, String encode) {
		return s.getBytes(Charset.forName(encode)).length;
	}

	/**
	 * Ticks of midnight at the start of the given day (month 1-12), as wall-clock time.
	 */
	public static long CalTick(int year, int month, int day) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(year, month - 1, day);
		return c.getTimeInMillis() * TimeCalculate.TICKS_PER_MS + TimeCalculate.EPOCH_TICKS;
	}

	/**
	 * "yyyy-MM-dd" of the ticks, the inverse of CalTick.
	 */
	public static String TicksToDate(long ticks) {
		return TimeCalculate.getInstance().TicksToDate(ticks, "yyyy-MM-dd");
	}

	/**
	 * Writes a double's text without an exponent: "1.5E7" gives "15000000".
	 */
	public static String DoubleToString(String d) {
		return d.indexOf('E') < 0 ? d : new BigDecimal(d).toPlainString();
	}

	public static String getCurDate(String format) {
		return Tool.getFormatTime(format);
	}

	/**
	 * Re-formats date from inFormat to outFormat; "" when it does not parse.
	 */
	public static String getDateByFormat(String date, String inFormat, String outFormat) {
		try {
			return new SimpleDateFormat(outFormat).format(new SimpleDateFormat(inFormat).parse(date));
		} catch (ParseException e) {
			return "";
		}
	}

	public static void sleep(long millis) throws InterruptedException {
		Thread.sleep(millis);
	}

	/**
	 * The caller holds the monitor of obj, as for Object.wait.
	 */
	public static void wait(Object obj) throws InterruptedException {
		obj.wait();
	}

	public static void wait(Object obj, long millis) throws InterruptedException {
		obj.wait(millis);
	}

	public static void notify(Object obj) {
		obj.notify();
	}

	public static void notifyAll(Object obj) {
		obj.notifyAll();
	}
}
