/*
 * Cycle codes for K-line periods and price-adjustment modes, plus static checks that decide
 * whether two date or time values fall in the same period. Dates are yyyyMMdd integers and times
 * are HHmmss integers, split with / and % by powers of ten.
 */
package datamodel.network;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class KlineParamentCycle
{

	public final static int	Day				= 0;
	public final static int	Week			= 1;
	public final static int	Month			= 2;
	public final static int	Year			= 3;
	public final static int	OneMinite		= 4;
	public final static int	FiveMinite		= 5;
	public final static int	TenMinite		= 6;
	public final static int	FifteenMinite	= 7;
	public final static int	HalfHour		= 8;
	public final static int	Hour			= 9;
	public final static int	TwoHour			= 10;
	public final static int	QuarterHear		= 11;
	public final static int	HalfHear		= 12;

	public final static int	QE_BEFORE		= 1;
	public final static int	QE_AFTER		= 2;
	public final static int	QE_NON			= 3;

	public static boolean isSameDay(int begin, int end)
	{
		return begin == end;
	}

	/**
	 * 判断是否在同一周
	 */
	public static boolean isSameWeek(int begin, int end)
	{
		boolean isSame = false;
		if (0 == begin)
		{
			return isSame;
		}
		// An unparsable value leaves its Date null and setTime then throws NullPointerException;
		// week numbers follow the default Calendar locale, and dates in different years never
		// match.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date date1 = null;
		Date date2 = null;
		try
		{
			date1 = sdf.parse("" + begin);
			date2 = sdf.parse("" + end);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(date1);
		cal2.setTime(date2);
		int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
		if (0 == subYear)
		{
			if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
				isSame = true;
		}
		return isSame;
	}

	public static boolean isSameMonth(int begin, int end)
	{
		if (0 == begin)
		{
			return false;
		} else
		{
			return begin / 100 == end / 100;
		}
	}

	public static boolean isSameFiveMinite(int begin, int end)
	{
		boolean isSame = false;
		// Minutes since midnight: 93500 gives 9 * 60 + 35 = 575; a gap of five or more minutes is
		// never the same bucket.
		if ((end / 10000 * 60 + end % 10000 / 100) - (begin / 10000 * 60 + begin % 10000 / 100) >= 5)
		{
			return false;
		} else if (begin >= end)
		{
			return true;
		} else
		{
			int begin_minute = (begin % 10000) / 100;
			int end_minute = (end % 10000) / 100;
			// Buckets end on minutes whose last digit is 5 or 0: digits 1 to 5 group together, 6
			// to 9 group with each other and with a following 0, so 9:31 and 9:35 match while 9:35
			// and 9:36 do not.
			if (begin_minute % 10 >= 1 && begin_minute % 10 <= 5 && end_minute % 10 >= 1 && end_minute % 10 <= 5)
			{
				isSame = true;
			} else if (begin_minute % 10 >= 6 && begin_minute % 10 <= 9 && end_minute % 10 >= 6 && end_minute % 10 <= 9)
			{
				isSame = true;
			} else if (begin_minute % 10 >= 6 && begin_minute % 10 <= 9 && end_minute % 10 == 0)
			{
				isSame = true;
			} else if (begin_minute % 10 == 0 && end_minute % 10 == 0)
			{
				isSame = true;
			} else
			{
				isSame = false;
			}
			return isSame;
		}
	}

	public static boolean isSameHour(int begin, int end)
	{
		boolean isSame = true;
		// An hour bucket runs from minute 1 of an hour to minute 0 of the next: 9:30 with 10:00
		// matches, 10:00 with 10:30 does not, and a begin hour after the end hour falls through as
		// true.
		if (begin / 10000 == end / 10000 && ((begin % 10000) / 100) > 0)
		{
			isSame = true;
		} else if (begin / 10000 == end / 10000 && ((begin % 10000) / 100) == 0)
		{
			isSame = false;
		} else if (begin / 10000 == end / 10000 - 1 && ((end % 10000) / 100) == 0 && ((begin % 10000) / 100) > 0)
		{
			isSame = true;
		} else if (begin / 10000 == end / 10000 - 1 && ((end % 10000) / 100) == 0 && ((begin % 10000) / 100) == 0)
		{
			isSame = false;
		} else if (begin / 10000 < end / 10000)
		{
			isSame = false;
		}
		return isSame;
	}

}
