// Stand-in for the content servers' data: the news, notice, event, research report and fund tables under stubs/data.
package stubs.data;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each file is a comment line, a header line and comma-separated data lines. Dates are kept as
 * days from today (a "day" column), so the data stays current with the clock.
 */
public class Content {
	/** One data line: its values by column name. */
	public static class Row {
		private final Map<String, String> values = new LinkedHashMap<String, String>();

		public String get(String column) {
			String v = values.get(column);
			return v == null ? "" : v;
		}

		public int integer(String column) {
			return get(column).isEmpty() ? 0 : Integer.parseInt(get(column));
		}

		public double number(String column) {
			return get(column).isEmpty() ? 0 : Double.parseDouble(get(column));
		}

		/** Today plus the column's number of days. */
		public LocalDate day(String column) {
			return LocalDate.now().plusDays(integer(column));
		}

		/** The "day" and "time" columns. */
		public LocalDateTime time() {
			return LocalDateTime.of(day("day"), LocalTime.parse(get("time")));
		}

		/** The column's values separated by ';' (none when blank). */
		public List<String> list(String column) {
			return get(column).isEmpty() ? Collections.<String>emptyList() : Arrays.asList(get(column).split(";"));
		}
	}

	private static final Map<String, List<Row>> tables = new ConcurrentHashMap<String, List<Row>>();

	/** The rows of stubs/data/&lt;name&gt;.csv, in file order. */
	public static List<Row> table(String name) {
		List<Row> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Row>();
			try {
				List<String> lines = Files.readAllLines(new File("stubs/data", name + ".csv").toPath(), StandardCharsets.UTF_8);
				String[] header = lines.get(1).split(",");
				for (String line : lines.subList(2, lines.size())) {
					if (line.trim().isEmpty())
						continue;
					String[] f = line.split(",", -1);
					Row row = new Row();
					for (int i = 0; i < header.length; i++) {
						row.values.put(header[i], f[i]);
					}
					rows.add(row);
				}
			} catch (IOException e) {
				throw new IllegalStateException("stand-in data missing: " + name, e);
			}
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first row whose column equals value (any case), or null. */
	public static Row find(String name, String column, String value) {
		for (Row r : table(name)) {
			if (r.get(column).equalsIgnoreCase(value))
				return r;
		}
		return null;
	}
}
