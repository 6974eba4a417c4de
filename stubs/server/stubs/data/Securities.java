// Stand-in for the servers' security master: loads stubs/data/securities.csv and sectors.csv.
package stubs.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The securities and sectors the stand-in servers answer from (files under stubs/data, read from the working directory). */
public class Securities {
	public static class Security {
		public String code, name, pinyin, type;
		public String[] sectors;
		public double preClose, eps;
		public int decimals;
		/** shares in units of 10,000; 0 for indexes and funds */
		public long shares, floatShares;

		public boolean isIndex() {
			return "S".equals(type);
		}

		public boolean isFund() {
			return "OF".equals(type);
		}
	}

	public static class Sector {
		public String id, name;
		/** the index whose constituents this sector lists, or "" */
		public String index;
	}

	private static Securities instance;

	private final Map<String, Security> byCode = new LinkedHashMap<String, Security>();
	private final Map<String, Sector> sectors = new LinkedHashMap<String, Sector>();

	public static synchronized Securities get() {
		if (instance == null) {
			instance = new Securities();
		}
		return instance;
	}

	private Securities() {
		for (Content.Row f : Content.table("securities")) {
			Security s = new Security();
			s.code = f.get("code");
			s.name = f.get("name");
			s.pinyin = f.get("pinyin");
			s.type = f.get("type");
			s.sectors = f.get("sectors").isEmpty() ? new String[0] : f.get("sectors").split(";");
			s.preClose = Double.parseDouble(f.get("preclose"));
			s.decimals = Integer.parseInt(f.get("decimals"));
			s.shares = f.get("shares").isEmpty() ? 0 : Long.parseLong(f.get("shares"));
			s.floatShares = f.get("float").isEmpty() ? 0 : Long.parseLong(f.get("float"));
			s.eps = f.get("eps").isEmpty() ? 0 : Double.parseDouble(f.get("eps"));
			byCode.put(s.code.toUpperCase(), s);
		}
		for (Content.Row f : Content.table("sectors")) {
			Sector s = new Sector();
			s.id = f.get("id");
			s.name = f.get("name");
			s.index = f.get("index");
			sectors.put(s.id, s);
		}
	}

	/** The security with this code (any case), or null. */
	public Security security(String code) {
		return code == null ? null : byCode.get(code.toUpperCase());
	}

	public List<Security> all() {
		return Collections.unmodifiableList(new ArrayList<Security>(byCode.values()));
	}

	/** The members of a sector, in file order. */
	public List<Security> members(String sectorId) {
		List<Security> list = new ArrayList<Security>();
		for (Security s : byCode.values()) {
			for (String id : s.sectors) {
				if (id.equalsIgnoreCase(sectorId)) {
					list.add(s);
				}
			}
		}
		return list;
	}

	/** The sector with this id, or null. */
	public Sector sector(String id) {
		return sectors.get(id);
	}

	public List<Sector> sectors() {
		return Collections.unmodifiableList(new ArrayList<Sector>(sectors.values()));
	}
}
