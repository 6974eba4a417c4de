// Stand-in for the servers' security master: loads stubs/data/securities.csv and sectors.csv.
package stubs.data;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
			instance = new Securities(new File("stubs/data"));
		}
		return instance;
	}

	private Securities(File dir) {
		for (String[] f : rows(new File(dir, "securities.csv"))) {
			Security s = new Security();
			s.code = f[0];
			s.name = f[1];
			s.pinyin = f[2];
			s.type = f[3];
			s.sectors = f[4].isEmpty() ? new String[0] : f[4].split(";");
			s.preClose = Double.parseDouble(f[5]);
			s.decimals = Integer.parseInt(f[6]);
			s.shares = f[7].isEmpty() ? 0 : Long.parseLong(f[7]);
			s.floatShares = f[8].isEmpty() ? 0 : Long.parseLong(f[8]);
			s.eps = f[9].isEmpty() ? 0 : Double.parseDouble(f[9]);
			byCode.put(s.code.toUpperCase(), s);
		}
		for (String[] f : rows(new File(dir, "sectors.csv"))) {
			Sector s = new Sector();
			s.id = f[0];
			s.name = f[1];
			s.index = f[2];
			sectors.put(s.id, s);
		}
	}

	/** Data lines split on commas, without the comment and header lines. */
	private static List<String[]> rows(File file) {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
			for (String line : lines.subList(2, lines.size())) {
				if (!line.trim().isEmpty()) {
					rows.add(line.split(",", -1));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("stand-in data missing: " + file.getAbsolutePath(), e);
		}
		return rows;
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
