// Stand-in for the Sky research report service (app class 1403), answered from stubs/data (reports, report_classes, report_dealers).
package stubs.sky;

import datamodel.network.ServerList;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import network.sky.data.PacketStream;

import stubs.data.Content;
import stubs.data.Content.Row;
import stubs.data.Securities;
import stubs.data.Securities.Security;

/**
 * 6302 a page of reports filtered by the query, 6402 a report's detail (each read counts), 6321
 * sources, 6322 classes, 6323 industries (the industry index sector of securities.csv), 6327 a
 * report's attachments (id = report id * 10 + number, served by the HTTP stand-in).
 */
class ReportHandlers {
	static final String INDUSTRY_SECTOR = "a39901011g000000";
	static final String ATTACH_PATH = "/WindRCHost/Report/ReportAttachDownload.aspx?attachid=";
	static final String WEB_PATH = "/WindRCHost/Report/ReportWeb.aspx?docid=";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter QUERY_TIME = DateTimeFormatter.ofPattern("yyyy-M-d H:m:s");
	/** Reads since the stand-in started, by report id. */
	private static final Map<String, AtomicInteger> reads = new ConcurrentHashMap<String, AtomicInteger>();

	static void register(SkyServer s) {
		s.handle(1403, 6302, ReportHandlers::page);
		s.handle(1403, 6402, ReportHandlers::detail);
		s.handle(1403, 6321, c -> {
			List<Row> dealers = Content.table("report_dealers");
			PacketStream out = counted(dealers.size());
			for (Row d : dealers) {
				out.writeByte((byte) 1);
				out.writeShort((short) d.integer("id"));
				out.writeString(d.get("name"));
				out.writeString(d.get("pinyin"));
				out.writeShort((short) d.integer("isbest"));
				out.writeShort((short) d.integer("state"));
				out.writeString(d.get("typeflag"));
			}
			return out.getByte();
		});
		s.handle(1403, 6322, c -> {
			List<Row> classes = Content.table("report_classes");
			PacketStream out = counted(classes.size());
			for (Row d : classes) {
				out.writeByte((byte) 1);
				out.writeShort((short) d.integer("id"));
				out.writeString(d.get("name"));
				out.writeShort((short) d.integer("index"));
			}
			return out.getByte();
		});
		s.handle(1403, 6323, c -> {
			List<Security> industries = Securities.get().members(INDUSTRY_SECTOR);
			PacketStream out = counted(industries.size());
			for (int i = 0; i < industries.size(); i++) {
				out.writeByte((byte) 1);
				out.writeShort((short) (i + 1));
				out.writeString(industries.get(i).code);
				out.writeString(industries.get(i).name);
			}
			return out.getByte();
		});
		s.handle(1403, 6327, c -> {
			Row r = Content.find("reports", "id", "" + c.in.readInt());
			List<String> files = r == null ? Collections.<String>emptyList() : r.list("attachments");
			PacketStream out = counted(files.size());
			for (int i = 0; i < files.size(); i++) {
				int id = r.integer("id") * 10 + i + 1;
				out.writeByte((byte) 1);
				out.writeInt(id);
				out.writeInt(r.integer("id"));
				out.writeString(r.get("title"));
				out.writeString(files.get(i));
				out.writeString(ATTACH_PATH + id);
			}
			return out.getByte();
		});
	}

	// the lists start with int count, short n
	private static PacketStream counted(int n) throws Exception {
		PacketStream out = new PacketStream();
		out.writeInt(n);
		out.writeShort((short) n);
		return out;
	}

	/** QueryConditionInfo (or a single 0 byte for none), then login name, offset, page size and order. */
	static byte[] page(SkyCall c) throws Exception {
		List<Row> rows = new ArrayList<Row>(Content.table("reports"));
		int offset = 0;
		int size = 50;
		boolean ascending = false;
		if (c.body.length > 1) {
			c.in.readInt();
			c.in.readByte();
			String key = c.readString(), stock = c.readString();
			short source = c.in.readShort();
			String sources = c.readString(), sourceName = c.readString(), author = c.readString();
			short classId = c.in.readShort();
			String classes = c.readString(), tradeName = c.readString(), tradeCode = c.readString();
			LocalDateTime from = LocalDateTime.parse(c.readString(), QUERY_TIME);
			LocalDateTime to = LocalDateTime.parse(c.readString(), QUERY_TIME);
			c.in.readByte();
			c.in.readByte();
			c.readString(); // login name: every report is open to every user
			offset = c.in.readInt();
			size = c.in.readInt();
			ascending = c.readString().toLowerCase().endsWith("asc");
			for (Row r : Content.table("reports")) {
				Row dealer = Content.find("report_dealers", "id", r.get("dealer"));
				Security industry = Securities.get().security(r.get("industry"));
				boolean take = (key.isEmpty() || (r.get("title") + r.get("summary") + r.get("authors")).contains(key))
						&& (stock.isEmpty() || stock.equalsIgnoreCase(r.get("stock")))
						&& (source == 0 || (source == -2 ? dealer.integer("isbest") == 1 : source == dealer.integer("id")))
						&& (sources.isEmpty() || Arrays.asList(sources.split(",")).contains(r.get("dealer"))
								|| Arrays.asList(sources.split(",")).contains("-2") && dealer.integer("isbest") == 1)
						&& (sourceName.isEmpty() || dealer.get("name").contains(sourceName))
						&& (author.isEmpty() || r.get("authors").contains(author))
						&& (classId == 0 || classId == r.integer("class"))
						&& (classes.isEmpty() || Arrays.asList(classes.split(",")).contains(r.get("class")))
						&& (tradeName.isEmpty() || industry != null && industry.name.equals(tradeName))
						&& (tradeCode.isEmpty() || tradeCode.equalsIgnoreCase(r.get("industry")))
						&& !r.time().isBefore(from) && !r.time().isAfter(to);
				if (!take)
					rows.remove(r);
			}
		}
		Comparator<Row> order = Comparator.comparing(Row::time);
		Collections.sort(rows, ascending ? order : order.reversed());
		List<Row> shown = rows.subList(Math.min(offset, rows.size()), Math.min(offset + size, rows.size()));
		PacketStream out = new PacketStream();
		out.writeInt(rows.size());
		out.writeShort((short) shown.size());
		for (Row r : shown) {
			Security industry = Securities.get().security(r.get("industry"));
			out.writeByte((byte) 1);
			out.writeInt(r.integer("id"));
			out.writeString(r.get("authors").replace(";", "、"));
			out.writeString(r.get("title"));
			out.writeString(r.get("title"));
			out.writeString(industry == null ? "" : industry.name);
			out.writeString(r.get("stock"));
			out.writeString(r.time().format(TIME));
			out.writeShort((short) r.integer("class"));
			out.writeShort((short) r.integer("dealer"));
			out.writeInt(readTimes(r));
			out.writeString(type(r, 0));
			out.writeString(type(r, 1));
			out.writeByte((byte) 1); // permitted
			out.writeString("");
			out.writeShort((short) 0);
			out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(r.integer("pages")).putInt(r.integer("pages") * 40960).array());
			out.writeString(r.get("stock"));
			out.writeString(r.get("web").isEmpty() ? "0" : "1");
			out.writeString(r.get("web").isEmpty() ? "" : r.get("id"));
			out.writeString(r.get("web").isEmpty() ? "" : "http://" + c.server.serverNodes.get(ServerList.R_REPORT_ATTACH_WEBSITE) + WEB_PATH + r.get("id"));
			out.writeString("");
		}
		return out.getByte();
	}

	/** The report (count 1) or nothing (count 0); strings with unsigned lengths. */
	static byte[] detail(SkyCall c) throws Exception {
		Row r = Content.find("reports", "id", "" + c.in.readInt());
		PacketStream out = new PacketStream();
		out.writeInt(r == null ? 0 : 1);
		if (r == null)
			return out.getByte();
		reads.computeIfAbsent(r.get("id"), id -> new AtomicInteger()).incrementAndGet();
		Row dealer = Content.find("report_dealers", "id", r.get("dealer"));
		Row docClass = Content.find("report_classes", "id", r.get("class"));
		Security industry = Securities.get().security(r.get("industry"));
		Security stock = Securities.get().security(r.get("stock"));
		out.writeByte((byte) 1);
		out.writeInt(r.integer("id"));
		for (String s : new String[] { r.get("authors").replace(";", "、"), r.get("title"), r.get("title"), r.get("summary").replace("<br>", "\n"),
				industry == null ? "" : industry.name, r.get("industry"), r.get("stock"), stock == null ? "" : stock.name,
				r.time().format(TIME), r.time().format(TIME) }) {
			out.writeString(s);
		}
		out.writeInt(r.integer("class"));
		out.writeString(docClass.get("name"));
		out.writeString(dealer.get("name"));
		out.writeInt(r.integer("dealer"));
		out.writeInt(readTimes(r));
		out.writeString(type(r, 0));
		out.writeString(type(r, 1));
		out.writeShort((short) r.list("authors").size());
		for (String a : r.list("authors")) {
			out.writeString(a);
		}
		out.writeShort((short) 0); // best researchers: none in the data
		out.writeString(dealer.integer("isbest") == 1 ? dealer.get("name") : "");
		out.writeString(r.get("evaluate"));
		out.writeString(r.get("adjust"));
		out.writeFloat((float) r.number("target"));
		out.writeString("");
		out.writeShort((short) 0);
		return out.getByte();
	}

	private static int readTimes(Row r) {
		AtomicInteger n = reads.get(r.get("id"));
		return r.integer("reads") + (n == null ? 0 : n.get());
	}

	/** The extension of the report's i-th attachment, or "". */
	private static String type(Row r, int i) {
		List<String> files = r.list("attachments");
		return i < files.size() ? files.get(i).substring(files.get(i).lastIndexOf('.') + 1) : "";
	}
}
