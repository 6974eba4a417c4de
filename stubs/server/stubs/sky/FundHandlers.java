// Stand-in for the Sky fund data reports (SkyFund's long report and XML commands), computed from stubs/data/funds.csv and the clock.
package stubs.sky;

import business.SkyFund;

import datamodel.sky.skyBaseProtocol;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.sky.data.PacketStream;

import stubs.data.Content;
import stubs.data.Content.Row;
import stubs.data.Funds;
import stubs.data.Securities;

/**
 * A command's answer is one table of string cells, laid out as unSerializeData.unSerializeEdbTable
 * reads it (no table when there are no rows). Reports: FundPositionInfo, FundRatingForKLine,
 * FundNavIntervalAchievementTendency, the fund-manager and company reports, WSD series, matrix2
 * fund types and the XML detail plan; others (fee discounts: no sales institutions in the data)
 * answer no rows.
 */
class FundHandlers {
	private static final Pattern PARAM = Pattern.compile("(\\w+)=(\\[[^\\]]*\\]|\\S+)");
	private static final Pattern WSD = Pattern.compile("WSD\\('([^']*)','([^']*)','([^']*)','([^']*)'");

	static void register(SkyServer s) {
		s.handle(skyBaseProtocol.BASE_EDB_CMD, SkyFund.CMD_LONG_REPORT, c -> table(report(c.readString())));
		s.handle(skyBaseProtocol.BASE_EDB_CMD, SkyFund.CMD_XML_COMMAND, c -> table(detail(c.in.readString(c.in.readInt()))));
	}

	static List<String[]> report(String command) {
		Map<String, String> p = new HashMap<String, String>();
		for (Matcher m = PARAM.matcher(command); m.find();) {
			p.put(m.group(1).toLowerCase(), m.group(2).replaceAll("^\\[|\\]$", ""));
		}
		List<String[]> rows = new ArrayList<String[]>();
		Matcher wsd = WSD.matcher(command);
		if (wsd.find()) {
			Row f = Funds.fund(wsd.group(1));
			LocalDate end = min(date(wsd.group(4)), Funds.lastDate());
			for (LocalDate d : f == null ? Collections.<LocalDate>emptyList() : Funds.dates(date(wsd.group(3)), end, 1)) {
				boolean close = wsd.group(2).equals("s_dq_close") && !d.isBefore(LocalDate.parse(f.get("setup")));
				rows.add(new String[] { d.toString(), f.get("code"), close ? nav(Funds.value(f.get("code"), d)) : "--" });
			}
			return rows;
		}
		String code = p.containsKey("windcode") ? p.get("windcode") : p.get("windcodes");
		Row f = Funds.fund(code);
		LocalDate end = p.containsKey("enddate") ? min(date(p.get("enddate")), Funds.lastDate()) : Funds.lastDate();
		if (command.startsWith("matrix2") && f != null) {
			// f_inner_fundtype(windcode,N): the fund's type at level N
			List<String> types = new ArrayList<String>();
			for (Matcher m = Pattern.compile("f_inner_fundtype\\(windcode,(\\d)\\)").matcher(p.get("functions")); m.find();) {
				types.add(f.get("type" + m.group(1)));
			}
			rows.add(types.toArray(new String[0]));
		}
		String name = p.containsKey("name") ? p.get("name") : "";
		String manager = p.get("fundmanagerid");
		if (name.endsWith(".FundPositionInfo") && f != null) {
			rows.add(position(f, end));
		} else if (name.endsWith(".FundRatingForKLine") && f != null) {
			LocalDate now = LocalDate.now();
			String quarterEnd = now.withDayOfMonth(1).minusMonths((now.getMonthValue() - 1) % 3).minusDays(1).toString();
			rows.add(new String[] { "Wind3年", quarterEnd, f.get("wind3y") });
			rows.add(new String[] { "市场综合", quarterEnd, f.get("market") });
		} else if (name.endsWith(".FundNavIntervalAchievementTendency") && f != null) {
			LocalDate start = max(date(p.get("enddate")).minusDays(Math.round(Double.parseDouble(p.get("intervalyears")) * 365.25)), LocalDate.parse(f.get("setup")));
			String[] columns = p.get("showcolumnname").split(",");
			for (LocalDate d : Funds.dates(start, end, Math.max(1, (end.toEpochDay() - start.toEpochDay()) / 60))) {
				for (String kind : p.get("showrows").split(",")) {
					String c = f.get(kind.equals("Fund") ? "code" : kind.equals("PctChange") ? "benchmark" : "index");
					String[] row = new String[columns.length];
					for (int i = 0; i < columns.length; i++) {
						row[i] = columns[i].equals("_windCode") ? c : columns[i].equals("_date") ? d.toString()
								: columns[i].equals("_name") ? Securities.get().security(c).name : Funds.text(Funds.change(c, start, d));
					}
					rows.add(row);
				}
			}
		} else if (name.endsWith(".InvestManagerBasicInformation") && f != null) {
			StringBuilder funds = new StringBuilder();
			for (Row o : managed(f.get("managerid"))) {
				funds.append(funds.length() == 0 ? "" : "、").append(name(o));
			}
			rows.add(new String[] { f.get("managerid"), f.get("manager"), f.get("manager") + "，" + f.get("company") + "基金经理，管理" + funds,
					Funds.text((end.toEpochDay() - LocalDate.parse(f.get("managersince")).toEpochDay()) / 365.25) });
		} else if (name.endsWith(".InvestManagerHistoricalIncumbentFunds")) {
			for (Row o : managed(manager)) {
				LocalDate since = max(LocalDate.parse(o.get("managersince")), LocalDate.parse(o.get("setup")));
				rows.add(new String[] { name(o), o.get("managersince"), "--", o.get("type3"),
						Funds.text(Funds.change(o.get("code"), since, end)), rank(o, since, end) });
			}
		} else if (name.endsWith(".InvestManagerIndexAndTargetIndexGraph")) {
			List<Row> funds = managed(manager);
			LocalDate from = end;
			for (Row o : funds) {
				from = min(from, max(LocalDate.parse(o.get("managersince")), LocalDate.parse(o.get("setup"))));
			}
			for (LocalDate d : Funds.dates(from, end, Math.max(1, (end.toEpochDay() - from.toEpochDay()) / 60))) {
				// 1000 grown by the mean change of the funds in the manager's care that day
				double sum = 0;
				int n = 0;
				for (Row o : funds) {
					LocalDate since = max(LocalDate.parse(o.get("managersince")), LocalDate.parse(o.get("setup")));
					if (!since.isAfter(d)) {
						sum += Funds.change(o.get("code"), since, d);
						n++;
					}
				}
				rows.add(new String[] { d.toString(), Funds.text(1000 * (1 + sum / n / 100)) });
			}
		} else if (name.endsWith(".CompanyManagedNavFunds") && f != null) {
			for (Row o : Content.table("funds")) {
				if (o.get("company").equals(f.get("company")))
					rows.add(new String[] { o.get("code"), name(o), o.get("type3"), o.get("scale"), Funds.text(yearChange(o, end.getYear(), end)) });
			}
		}
		sort(rows, p.get("sort"));
		return rows;
	}

	// the 32 cells of FundPositionInfo (FundDetail reads them by index)
	private static String[] position(Row f, LocalDate end) {
		String code = f.get("code");
		LocalDate setup = LocalDate.parse(f.get("setup"));
		List<String> r = new ArrayList<String>(Arrays.asList(code, name(f), end.toString()));
		for (Period back : new Period[] { Period.ofMonths(1), Period.ofMonths(3), Period.ofMonths(6), Period.ofYears(1), Period.ofYears(3), Period.ofYears(5) }) {
			r.add(Funds.text(Funds.change(code, end.minus(back), end)));
		}
		r.add(Funds.text(Funds.change(code, setup, end)));
		r.add(Funds.text((Math.pow(Funds.value(code, end) / Funds.value(code, setup), 365.25 / (end.toEpochDay() - setup.toEpochDay())) - 1) * 100));
		r.add("" + end.getYear());
		for (int i = 0; i < 6; i++) {
			r.add(Funds.text(yearChange(f, end.getYear() - i, end)));
		}
		for (int i = 0; i < 6; i++) {
			int year = end.getYear() - i;
			r.add(rank(f, LocalDate.of(year - 1, 12, 31), min(LocalDate.of(year, 12, 31), end)));
		}
		r.addAll(Arrays.asList(f.get("setup"), f.get("maturity").isEmpty() ? "--" : f.get("maturity"), f.get("investtype"), f.get("type3"),
				f.get("scale"), f.get("state"), f.get("manager"), f.get("company")));
		return r.toArray(new String[0]);
	}

	/** The plan's pool (comma-separated codes): a detail row of 48 cells per fund (FundInfoBo.SerializeFundInfo). */
	static List<String[]> detail(String xml) {
		List<String[]> rows = new ArrayList<String[]>();
		Matcher pool = Pattern.compile("<pool>([^<]*)</pool>").matcher(xml);
		LocalDate end = Funds.lastDate();
		LocalDate before = Funds.weekday(end.minusDays(1));
		for (String code : pool.find() ? pool.group(1).split(",") : new String[0]) {
			Row f = Funds.fund(code.trim());
			if (f == null)
				continue;
			double latest = Funds.value(f.get("code"), end), last = Funds.value(f.get("code"), before);
			int companyFunds = 0;
			Map<String, Double> scales = new HashMap<String, Double>();
			for (Row o : Content.table("funds")) {
				scales.merge(o.get("company"), o.number("scale"), Double::sum);
				companyFunds += o.get("company").equals(f.get("company")) ? 1 : 0;
			}
			double companyScale = scales.get(f.get("company"));
			int scaleRank = 1;
			for (double s : scales.values()) {
				scaleRank += s > companyScale ? 1 : 0;
			}
			List<String> r = new ArrayList<String>(Arrays.asList(f.get("code"), name(f), f.get("code").substring(0, f.get("code").indexOf('.')),
					end.toString(), nav(latest), nav(last), nav(latest - last),
					Funds.text((latest / last - 1) * 100), f.get("manager"), nav(latest), f.get("scale"), f.get("state"), f.get("setup"),
					f.get("minbuy"), f.get("buyrate"), f.get("redeemrate"), f.get("managerate"), f.get("custodyrate"), f.get("company"),
					f.get("investtype"), "--", Funds.text(yearChange(f, end.getYear(), end)), Funds.text(Funds.change(f.get("code"), end.minusYears(1), end)),
					Funds.text(Funds.change(f.get("code"), end.minusYears(3), end)), "--", Funds.text(companyScale), scaleRank + "/" + scales.size(),
					"--", "--", "--", "--", "" + companyFunds, "--", f.get("type2"), f.get("type3")));
			while (r.size() < 48) {
				r.add("--"); // closed-end and money market cells: none of the data's funds is either
			}
			rows.add(r.toArray(new String[0]));
		}
		return rows;
	}

	/** The year's change: from the last day of the year before to the year's end (or to end). */
	private static double yearChange(Row f, int year, LocalDate end) {
		return Funds.change(f.get("code"), LocalDate.of(year - 1, 12, 31), min(LocalDate.of(year, 12, 31), end));
	}

	/** "k/n": the fund's place by change from a to b among the funds of its level-2 type ("" when it has none). */
	private static String rank(Row f, LocalDate a, LocalDate b) {
		double own = Funds.change(f.get("code"), a, b);
		int place = 1, n = 0;
		for (Row o : Content.table("funds")) {
			double v = Funds.change(o.get("code"), a, b);
			if (o.get("type2").equals(f.get("type2")) && !Double.isNaN(v)) {
				n++;
				place += v > own ? 1 : 0;
			}
		}
		return Double.isNaN(own) ? "" : place + "/" + n;
	}

	private static List<Row> managed(String managerId) {
		List<Row> list = new ArrayList<Row>();
		for (Row o : Content.table("funds")) {
			if (o.get("managerid").equals(managerId))
				list.add(o);
		}
		return list;
	}

	/** sort=[k=asc|desc]: by the k-th column (from 1), numbers as numbers. */
	private static void sort(List<String[]> rows, String sort) {
		if (sort == null || !sort.matches("\\d+=(asc|desc)"))
			return;
		final int k = Integer.parseInt(sort.substring(0, sort.indexOf('='))) - 1;
		Comparator<String[]> order = Comparator.comparingDouble(r -> r[k].matches("-?[\\d.]+") ? Double.parseDouble(r[k]) : Double.MAX_VALUE);
		Collections.sort(rows, sort.endsWith("desc") ? order.reversed() : order);
	}

	private static String nav(double v) {
		return String.format(Locale.ROOT, "%.4f", v);
	}

	private static String name(Row f) {
		return Securities.get().security(f.get("code")).name;
	}

	private static LocalDate date(String s) {
		return LocalDate.parse(s.replace("-", ""), DateTimeFormatter.BASIC_ISO_DATE);
	}

	private static LocalDate min(LocalDate a, LocalDate b) {
		return a.isBefore(b) ? a : b;
	}

	private static LocalDate max(LocalDate a, LocalDate b) {
		return a.isAfter(b) ? a : b;
	}

	/** int allsize; IInt tables; per table IInt-length name, columns (type byte 11 = string, name), rows of IInt-length cells. */
	static byte[] table(List<String[]> rows) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		le(b, rows.isEmpty() ? 0 : 1);
		if (!rows.isEmpty()) {
			cell(b, "report");
			le(b, rows.get(0).length);
			for (int i = 0; i < rows.get(0).length; i++) {
				b.write(11);
				cell(b, "c" + i);
			}
			le(b, rows.size());
			for (String[] row : rows) {
				for (String s : row) {
					cell(b, s);
				}
			}
		}
		PacketStream out = new PacketStream();
		out.writeInt(4 + b.size());
		out.write(b.toByteArray());
		return out.getByte();
	}

	private static void le(ByteArrayOutputStream b, int v) {
		b.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array(), 0, 4);
	}

	private static void cell(ByteArrayOutputStream b, String s) {
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		le(b, bytes.length);
		b.write(bytes, 0, bytes.length);
	}
}
