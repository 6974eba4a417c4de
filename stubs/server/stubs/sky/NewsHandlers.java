// Stand-in for the Sky news, notice and company-event services, answered from stubs/data (news, notices, events).
package stubs.sky;

import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.sky.data.PacketStream;

import stubs.data.Content;
import stubs.data.Content.Row;
import stubs.data.Securities;

/**
 * 1411/6001 lists (name=code topics, livenewsnormal news, afficheindex notices) and 1410/6000
 * texts answer SkyNewsResponse XML in the compact shape XmlAssist reads; 1303/3306 (and 3316)
 * answer the events of GetCEDataResponseMessage. Lists are filtered, sorted newest first and paged.
 * Deal subjects (1411/6002, no caller) are not stood in for: they get no reply.
 */
class NewsHandlers {
	private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

	static void register(SkyServer s) {
		s.handle(1411, 6001, c -> xml(list(query(c.readString()))));
		s.handle(1410, 6000, c -> xml(text(query(c.readString()))));
		s.handle(1303, 3306, NewsHandlers::events);
		s.handle(1303, 3316, NewsHandlers::events);
	}

	/** "calltype=Csharp&name=N&param=k:v;k:v;&pagesize=20&pageno=1" as one map of the keys and the param entries. */
	static Map<String, String> query(String msg) {
		Map<String, String> q = new HashMap<String, String>();
		for (String part : msg.split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0 && part.startsWith("param=")) {
				for (String kv : part.substring(eq + 1).split(";")) {
					if (kv.indexOf(':') > 0)
						q.put(kv.substring(0, kv.indexOf(':')), kv.substring(kv.indexOf(':') + 1));
				}
			} else if (eq > 0) {
				q.put(part.substring(0, eq), part.substring(eq + 1));
			}
		}
		return q;
	}

	// SkyNewsResponse: int32 length + the XML
	private static byte[] xml(String xml) throws Exception {
		byte[] b = xml.getBytes(StandardCharsets.UTF_8);
		PacketStream out = new PacketStream();
		out.writeInt(b.length);
		out.write(b);
		return out.getByte();
	}

	private static String list(Map<String, String> q) {
		StringBuilder x = new StringBuilder("<r>");
		if ("code".equals(q.get("name"))) {
			for (Row t : Content.table("news_topics")) {
				if (t.get("type").equals(q.get("type")))
					x.append("<doc>").append(tag("code", t.get("code"))).append(tag("codename", t.get("codename")))
							.append(tag("parentcode", t.get("parentcode"))).append(tag("level", t.get("level")))
							.append(tag("isleaf", t.get("isleaf"))).append(tag("v2003", t.get("section")))
							.append(tag("v2013", t.get("areacode"))).append("</doc>");
			}
			return x.append("</r>").toString();
		}
		boolean notices = "afficheindex".equals(q.get("name"));
		List<Row> rows = new ArrayList<Row>();
		for (Row r : Content.table(notices ? "notices" : "news")) {
			if (notices ? is(q.get("affichetype"), r.get("affichetype"))
					: is(q.get("section"), r.get("section")) && is(q.get("areacode"), r.get("areacode"))
							&& codes(q.get("industrycode"), r) && codes(q.get("sectercode"), r))
				if (codes(q.get("windcode"), r))
					rows.add(r);
		}
		Collections.sort(rows, Comparator.comparing(Row::time).reversed());
		int size = number(q.get("pagesize"), 20);
		int from = (number(q.get("pageno"), 1) - 1) * size;
		for (Row r : rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))) {
			String site = notices ? (r.get("codes").endsWith(".SH") ? "上海证券交易所" : r.get("codes").endsWith(".SZ") ? "深圳证券交易所" : "Wind资讯")
					: r.get("sitename");
			String snap = r.get("content").replace("<br>", "");
			int repeats = -1;
			for (Row other : rows) {
				repeats += other.get("title").equals(r.get("title")) ? 1 : 0;
			}
			x.append("<doc>").append(tag("id", r.get("id"))).append(tag("title", r.get("title")))
					.append(tag("date", r.time() + ":00Z")).append(tag("sitename", site))
					.append(tag("snap", snap.substring(0, Math.min(40, snap.length()))))
					.append(tag("channel", notices ? "公告" : r.get("section"))).append(tag("repeatcount", "" + repeats)).append("</doc>");
		}
		return x.append("</r>").toString();
	}

	// a news text as <str contents=".." section=".."/>, a notice text (mode bulletin or bulletinsummary)
	// as <r><doc><content>..
	private static String text(Map<String, String> q) {
		boolean notice = String.valueOf(q.get("mode")).startsWith("bulletin");
		Row r = Content.find(notice ? "notices" : "news", "id", "" + q.get("newsid"));
		if (r == null)
			return "<r/>";
		return notice ? "<r><doc>" + tag("content", r.get("content")) + "</doc></r>"
				: "<str contents=\"" + escape(r.get("content")) + "\" section=\"" + escape(r.get("section")) + "\"/>";
	}

	/** GetCEDataRequestMessage: filter by codes, ids and date ranges, sort, page. */
	static byte[] events(SkyCall c) throws Exception {
		PacketStream in = c.in;
		in.readByte();
		c.readString(); // sectors: the data holds codes only
		List<String> ids = new ArrayList<String>();
		for (int n = in.readShort(); n > 0; n--) {
			ids.add("" + in.readLong());
		}
		List<String> codes = new ArrayList<String>();
		for (int n = in.readShort(); n > 0; n--) {
			codes.add(c.readString().toUpperCase());
		}
		String[] range = new String[6]; // report, occur and expire date from / to
		for (int i = 0; i < 6; i++) {
			range[i] = c.readString();
		}
		final String sort = c.readString().toLowerCase();
		int perPage = in.readInt();
		int page = in.readInt();
		List<Row> rows = new ArrayList<Row>();
		for (Row r : Content.table("events")) {
			String[] dates = { date(r, "report"), date(r, "occur"), date(r, "expire") };
			boolean take = (codes.isEmpty() || codes.contains(r.get("code"))) && (ids.isEmpty() || ids.contains(r.get("id")));
			for (int i = 0; i < 6; i++) {
				String d = dates[i / 2];
				take &= range[i] == null || range[i].isEmpty() || (i % 2 == 0 ? d.compareTo(range[i]) >= 0 : !d.isEmpty() && d.compareTo(range[i]) <= 0);
			}
			if (take)
				rows.add(r);
		}
		Comparator<Row> order = Comparator.comparing(r -> date(r, sort.startsWith("report") ? "report" : "occur"));
		Collections.sort(rows, sort.endsWith("desc") ? order.reversed() : order);
		List<Row> shown = rows.subList(Math.min((page - 1) * perPage, rows.size()), Math.min(page * perPage, rows.size()));
		PacketStream out = new PacketStream();
		out.writeShort((short) shown.size());
		for (Row r : shown) {
			String code = r.get("code");
			out.writeByte((byte) 1);
			out.writeString(code);
			out.writeString(code.substring(0, code.indexOf('.')));
			out.writeString(Securities.get().security(code).name);
			out.writeString(r.get("name"));
			out.writeString(date(r, "report"));
			out.writeString(date(r, "occur"));
			out.writeString(date(r, "expire"));
			out.writeString(r.get("content"));
			out.writeInt(110001000);
			out.writeLong(Long.parseLong(r.get("id")));
		}
		return out.getByte();
	}

	private static String date(Row r, String column) {
		return r.get(column).isEmpty() ? "" : r.day(column).format(DAY);
	}

	/** A blank filter takes every row. */
	private static boolean is(String filter, String value) {
		return filter == null || filter.isEmpty() || filter.equalsIgnoreCase(value);
	}

	/** Some code of the comma-separated filter among the row's codes (a blank filter takes every row). */
	private static boolean codes(String filter, Row r) {
		if (filter == null || filter.isEmpty())
			return true;
		for (String code : filter.split(",")) {
			for (String own : r.list("codes")) {
				if (own.equalsIgnoreCase(code.trim()))
					return true;
			}
		}
		return false;
	}

	private static int number(String s, int none) {
		return s == null || s.isEmpty() ? none : Integer.parseInt(s);
	}

	private static String tag(String name, String text) {
		return "<" + name + ">" + escape(text) + "</" + name + ">";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
