// Stand-in for the quote server's chart data: trend, K-lines, deals and adjust factors (QE 21) and the old commands 3 and 17.
package stubs.quote;

import datamodel.network.ReadPacketData;
import datamodel.network.SpeedConst;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.data.Securities;
import stubs.data.Securities.Security;
import stubs.quote.QuoteServer.Out;

/** Replies laid out as DecodeData and NewDecodeData read them; null for a code not in the data. */
final class Charts {
	private static final class Bar {
		int date, time;
		double open, high, low, close, amount;
		long volume;
	}

	/** QE request: flag, code, QE id and 2, 4 or 6 parameters, echoed before the data; a deals reply's instant goes in dealt. */
	static Out qe(ReadPacketData r, Market.Instant now, Map<String, Market.Instant> dealt) {
		int flag = r.readUInt32();
		Security sec = Securities.get().security(r.readWindCode());
		int qe = r.readUInt32();
		int[] p = new int[flag == 1 ? 2 : flag == 2 ? 4 : 6];
		for (int i = 0; i < p.length; i++) {
			p[i] = r.readUInt32();
		}
		if (sec == null) {
			return null;
		}
		Out o = new Out().u(SpeedConst.REQ_QEDATA_PLUS).u(flag).code(sec.code).u(qe);
		for (int v : p) {
			o.u(v);
		}
		if (qe == 1) {
			trend(o, sec, now, p[0]);
		} else if (qe == 2) {
			kline(o, sec, now, p[1]);
		} else if (qe == 3) {
			deals(o, sec, now);
			dealt.put(sec.code, now);
		} else if (qe == 8) {
			factors(o, sec, now);
		} else {
			o.u(0).u(0).u(0);
		}
		return o;
	}

	private static void put(Out o, char kind, long v) {
		if (kind == 'u') {
			o.u(v);
		} else if (kind == 'i') {
			o.i(v);
		} else {
			o.l(v);
		}
	}

	/** The first value, then the differences. */
	private static void series(Out o, long[] v, char first, char rest) {
		for (int i = 0; i < v.length; i++) {
			put(o, i == 0 ? first : rest, i == 0 ? v[0] : v[i] - v[i - 1]);
		}
	}

	private static void column(Out o, int id, int unit, long[] v, char first, char rest) {
		o.u(id).u(0).u(unit);
		series(o, v, first, rest);
	}

	private static long scaled(Security sec, double price, int extra) {
		return Math.round(price * Math.pow(10, sec.decimals + extra));
	}

	/** The minute points up to the instant, from an HHMMSS on: {HHMMSS, session second of its value}. */
	private static List<int[]> points(Market.Instant now, int from) {
		List<int[]> points = new ArrayList<int[]>();
		for (int t = Market.OPEN; t <= Market.CLOSE; t++) {
			if (t > Market.SUSPEND && t < Market.RESUME) {
				continue;
			}
			int start = t <= Market.SUSPEND ? (t - Market.OPEN) * 60 : 7200 + (t - Market.RESUME) * 60;
			if (start > now.second || t >= Market.RESUME && now.second <= 7200) {
				break;
			}
			int end = t == Market.SUSPEND || t == Market.CLOSE ? start : start + 60;
			int hhmmss = t / 60 * 10000 + t % 60 * 100;
			if (hhmmss >= from) {
				points.add(new int[] { hhmmss, Math.min(end, now.second) });
			}
		}
		return points;
	}

	/** The deals of the last 72 seconds, one every 3 seconds, oldest first. */
	private static List<Integer> dealSeconds(Market.Instant now) {
		List<Integer> list = new ArrayList<Integer>();
		// Deals in this stub fall at fixed three-second steps ending at the current session
		// second, at most 24 of them and none before the session start, whereas real trades come
		// at irregular times.
		for (int j = 23; j >= 0; j--) {
			if (now.second - 3 * j >= 0) {
				list.add(now.second - 3 * j);
			}
		}
		return list;
	}

	private static void trend(Out o, Security sec, Market.Instant now, int from) {
		List<Market.Day> days = Market.days(sec, now, 2);
		Market.Day day = days.get(1);
		List<int[]> points = points(now, from);
		int n = points.size();
		long[] date = new long[n], time = new long[n], price = new long[n], volume = new long[n], amount = new long[n], avg = new long[n];
		double sum = 0;
		for (int i = 0; i < n; i++) {
			int s = points.get(i)[1];
			double p = day.priceAt(s);
			sum += p;
			date[i] = Market.yyyymmdd(now.day);
			time[i] = points.get(i)[0];
			price[i] = scaled(sec, p, 0);
			volume[i] = day.volumeAt(s);
			amount[i] = Math.round(day.amountAt(s) / 1e4);
			avg[i] = scaled(sec, sec.isIndex() || volume[i] == 0 ? sum / (i + 1) : day.amountAt(s) / volume[i], 0);
		}
		o.u(n).u(0).u(6);
		if (n > 0) {
			column(o, 1, 0, date, 'i', 'l');
			column(o, 2, 0, time, 'i', 'l');
			column(o, 3, sec.decimals, price, 'i', 'i');
			column(o, 8, 0, volume, 'u', 'u');
			column(o, 59, 14, amount, 'i', 'i');
			column(o, 79, sec.decimals, avg, 'i', 'i');
		}
		Market.Day before = days.get(0);
		long[][] extras = { { 1, Market.yyyymmdd(now.day) }, { 4, scaled(sec, day.preClose, 0) }, { 8, day.volumeAt(now.second) },
				{ 59, Math.round(day.amountAt(now.second)) }, { 149, now.second / 3 + 1 },
				{ 497, before.volumeAt(Market.SESSION) }, { 498, Math.round(before.amountAt(Market.SESSION)) } };
		o.i(extras.length);
		for (long[] e : extras) {
			o.l(e[0]).l(0).l(e[1]);
		}
	}

	private static int end(Market.Day day, Market.Instant now) {
		return day.date.equals(now.day) ? now.second : Market.SESSION;
	}

	private static Bar bar(Market.Day day, int end, int from, int label) {
		Bar b = new Bar();
		b.date = Market.yyyymmdd(day.date);
		b.time = label;
		b.open = day.price[from / 60];
		b.close = day.priceAt(end);
		b.high = b.low = b.close;
		for (int k = from / 60; k <= end / 60 && k <= 240; k++) {
			b.high = Math.max(b.high, day.price[k]);
			b.low = Math.min(b.low, day.price[k]);
		}
		b.volume = day.volumeAt(end) - (from == 0 ? 0 : day.volumeAt(from));
		b.amount = day.amountAt(end) - (from == 0 ? 0 : day.amountAt(from));
		return b;
	}

	/** Bars of a K-line type: 0 day, 1 week, 2 month, 5 five minutes, 9 sixty minutes. */
	private static List<Bar> bars(Security sec, Market.Instant now, int type, int count) {
		List<Bar> bars = new ArrayList<Bar>();
		if (type == 5 || type == 9) {
			int width = (type == 5 ? 5 : 60) * 60;
			for (Market.Day day : Market.days(sec, now, type == 5 ? 5 : 40)) {
				int end = end(day, now);
				for (int from = 0; from < Market.SESSION && (from == 0 || from < end); from += width) {
					bars.add(bar(day, Math.min(from + width, end), from, Market.clock(Math.min(from + width, end))));
				}
			}
			return bars;
		}
		for (Market.Day day : Market.days(sec, now, count)) {
			int end = end(day, now);
			Bar b = bar(day, end, 0, Market.clock(end));
			Bar last = bars.isEmpty() ? null : bars.get(bars.size() - 1);
			LocalDate lastDate = last == null ? null : LocalDate.of(last.date / 10000, last.date / 100 % 100, last.date % 100);
			boolean merge = last != null && (type == 1 && lastDate.with(DayOfWeek.MONDAY).equals(day.date.with(DayOfWeek.MONDAY))
					|| type == 2 && last.date / 100 == b.date / 100);
			if (merge) {
				last.date = b.date;
				last.time = b.time;
				last.close = b.close;
				last.high = Math.max(last.high, b.high);
				last.low = Math.min(last.low, b.low);
				last.volume += b.volume;
				last.amount += b.amount;
			} else if (type == 0 || type == 1 || type == 2) {
				bars.add(b);
			}
		}
		return bars;
	}

	private static void kline(Out o, Security sec, Market.Instant now, int type) {
		List<Bar> bars = bars(sec, now, type, type == 1 ? 750 : type == 2 ? 1300 : 300);
		int n = bars.size();
		long[][] v = new long[8][n];
		for (int i = 0; i < n; i++) {
			Bar b = bars.get(i);
			long[] row = { b.date, b.time, scaled(sec, b.close, 0), scaled(sec, b.open, 0), scaled(sec, b.high, 0), scaled(sec, b.low, 0),
					b.volume, Math.round(b.amount) };
			for (int c = 0; c < 8; c++) {
				v[c][i] = row[c];
			}
		}
		int[] ids = { 1, 2, 3, 5, 6, 7, 8, 59 };
		o.u(n).u(0).u(ids.length);
		for (int c = 0; c < ids.length; c++) {
			column(o, ids[c], c >= 2 && c <= 5 ? sec.decimals : 0, v[c], 'l', 'l');
		}
		o.i(1).l(-6).l(0).l(n);
	}

	private static void deals(Out o, Security sec, Market.Instant now) {
		Market.Day day = Market.days(sec, now, 1).get(0);
		List<Integer> seconds = dealSeconds(now);
		int n = seconds.size();
		long[][] v = new long[7][n];
		for (int i = 0; i < n; i++) {
			int s = seconds.get(i);
			long volume = day.dealVolume(s);
			long[] row = { Market.yyyymmdd(now.day), Market.clock(s), scaled(sec, day.priceAt(s), 0),
					Math.round(volume * day.tradePrice(day.priceAt(s))), volume, day.dealIsBuy(s) ? 1 : 0, s / 3 + 1 };
			for (int c = 0; c < 7; c++) {
				v[c][i] = row[c];
			}
		}
		int[] ids = { 1, 2, 3, 9, 10, 56, 92 };
		o.u(n).u(0).u(ids.length);
		for (int c = 0; c < ids.length; c++) {
			char kind = ids[c] == 56 ? 'i' : 'l';
			column(o, ids[c], ids[c] == 3 ? sec.decimals : 0, v[c], kind, kind);
		}
	}

	private static LocalDate tradingDayFrom(LocalDate d) {
		while (!Market.isTradingDay(d)) {
			d = d.plusDays(1);
		}
		return d;
	}

	/** Adjust factors of a share: 1 from five years back, then a dividend each year on or after 20 June. */
	private static void factors(Out o, Security sec, Market.Instant now) {
		if (!"A".equals(sec.type) && !"B".equals(sec.type)) {
			o.u(0).u(0).u(3);
			return;
		}
		int firstYear = now.day.getYear() - 5;
		List<LocalDate> dates = new ArrayList<LocalDate>();
		List<Double> factors = new ArrayList<Double>();
		dates.add(tradingDayFrom(LocalDate.of(firstYear, 1, 2)));
		factors.add(1.0);
		// Dividends here are generated rather than taken from corporate-action records: each year
		// gets one ex-date, the first trading day on or after 20 June, counted only once that day
		// is reached. Its factor step is drawn from Market.random keyed on the code and date.
		for (int y = firstYear; y <= now.day.getYear(); y++) {
			LocalDate ex = tradingDayFrom(LocalDate.of(y, 6, 20));
			if (!ex.isAfter(now.day)) {
				dates.add(ex);
				factors.add(factors.get(factors.size() - 1) * (1.005 + 0.025 * Market.random(sec.code, ex, 7)));
			}
		}
		int n = dates.size();
		o.u(n).u(0).u(3);
		o.u(1).u(0).u(0).l(Market.yyyymmdd(dates.get(0)));
		for (int i = 1; i < n; i++) {
			o.l(ChronoUnit.DAYS.between(dates.get(i - 1), dates.get(i)));
		}
		long[] f = new long[n];
		for (int i = 0; i < n; i++) {
			f[i] = Math.round(factors.get(i) * 10000);
		}
		column(o, 0x96, 4, f, 'l', 'l');
		o.u(0x99).u(0).u(0);
		for (int i = 0; i < n; i++) {
			o.s(i == 0 ? "" : String.format("10派%.2f元", sec.preClose * 10 * (factors.get(i) / factors.get(i - 1) - 1)));
		}
	}

	/** The security type the app derives from indicator 133 (see DecodeData.decodeSectorIndicators). */
	private static int secType(Security sec) {
		if (!sec.isIndex()) {
			return sec.isFund() ? 35 : 1;
		}
		String suffix = sec.code.substring(sec.code.indexOf('.') + 1);
		return suffix.equals("SH") || suffix.equals("SZ") ? 19 : suffix.equals("HI") ? 22 : suffix.equals("WI") ? 20 : 17;
	}

	/** Old day K-line: code, from and to dates (yyyymmdd). */
	static Out dayKLine(ReadPacketData r, Market.Instant now) {
		r.readUInt32();
		Security sec = Securities.get().security(r.readWindCode());
		int from = r.readUInt32();
		int to = r.readUInt32();
		if (sec == null) {
			return null;
		}
		int count = 300;
		if (from > 19000101) {
			LocalDate first = LocalDate.of(from / 10000, from / 100 % 100, from % 100);
			count = 1;
			for (LocalDate d = now.day; d.isAfter(first) && count < 1300; d = Market.previousTradingDay(d)) {
				count++;
			}
		}
		List<Bar> bars = new ArrayList<Bar>();
		for (Bar b : bars(sec, now, 0, count)) {
			if (b.date >= from && (to == 0 || b.date <= to)) {
				bars.add(b);
			}
		}
		int n = bars.size();
		Out o = new Out().u(SpeedConst.REQUEST_DAY_KLINE).code(sec.code).u(sec.decimals).u(0).u(n);
		if (n == 0) {
			return o;
		}
		LocalDate previous = null;
		for (Bar b : bars) {
			LocalDate d = LocalDate.of(b.date / 10000, b.date / 100 % 100, b.date % 100);
			o.u(previous == null ? b.date : ChronoUnit.DAYS.between(previous, d));
			previous = d;
		}
		long base = scaled(sec, sec.isFund() ? bars.get(0).close : bars.get(0).low, 0);
		o.u(base);
		long[] volume = new long[n], amount = new long[n];
		for (int i = 0; i < n; i++) {
			Bar b = bars.get(i);
			long low = scaled(sec, sec.isFund() ? b.close : b.low, 0);
			o.i(low - base);
			base = low;
			if (!sec.isFund()) {
				o.u(scaled(sec, b.high, 0) - low).u(scaled(sec, b.close, 0) - low).u(scaled(sec, b.open, 0) - low);
			}
			volume[i] = b.volume;
			amount[i] = Math.round(b.amount / 1000);
		}
		if (!sec.isFund()) {
			series(o, volume, 'l', 'l');
			series(o, amount, 'l', 'l');
		}
		return o;
	}

	/** Old trend: minute points from a time on and the last deals, in the layout of the security's type. */
	static Out trendLine(ReadPacketData r, Market.Instant now) {
		r.readUInt32();
		int from = r.readUInt32();
		Security sec = Securities.get().security(r.readWindCode());
		if (sec == null) {
			return null;
		}
		List<int[]> points = points(now, from);
		Out o = new Out().u(SpeedConst.REQ_FORMALIZED_TREND);
		if (points.isEmpty()) {
			return o.i(0).code(sec.code);
		}
		Market.Day day = Market.days(sec, now, 1).get(0);
		int type = secType(sec);
		int n = points.size();
		long[] time = new long[n], price = new long[n], minute = new long[n], amount = new long[n], avg = new long[n];
		for (int i = 0; i < n; i++) {
			int s = points.get(i)[1];
			long volume = day.volumeAt(s);
			time[i] = points.get(i)[0];
			price[i] = scaled(sec, day.priceAt(s), 0);
			minute[i] = (volume - (i == 0 ? 0 : day.volumeAt(points.get(i - 1)[1]))) / (sec.isIndex() ? 10 : 1);
			amount[i] = Math.round(day.amountAt(s));
			avg[i] = scaled(sec, volume == 0 ? day.priceAt(s) : day.amountAt(s) / volume, 1);
		}
		o.i(1).code(sec.code).u(n);
		times(o, time);
		series(o, price, 'u', 'l');
		series(o, minute, 'i', 'l');
		if (type == 22) {
			series(o, amount, 'l', 'l');
		} else {
			series(o, avg, 'u', 'i');
		}
		List<Integer> seconds = dealSeconds(now);
		int m = seconds.size();
		long[] dealTime = new long[m], dealPrice = new long[m], dealVolume = new long[m], dealAmount = new long[m];
		byte[] sells = new byte[(m + 7) / 8];
		for (int i = 0; i < m; i++) {
			int s = seconds.get(i);
			dealTime[i] = Market.clock(s);
			dealPrice[i] = scaled(sec, day.priceAt(s), 0);
			dealVolume[i] = day.dealVolume(s);
			dealAmount[i] = Math.round(dealVolume[i] * day.tradePrice(day.priceAt(s)));
			if (!day.dealIsBuy(s)) {
				sells[i / 8] |= 0x80 >> (i % 8);
			}
		}
		o.u(m);
		times(o, dealTime);
		series(o, dealPrice, 'u', 'l');
		if (sec.isIndex()) {
			series(o, dealVolume, 'l', 'l');
			if (type != 20 && type != 17) {
				o.u(m);
			}
			series(o, dealAmount, 'l', 'l');
		} else if (type == 1) {
			series(o, dealVolume, 'l', 'l');
			o.writeBytes(sells);
		}
		return o;
	}

	/** HHMMSS times: the first, then the seconds between them. */
	private static void times(Out o, long[] hhmmss) {
		o.u(hhmmss[0]);
		for (int i = 1; i < hhmmss.length; i++) {
			o.l(seconds(hhmmss[i]) - seconds(hhmmss[i - 1]));
		}
	}

	private static long seconds(long hhmmss) {
		return hhmmss / 10000 * 3600 + hhmmss / 100 % 100 * 60 + hhmmss % 100;
	}
}
