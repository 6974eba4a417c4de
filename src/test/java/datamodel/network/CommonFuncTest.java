/*
 * Pins the results of the CommonFunc number, unit, code and byte helpers, and of the date and tick
 * arithmetic in CommonFunc and TimeCalculate, on fixed inputs. Only ComToday depends on the clock,
 * and the Calendar built in ticksAndDayDifferences uses the default time zone.
 */
package datamodel.network;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class CommonFuncTest {

	@Test
	public void numbersGetUnitsAndFixedDecimals() {
		// 123456789 is above 10^8 and gets the 亿 unit with two decimals; 15000 gets the 万 unit,
		// with two decimals by default.
		assertEquals("1.23亿", CommonFunc.fixText(123456789, 2));
		assertEquals("1.50万", CommonFunc.fixText(15000));
		// 9999.6 rounds to 10000 and stays without a unit.
		assertEquals("10000", CommonFunc.fixVolumn(9999.6));
		assertEquals("-25.0万", CommonFunc.fixTText(-250000, 1));
		assertEquals("3.46", CommonFunc.fixTText(3.456, 2));
		assertEquals("2.35", CommonFunc.floatFormat(2.345f, 2));
		// The float sum is expected to equal 0.3f exactly, with a delta of zero.
		assertEquals(0.3f, CommonFunc.addFloat(0.1f, 0.2f), 0f);
		// Registering the code with 3 sets its price multiplier to 10^3, that is 1000.
		CommonFunc.insertCodeInfo("159901.SZ", 3);
		assertEquals(1000, CommonFunc.getPriceUnitMultiply("159901.SZ"));
		assertEquals(2, CommonFunc.getRadixPointFactor("600000.SH"));
		assertEquals(WFTType.BaseFundNetValue, CommonFunc.getSecTypeFactor("150001NV.OF"));
		assertEquals(WFTType.BaseHSIndex, CommonFunc.getSecTypeFactor("000001.SH"));
		// Empty pieces are dropped, and an empty input gives an empty list.
		assertEquals(Arrays.asList("a", "b"), CommonFunc.split(",a,,b", ","));
		assertEquals(0, CommonFunc.split("", ",").size());
		// The four-byte round trip keeps the sign.
		assertEquals(-123456, CommonFunc.byte2Int(CommonFunc.int2Byte(-123456, 4)));
	}

	@Test
	public void timesAndDatesMove() {
		// Times are HHmmss integers, so 93015 is 09:30:15.
		assertEquals("09:30", CommonFunc.fixTime(93015));
		assertEquals("09:30:15", CommonFunc.fixTimeWithSecond(93015));
		assertEquals("2024/01/05", CommonFunc.fixDateTime(20240105));
		// Adding 61 seconds to 09:59:59 carries over both minutes and hours, giving 10:01:00.
		assertEquals(100100, CommonFunc.changeTime(95959, 61));
		// Two days from the 28th of February cross the leap day into March.
		assertEquals(20240301, CommonFunc.changeDate(20240228, 2));
		assertEquals("20240101", TimeCalculate.getInstance().DateFrom("20231231", 1));
	}

	@Test
	public void ticksAndDayDifferences() {
		TimeCalculate t = TimeCalculate.getInstance();
		assertEquals("20000101", t.TicksToDate(630822816000000000L));
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, Calendar.MARCH, 1, 9, 30, 15);
		// CalTick and TicksToDate or TicksToTime must agree, so a time turned into ticks converts
		// back to the same date and time.
		long ticks = t.CalTick(c.getTimeInMillis());
		assertEquals("20240301", t.TicksToDate(ticks));
		assertEquals("093015", t.TicksToTime(ticks));
		// Day differences are signed, and swapping the arguments flips the sign.
		assertEquals(2, t.CalculateDays("2024-02-28", "2024-03-01"));
		assertEquals(-2, t.CalculateDays("2024-03-01", "2024-02-28"));
		assertEquals(0, t.ComToday(t.getCurrentDate()));
		assertEquals("2024-01-01", t.daysIntToString(45292));
	}
}
