// Stand-in for the quote server's real-time quote: indicator values of one security at the current instant.
package stubs.quote;

import java.time.LocalDate;
import java.util.List;

import stubs.data.Securities.Security;

/**
 * The values of the quote indicators, as the integers the protocol sends: prices times
 * 10^decimals, percentages times 100, ratios times 10000 (see DecodeData.decodeMultiplying).
 */
final class Quote {
	final Security sec;
	final Market.Instant now;
	final Market.Day today;
	private final List<Market.Day> days;
	private final double scale;

	Quote(Security sec, Market.Instant now) {
		this.sec = sec;
		this.now = now;
		days = Market.days(sec, now, 6);
		today = days.get(5);
		scale = Math.pow(10, sec.decimals);
	}

	double last() {
		return today.priceAt(now.second);
	}

	long volume() {
		return today.volumeAt(now.second);
	}

	private long price(double p) {
		return Math.round(p * scale);
	}

	String text(int id) {
		return id == 131 ? sec.name : id == 133 ? sec.type : "";
	}

	long value(int id) {
		int s = now.second;
		double last = last();
		double tick = 1 / scale;
		boolean book = !sec.isIndex() && volume() > 0;
		switch (id) {
		case 1:
		case 146:
			return Market.yyyymmdd(now.day);
		case 2:
			return Market.clock(s);
		case 3:
		case 84:
			return price(last);
		case 4:
		case 75:
			return price(today.preClose);
		case 5:
			return price(today.open());
		case 6:
			return price(today.high(s));
		case 7:
			return price(today.low(s));
		case 8:
			return volume();
		case 9:
			return Math.round(today.dealVolume(s) * today.tradePrice(last));
		case 10:
			return today.dealVolume(s);
		case 56:
			return today.dealIsBuy(s) ? 1 : 0;
		case 59:
			return Math.round(today.amountAt(s));
		case 79:
			return sec.isIndex() || volume() == 0 ? price(last) * 10 : Math.round(today.amountAt(s) / volume() * scale * 10);
		case 80:
			return price(last) - price(today.preClose);
		case 81:
			return Math.round((last / today.preClose - 1) * 10000);
		case 136:
			return sec.decimals;
		case 138:
			return Market.OPEN;
		case 139:
			return Market.SUSPEND;
		case 140:
			return Market.RESUME;
		case 141:
			return Market.CLOSE;
		case 176:
			return Math.round(sec.eps * 10000);
		case 182:
			return sec.eps == 0 ? 0 : Math.round((1 + 4 * Market.random(sec.code, LocalDate.EPOCH, 0)) * 10000);
		case 187:
			return sec.floatShares == 0 ? 0 : Math.round(volume() * 1e4 / (sec.floatShares * 1e4));
		case 188: {
			double usual = 0;
			for (int i = 0; i < 5; i++) {
				usual += days.get(i).volumeAt(Market.SESSION) / 240.0;
			}
			return usual == 0 || s == 0 ? 0 : Math.round(volume() / (usual / 5 * Math.max(1, s / 60)) * 10000);
		}
		case 189: {
			long bid = value(31) + value(32) + value(33) + value(34) + value(35);
			long ask = value(41) + value(42) + value(43) + value(44) + value(45);
			return bid + ask == 0 ? 0 : (bid - ask) * 10000 / (bid + ask);
		}
		case 191:
			return Math.round((last / Market.closeBefore(sec, now, 5) - 1) * 10000);
		case 197:
			return Math.round((last / Market.closeBefore(sec, now, Market.daysThisYear(now)) - 1) * 10000);
		case 198:
			return Math.round(sec.shares * 1e4 * last);
		case 199:
			return Math.round(sec.floatShares * 1e4 * last);
		case 205:
		case 206:
			return sec.eps == 0 ? 0 : Math.round(last / sec.eps * 10000);
		case 207:
			return sec.eps == 0 ? 0 : Math.round(last / (sec.eps * 1.1) * 10000);
		case 230:
			return sec.isFund() ? Math.round(last * 10000) : 0;
		case 243:
			return sec.isFund() ? Math.round((last + sec.preClose / 5) * 10000) : 0;
		default:
			if (id >= 11 && id <= 15 || id >= 21 && id <= 25) {
				int level = id % 10;
				return book ? price(id < 20 ? last - level * tick : last + level * tick) : 0;
			}
			if (id >= 31 && id <= 35 || id >= 41 && id <= 45) {
				return book ? 100 * Math.round(1 + 500 * Market.random(sec.code, now.day, 100000L + s / 3 * 100 + id)) : 0;
			}
			return 0;
		}
	}
}
