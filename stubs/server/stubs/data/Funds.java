// Stand-in for the fund data server's NAV history: computed from stubs/data/funds.csv, securities.csv and the clock.
package stubs.data;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.data.Content.Row;

/**
 * A fund's NAV (or an index's level) on a weekday up to the last NAV date is the previous close
 * of securities.csv taken back in time at the fund's yearly growth (indexes: INDEX_GROWTH), with
 * a slow wave on top.
 */
public class Funds {
	private static final double INDEX_GROWTH = 0.05;

	/** The fund's row of funds.csv, or null. */
	public static Row fund(String code) {
		return code == null ? null : Content.find("funds", "code", code);
	}

	/** The last weekday before today, whose NAV is the previous close of securities.csv. */
	public static LocalDate lastDate() {
		return weekday(LocalDate.now().minusDays(1));
	}

	/** The day itself, or the Friday before a Saturday or Sunday. */
	public static LocalDate weekday(LocalDate d) {
		return d.getDayOfWeek() == DayOfWeek.SATURDAY ? d.minusDays(1) : d.getDayOfWeek() == DayOfWeek.SUNDAY ? d.minusDays(2) : d;
	}

	/** The weekdays from start to end, every step days counted back from end (which is always in). */
	public static List<LocalDate> dates(LocalDate start, LocalDate end, long step) {
		List<LocalDate> list = new ArrayList<LocalDate>();
		for (LocalDate d = end; !d.isBefore(start); d = d.minusDays(step)) {
			LocalDate w = weekday(d);
			if (!w.isBefore(start) && (list.isEmpty() || !list.get(0).equals(w)))
				list.add(0, w);
		}
		return list;
	}

	public static double value(String code, LocalDate d) {
		Row f = fund(code);
		double years = (d.toEpochDay() - lastDate().toEpochDay()) / 365.25;
		double phase = Math.floorMod(code.hashCode(), 628) / 100.0;
		return Securities.get().security(code).preClose * Math.exp((f == null ? INDEX_GROWTH : f.number("growth")) * years)
				* (1 + 0.06 * Math.sin(years * 4 + phase)) / (1 + 0.06 * Math.sin(phase));
	}

	/** The percent change from a to b; NaN when a is before the fund's setup date. */
	public static double change(String code, LocalDate a, LocalDate b) {
		Row f = fund(code);
		return f != null && a.isBefore(LocalDate.parse(f.get("setup"))) ? Double.NaN : (value(code, b) / value(code, a) - 1) * 100;
	}

	/** Two decimals, "--" for no value. */
	public static String text(double v) {
		return Double.isNaN(v) ? "--" : String.format(Locale.ROOT, "%.2f", v);
	}
}
