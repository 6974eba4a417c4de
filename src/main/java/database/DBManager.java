package database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import wind.android.tools.Language;

/**
 * Keeps model objects in tables with one column per field (sorted as DBAssist sorts them). Every
 * method does nothing, or returns null, while no database is open.
 */
public class DBManager {
	private static DBManager instance;

	public static synchronized DBManager getInstance() {
		if (instance == null) {
			instance = new DBManager();
		}
		return instance;
	}

	private DBBase getDB() {
		DBBase db = DBBase.getInstance();
		return db != null && db.isOpen() ? db : null;
	}

	/** The rows in insertion order; an empty list when the table does not exist. */
	public ArrayList<Object> selectAllByTableName(String tableName, Class c) {
		DBBase db = getDB();
		return db == null ? null : db.selectAll(tableName, c);
	}

	public ArrayList<Object> selectAll(Class c) {
		return selectAllByTableName(tableName(c), c);
	}

	/** Inserts the model, or updates the row whose first column has the model's first value. */
	public void updateValue(String tableName, Object model) {
		DBBase db = getDB();
		if (db == null || model == null)
			return;
		Field[] fields = DBAssist.sortProperty(model.getClass());
		createTable(db, tableName, fields);
		db.insertValue(tableName, columns(fields), values(fields, model), types(fields));
	}

	public void updateValue(String tableName, List<?> models) {
		for (Object model : models) {
			updateValue(tableName, model);
		}
	}

	/**
	 * Replaces the whole table of the models' class with the list, kept as it is (several rows may
	 * share a first value).
	 */
	public void updateValue(List<?> models) {
		DBBase db = getDB();
		if (db == null || models.isEmpty())
			return;
		Class c = models.get(0).getClass();
		String tableName = tableName(c);
		Field[] fields = DBAssist.sortProperty(c);
		createTable(db, tableName, fields);
		db.clearTable(tableName);
		String[] columns = columns(fields);
		String[] types = types(fields);
		for (Object model : models) {
			db.onlyInsertValue(tableName, columns, values(fields, model), types, false);
		}
	}

	/** Deletes the rows whose first column has the model's first value. */
	public void deleteValue(Object model, String tableName) {
		DBBase db = getDB();
		if (db == null || model == null)
			return;
		Field first = DBAssist.sortProperty(model.getClass())[0];
		db.deleteValue(tableName, first.getName(), DBAssist.getAttriValue(first, model));
	}

	public void clearTable(String tableName) {
		DBBase db = getDB();
		if (db != null)
			db.clearTable(tableName);
	}

	// search history is shared with the search pages under their table name
	private String tableName(Class c) {
		return c.getSimpleName().equals("SearchRecord") ? Language.SEARCH_RECORD : c.getSimpleName();
	}

	private void createTable(DBBase db, String tableName, Field[] fields) {
		String sql = "(";
		for (int i = 0; i < fields.length; i++) {
			sql += (i == 0 ? "" : ", ") + fields[i].getName() + " " + DBAssist.checkType(fields[i].getType());
		}
		db.creatTable(tableName, sql + ")");
	}

	private String[] columns(Field[] fields) {
		String[] columns = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			columns[i] = fields[i].getName();
		}
		return columns;
	}

	private String[] types(Field[] fields) {
		String[] types = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			types[i] = DBAssist.checkType(fields[i].getType());
		}
		return types;
	}

	private Object[] values(Field[] fields, Object model) {
		Object[] values = new Object[fields.length];
		for (int i = 0; i < fields.length; i++) {
			values[i] = DBAssist.getAttriValue(fields[i], model);
		}
		return values;
	}
}
