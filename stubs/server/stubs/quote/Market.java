// Stand-in for the quote server's market data: prices, volumes and deals computed from stubs/data and the clock.
package stubs.quote;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.data.Securities.Security;

/**
 * A seeded walk per security and trading day (weekdays; session 9:30-11:30, 13:00-15:00, China
 * time). Each day starts from the previous day's close; the file's previous close is the close
 * before the current trading day, and earlier days are walked back from it. A day is 240 trading
 * minutes, seconds 0 to 14400 of the session; knot k is the price at the end of minute k (knot 0
 * the open).
 */
final class Market {
	static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	static final int OPEN = 570, SUSPEND = 690, RESUME = 780, CLOSE = 900;
	static final int SESSION = 14400;

	/** growth of each (code, day): close / previous close */
	private static final Map<String, Double> growth = new ConcurrentHashMap<String, Double>();

	/** The last traded instant at or before a clock time: its trading day and session second. */
	static final class Instant {
		final LocalDate day;
		final int second;

		Instant(LocalDate day, int second) {
			this.day = day;
			this.second = second;
		}
	}

	static Instant now() {
		ZonedDateTime t = ZonedDateTime.now(ZONE);
		int clock = t.getHour() * 3600 + t.getMinute() * 60 + t.getSecond();
		LocalDate day = t.toLocalDate();
		if (!isTradingDay(day) || clock < OPEN * 60) {
			return new Instant(previousTradingDay(day), SESSION);
		}
		int s = clock < SUSPEND * 60 ? clock - OPEN * 60
				: clock < RESUME * 60 ? 7200 : Math.min(SESSION, 7200 + clock - RESUME * 60);
		return new Instant(day, s);
	}

	static boolean isTradingDay(LocalDate d) {
		return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
	}

	static LocalDate previousTradingDay(LocalDate d) {
		do {
			d = d.minusDays(1);
		} while (!isTradingDay(d));
		return d;
	}

	/** HHMMSS of a session second; 7200 is 11:30:00, after it the afternoon. */
	static int clock(int s) {
		int t = s <= 7200 ? OPEN * 60 + s : RESUME * 60 + s - 7200;
		return t / 3600 * 10000 + t / 60 % 60 * 100 + t % 60;
	}

	static int yyyymmdd(LocalDate d) {
		return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
	}

	/** Uniform in [0, 1), fixed by code, day and step. */
	static double random(String code, LocalDate day, long step) {
		long z = code.hashCode() * 0x9E3779B97F4A7C15L + day.toEpochDay() * 0xBF58476D1CE4E5B9L + step * 0x94D049BB133111EBL;
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		z ^= z >>> 31;
		return (z >>> 11) / (double) (1L << 53);
	}

	/** One trading day of a security: knot prices (rounded to its decimals) and minute volumes. */
	static final class Day {
		final Security sec;
		final LocalDate date;
		final double preClose;
		final double[] price = new double[241];
		final long[] volume = new long[241];

		Day(Security sec, LocalDate date, double preClose) {
			this.sec = sec;
			this.date = date;
			this.preClose = preClose;
			double[] g = ratios(sec, date);
			double base = sec.isIndex() ? 4e5 : sec.floatShares > 0 ? sec.floatShares * 1e4 * 0.01 / 240 : sec.isFund() && !sec.code.endsWith(".OF") ? 2e5 : 0;
			for (int k = 0; k <= 240; k++) {
				price[k] = round(preClose * g[k]);
				double v = base * (k == 0 ? 5 : 0.3 + 1.4 * random(sec.code, date, 1000 + k));
				volume[k] = sec.isIndex() ? (long) v : (long) (v / 100) * 100;
			}
		}

		double round(double p) {
			double f = Math.pow(10, sec.decimals);
			return Math.round(p * f) / f;
		}

		double priceAt(int s) {
			int k = Math.min(s / 60, 240);
			return k == 240 ? price[240] : round(price[k] + (price[k + 1] - price[k]) * (s % 60) / 60.0);
		}

		long volumeAt(int s) {
			int k = Math.min(s / 60, 240);
			long v = 0;
			for (int i = 0; i <= k; i++) {
				v += volume[i];
			}
			return k == 240 ? v : v + volume[k + 1] * (s % 60) / 60 / 100 * 100;
		}

		double amountAt(int s) {
			int k = Math.min(s / 60, 240);
			double a = 0;
			for (int i = 0; i <= k; i++) {
				a += volume[i] * tradePrice(price[i]);
			}
			return a + (volumeAt(s) - volumeAt(k * 60)) * tradePrice(priceAt(s));
		}

		/** The price of a traded unit: an index counts lots of 100 shares averaging 12 yuan. */
		double tradePrice(double p) {
			return sec.isIndex() ? 1200 : p;
		}

		/** What traded in the 3 seconds up to a session second (the opening auction at second 0). */
		long dealVolume(int s) {
			return volumeAt(s) - (s < 3 ? 0 : volumeAt(s - 3));
		}

		/** Up is a buy, down a sell; at an unchanged price either. */
		boolean dealIsBuy(int s) {
			double move = priceAt(s) - priceAt(Math.max(0, s - 3));
			return move != 0 ? move > 0 : random(sec.code, date, 5000 + s) < 0.5;
		}

		double open() {
			return price[0];
		}

		double high(int s) {
			double h = priceAt(s);
			for (int i = 0; i <= Math.min(s / 60, 240); i++) {
				h = Math.max(h, price[i]);
			}
			return h;
		}

		double low(int s) {
			double l = priceAt(s);
			for (int i = 0; i <= Math.min(s / 60, 240); i++) {
				l = Math.min(l, price[i]);
			}
			return l;
		}
	}

	/** The walk relative to the previous close; A and B shares stay within their 10% limits. */
	private static double[] ratios(Security sec, LocalDate date) {
		double sigma = sec.isIndex() ? 0.0007 : sec.isFund() ? 0.0006 : 0.0015;
		double[] g = new double[241];
		double v = 1 + (random(sec.code, date, 0) - 0.5) * sigma * 8;
		for (int k = 0; k <= 240; k++) {
			if (k > 0) {
				v = g[k - 1] * (1 + (random(sec.code, date, k) - 0.5) * sigma * 3.46);
			}
			g[k] = sec.isIndex() || sec.isFund() ? v : Math.max(0.9, Math.min(1.1, v));
		}
		return g;
	}

	private static double growth(Security sec, LocalDate date) {
		String key = sec.code + date;
		Double g = growth.get(key);
		if (g == null) {
			g = ratios(sec, date)[240];
			growth.put(key, g);
		}
		return g;
	}

	/** The last count trading days up to and including the instant's day, oldest first. */
	static List<Day> days(Security sec, Instant now, int count) {
		List<LocalDate> dates = new ArrayList<LocalDate>();
		for (LocalDate d = now.day; dates.size() < count; d = previousTradingDay(d)) {
			dates.add(0, d);
		}
		double[] pre = new double[count];
		pre[count - 1] = sec.preClose;
		for (int i = count - 2; i >= 0; i--) {
			pre[i] = pre[i + 1] / growth(sec, dates.get(i));
		}
		List<Day> days = new ArrayList<Day>();
		for (int i = 0; i < count; i++) {
			days.add(new Day(sec, dates.get(i), pre[i]));
		}
		return days;
	}

	/** The close of the trading day n days before the instant's day (n >= 1). */
	static double closeBefore(Security sec, Instant now, int n) {
		double close = sec.preClose;
		LocalDate d = previousTradingDay(now.day);
		for (int i = 1; i < n; i++) {
			close /= growth(sec, d);
			d = previousTradingDay(d);
		}
		return close;
	}

	/** Trading days from the last one of the previous year to the instant's day. */
	static int daysThisYear(Instant now) {
		int n = 0;
		for (LocalDate d = now.day; d.getYear() == now.day.getYear(); d = previousTradingDay(d)) {
			n++;
		}
		return n;
	}
}
