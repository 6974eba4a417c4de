/*
 * Wraps one Android SQLite database file in a lazily created singleton and gives string-built
 * helpers to create tables, upsert, query, page and delete rows. Most methods share the same guard
 * sequence: they return early when no handle exists or arguments are null, reopen a closed handle
 * through openDatabase, and consult tableIsExist before touching a table. Upserts rely on check,
 * which reports whether no row matches a key, so each insertValue variant inserts on true and
 * updates on false. Rows read back as objects pass through getValuesByCursor, whose per-column
 * types come from the target class's sorted fields, and then through DBAssist.setAttriValue. The
 * database name stored by createOrOpenDatabase is reused by openDatabase and deleteDataBase, so
 * createOrOpenDatabase must run first.
 */
package database;

import activity.MainUIActivity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.Assist;

public class DBBase {
	// 单例实例
	private static DBBase dbBase;
	/**
	 * Used by createOrOpenDatabase and openDatabase to open the file and by deleteDataBase to
	 * remove it; a null context makes those steps throw or do nothing.
	 */
	private Context context;
	/**
	 * Base name without extension; ".db" is appended wherever the file is opened or deleted, so
	 * "app" becomes the file "app.db".
	 */
	private String databaseName;
	private SQLiteDatabase mSQLiteDatabase = null;
	/**
	 * Table behind updateKeyValue and getKeyValue; keyAndValue lists its two columns, and
	 * creatTable(String, String[]) makes the first one the primary key.
	 */
	private final String keyValue = "key_value";
	private String[] keyAndValue = new String[] { "sign_key", "sign_value" };

	/**
	 * Table behind updateHistoryValue and getHistoryValue; the columns and column types arrays are
	 * parallel, so index 2 pairs "_historyvalue" with "BLOB".
	 */
	private final String historyValueTable = "history_value";
	private String[] historyValueTable_columns = new String[] { "_onlymark",
			"_updatetime", "_historyvalue" };
	private String[] historyValueTable_columns_type = new String[] { "TEXT",
			"TEXT", "BLOB" };

	/**
	 * Caches table existence by name: a true entry lets tableIsExist skip the sqlite_master query,
	 * while a false entry, written by deleteTable, forces the query again; deleteDataBase clears
	 * it.
	 */
	private Map<String, Boolean> tableNameMap = new HashMap<String, Boolean>();
	/**
	 * Serialises createOrOpenDatabase and openDatabase so two threads do not replace
	 * mSQLiteDatabase at the same time.
	 */
	private Object objLock = new Object();
	/**
	 * Monitor for the transaction handshake: beginTransaction waits on it while isbeginTransaction
	 * is set and endTransaction notifies it.
	 */
	private Object dbLock = new Object();
	/**
	 * Element count above which the flat-list insertValue wraps its writes in one transaction.
	 */
	public static final int BEGIN_TRANSACTION_SIZE = 10;
	private boolean isbeginTransaction = false;

	// 私有化构造函数
	private DBBase(Context context) {
		this.context = context;

	}

	/**
	 * 获取本类实例，需要上下文可使用getInstance（Context）
	 * 
	 * @return 本类实例
	 */
	public static DBBase getInstance() {
		if (dbBase == null) {
			if (MainUIActivity.getMainController() == null) {
				return null;
			}
			dbBase = new DBBase(MainUIActivity.getMainController());
		}
		return dbBase;
	}

	/**
	 * 获取本类实例，实例一旦创建则之有一个
	 * 
	 * @param context
	 * @return 本类实例
	 */
	public static DBBase getInstance(Context context) {
		if (dbBase == null) {
			if (context == null) {
				return null;
			}
			dbBase = new DBBase(context);
		}
		return dbBase;
	}

	/**
	 * The body runs only when no singleton exists yet or the given context is null, and it tries
	 * to open the database only when the context is non-null and no handle exists, using the name
	 * last stored by createOrOpenDatabase.
	 */
	public void setContext(Context context) {
		if (dbBase == null || context == null) {
			this.context = context;
			if (mSQLiteDatabase == null && context != null) {
				try {
					createOrOpenDatabase(databaseName);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The name is stored before the context check, so a later openDatabase or deleteDataBase
	 * reuses it even when this open fails; only SQLiteException is caught, so the
	 * NullPointerException for a missing context reaches the caller. A null name leaves everything
	 * unchanged.
	 */
	public void createOrOpenDatabase(String databaseName)
			throws FileNotFoundException {
		synchronized (objLock) {
			if (databaseName != null) {
				try {
					this.databaseName = databaseName;
					if (context == null) {
						NullPointerException e = new NullPointerException(
								"context is null!");
						throw e;
					}
					// MODE_PRIVATE keeps the file in the app's private database directory;
					// openOrCreateDatabase creates it when absent.
					mSQLiteDatabase = context.openOrCreateDatabase(databaseName
							+ ".db", Context.MODE_PRIVATE, null);
				} catch (SQLiteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setVersion(int version) {
		if (mSQLiteDatabase != null) {
			mSQLiteDatabase.setVersion(version);
		}
	}

	/**
	 * Reports 0 when no handle has been opened, which is the same value SQLite reports for a fresh
	 * file.
	 */
	public int getVersion() {
		if (mSQLiteDatabase == null) {
			return 0;
		}
		return mSQLiteDatabase.getVersion();
	}

	public SQLiteDatabase getSQLiteDatabase() {
		if (mSQLiteDatabase == null) {
			return null;
		}
		return mSQLiteDatabase;
	}

	/**
	 * Reuses the name given to createOrOpenDatabase; does nothing while the handle is open.
	 */
	public synchronized void openDatabase() {
		synchronized (objLock) {
			// A handle that exists but was closed by close() is replaced with a newly opened one
			// under the same name.
			if (context != null && (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen())) {
				mSQLiteDatabase = context.openOrCreateDatabase(databaseName
						+ ".db", Context.MODE_PRIVATE, null);
			}
		}
	}

	public boolean isOpen() {
		if (context != null && mSQLiteDatabase != null) {
			return mSQLiteDatabase.isOpen();
		}
		return false;
	}

	// 关闭数据库
	public void close() {
		if (mSQLiteDatabase != null) {
			if (mSQLiteDatabase.isOpen()) {
				try {
					mSQLiteDatabase.close();
				} catch (SQLiteException e) {

				}
			}
		}
	}

	/**
	 * Closing first releases the file before it is deleted; clearing the cache afterwards makes
	 * tableIsExist query the new file instead of reporting tables from the deleted one.
	 */
	public void deleteDataBase() {
		if (context != null) {
			close();
			context.deleteDatabase(databaseName + ".db");
			tableNameMap.clear();
		}
	}

	/**
	 * Returns silently on a null handle or null key or value. The table is created on first use
	 * with sign_key as TEXT primary key, then insertValue inserts a new key or updates the
	 * existing row.
	 */
	public synchronized void updateKeyValue(String key, String value) {
		if (mSQLiteDatabase == null)
			return;
		if ((key == null) || (key == ""))
			return;
		if (value == null)
			return;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		if (tableIsExist(keyValue) == false) {
			creatTable(keyValue, keyAndValue);
		}
		insertValue(keyValue, keyAndValue, new Object[] { key, value },
				new String[] { "TEXT", "TEXT" }); // 有则更新，没有就添加
	}

	/**
	 * Returns null when the table has never been created, before any query runs.
	 */
	public synchronized String getKeyValue(String key) {
		if (mSQLiteDatabase == null)
			return null;
		if ((key == null) || (key == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		if (tableIsExist(keyValue) == false)
			return null;
		String str = null;
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT "
				+ keyAndValue[1] + " FROM " + keyValue + " WHERE "
				+ keyAndValue[0] + "=?", new String[] { key });
		try {
			// The loop keeps the last matching row, though sign_key as primary key allows at most
			// one.
			while (cursor.moveToNext()) {
				str = cursor.getString(cursor
						.getColumnIndex(keyAndValue[1]));
			}
			cursor.close();
		} catch (Exception e) {
			cursor.close();
		}
		return str;
	}

	/**
	 * Skips a null model, an empty or null mark, or a null data list. The data list is serialised
	 * by DBAssist into the BLOB column and the current time is stored as "yyyy-MM-dd HH:mm:ss"
	 * text.
	 */
	public synchronized void updateHistoryValue(DBHistoryModel historyModel) {
		if (mSQLiteDatabase == null) {
			return;
		}
		if (historyModel == null) {
			return;
		}
		if ((historyModel.getOnlyMark() == null)
				|| (historyModel.getOnlyMark().equals(""))) {
			return;
		}
		if (historyModel.getDataList() == null) {
			return;
		}
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		if (tableIsExist(historyValueTable) == false) {
			// Builds the column clause from the parallel arrays; for the three shown columns it
			// yields "(_onlymark TEXT PRIMARY KEY, _updatetime TEXT, _historyvalue BLOB)", which
			// creatTable appends right after the table name.
			String sql = "(" + historyValueTable_columns[0] + " "
					+ historyValueTable_columns_type[0] + " PRIMARY KEY";
			int len = historyValueTable_columns.length;
			for (int i = 1; i < len; i++) {
				sql = sql + ", " + historyValueTable_columns[i] + " "
						+ historyValueTable_columns_type[i];
			}
			sql = sql + ")";
			creatTable(historyValueTable, sql);
		}
		Object[] objs = new Object[] { historyModel.getOnlyMark(),
				Assist.getCurDate("yyyy-MM-dd HH:mm:ss"),
				DBAssist.serialize(historyModel.getDataList()) };
		insertValue(historyValueTable, historyValueTable_columns, objs,
				historyValueTable_columns_type);
	}

	/**
	 * Fills the given model in place and returns it; when no row matches, the model comes back
	 * unchanged, and it becomes null only when SQLite throws.
	 */
	public synchronized DBHistoryModel getHistoryValue(
			DBHistoryModel historyModel) {
		if (mSQLiteDatabase == null) {
			return null;
		}
		if (historyModel == null) {
			return null;
		}
		if ((historyModel.getOnlyMark() == null)
				|| (historyModel.getOnlyMark().equals(""))) {
			return null;
		}
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		ArrayList valuesList = new ArrayList();
		try {
			Cursor cursor = mSQLiteDatabase
					.rawQuery("SELECT * FROM " + historyValueTable + " WHERE "
							+ historyValueTable_columns[0] + " = ?",
							new String[] { historyModel.getOnlyMark() });
			while (cursor.moveToNext()) {
				// Reads the row by column position with the table's own type array, so index 1 is
				// the update time text and index 2 the serialized bytes.
				Object[] objs = getValuesByType(cursor,
						historyValueTable_columns_type);
				if ((objs != null) && (objs[1] != null)) {
					historyModel.setUpdateTime(objs[1].toString());
				}
				if ((objs != null) && (objs[2] != null)) {
					historyModel.setDataList(DBAssist
							.unSerialize((byte[]) objs[2]));
				}

			}
			cursor.close();
		} catch (SQLiteException se) {
			historyModel = null;
		}
		return historyModel;
	}

	/**
	 * columnsSql is appended directly after the table name, so it must bring its own parentheses,
	 * as updateHistoryValue does. Nothing is executed when the table already exists, and SQL
	 * errors are ignored.
	 */
	public void creatTable(String tableName, String columnsSql) {
		if (mSQLiteDatabase == null) {
			return;
		}
		if ((tableName == null) || (tableName == "")) {
			return;
		}
		if ((columnsSql == null) || (columnsSql == "")) {
			return;
		}
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		try {
			if (tableIsExist(tableName) == false) {
				String sql = "Create table " + tableName + columnsSql;
				mSQLiteDatabase.execSQL(sql);
				tableNameMap.put(tableName, Boolean.valueOf(true));
			}
		} catch (SQLiteException se) {
		}
	}

	/**
	 * DROP TABLE IF EXISTS does not fail for a missing table; the cache is set to false rather
	 * than removed so the next tableIsExist asks SQLite.
	 */
	public void deleteTable(String tableName) {
		if (mSQLiteDatabase == null) {
			return;
		}
		if ((tableName == null) || (tableName == "")) {
			return;
		}
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		try {
			String sql = " DROP TABLE IF EXISTS " + tableName;
			mSQLiteDatabase.execSQL(sql);
			tableNameMap.put(tableName, Boolean.valueOf(false));
		} catch (SQLiteException se) {
		}

	}

	/**
	 * Every column is declared TEXT and the first is the primary key; for {"sign_key",
	 * "sign_value"} the clause becomes "sign_key TEXT PRIMARY KEY, sign_value TEXT ". Unlike the
	 * String overload it does not check for an existing table first; the SQLite error from that
	 * case is ignored.
	 */
	public void creatTable(String tableName, String[] columns) {
		if (mSQLiteDatabase == null)
			return;
		if ((tableName == null) || (tableName == ""))
			return;
		if (columns == null)
			return;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		try {
			String primaryKey = columns[0];
			String paras = "";
			for (int i = 0; i < columns.length; ++i) {
				if (columns[i] == primaryKey)
					paras = paras
							+ columns[i]
							+ " TEXT"
							+ (i == columns.length - 1 ? " PRIMARY KEY "
									: " PRIMARY KEY, ");
				else
					paras = paras + columns[i] + " TEXT"
							+ (i == columns.length - 1 ? " " : ", ");
			}
			String sql = "Create table " + tableName + "(" + paras + ")";
			mSQLiteDatabase.execSQL(sql);
			tableNameMap.put(tableName, Boolean.valueOf(true));
		} catch (SQLiteException se) {
		}
	}

	/**
	 * Answers from the cache when it holds true; otherwise counts matching entries in
	 * sqlite_master. The query uses the trimmed name but the cache key is the name as passed, and
	 * only positive answers are cached.
	 */
	public boolean tableIsExist(String tableName) {
		if (tableName == null) {
			return false;
		}
		if ((tableNameMap.get(tableName) != null)
				&& (tableNameMap.get(tableName).equals(Boolean.valueOf(true)))) {
			return true;
		}
		if (mSQLiteDatabase == null) {
			return false;
		}
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		Cursor cursor = null;
		try {
			String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
			cursor = mSQLiteDatabase.rawQuery(sql,
					new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					tableNameMap.put(tableName, Boolean.valueOf(true));
					cursor.close();
					return true;
				}
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Returns 0 for a null name, a missing handle, an empty table or any query error, so 0 does
	 * not distinguish an empty table from a missing one. The name is wrapped in single quotes
	 * inside the SQL.
	 */
	public int getTableCount(String tableName) {
		if (tableName == null) {
			return 0;
		}
		if (mSQLiteDatabase == null) {
			return 0;
		}
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}

		try {
			String sql = "select count(*) as c from '" + tableName.trim() + "' ";
			Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					cursor.close();
					return count;
				}
			}

			cursor.close();
		} catch (Exception e) {
			return 0;
		}
		return 0;
	}

	/**
	 * New columns are always declared TEXT; the error text for a failed ALTER, such as a duplicate
	 * column, goes to standard output.
	 */
	public void addColumn(String tableName, String columnName) {
		if (mSQLiteDatabase == null)
			return;
		if ((tableName == null) || (tableName == ""))
			return;
		if ((columnName == null) || (columnName == ""))
			return;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		try {
			String sql = "ALTER table " + tableName + " add " + columnName
					+ " TEXT";
			mSQLiteDatabase.execSQL(sql);
		} catch (SQLiteException se) {
			System.out.println(se.toString());
		}
	}

	/**
	 * Upserts one column: inserts a row holding only this value when no row has it, otherwise
	 * updates matching rows to the same value. check returns false for a missing table, so that
	 * case takes the update path.
	 */
	public void insertValue(String tableName, String columnName, String value) {
		if (mSQLiteDatabase == null)
			return;
		if ((tableName == null) || (tableName == ""))
			return;
		if ((columnName == null) || (columnName == ""))
			return;
		if (value == null)
			return;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		try {
			ContentValues cv = new ContentValues();
			cv.put(columnName, value);
			if (check(tableName, columnName, value))
				mSQLiteDatabase.insert(tableName, null, cv);
			else {
				mSQLiteDatabase.update(tableName, cv, columnName + "=?",
						new String[] { value });
			}
		} catch (SQLiteException e) {
		}
	}

	/**
	 * values and valuesType are parallel to columns, and the first column acts as the key: check
	 * decides between insert and an update filtered on columns[0] = values[0]. A row whose values
	 * all convert to nothing is skipped.
	 */
	public void insertValue(String tableName, String[] columns,
			Object[] values, String[] valuesType) {
		if (mSQLiteDatabase == null)
			return;
		if ((tableName == null) || (tableName == ""))
			return;
		if (columns == null)
			return;
		if (values == null)
			return;
		if (values.length != columns.length) {
			return;
		}

		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		try {
			ContentValues cv = buildContentValue(columns, values, valuesType);

			if (cv.size() == 0)
				return;
			if (check(tableName, columns[0], values[0]))
				mSQLiteDatabase.insert(tableName, null, cv);
			else
				mSQLiteDatabase.update(tableName, cv, columns[0] + "=?",
						new String[] { String.valueOf(values[0]) });
		} catch (SQLiteException e) {
		}
	}

	/**
	 * Converts each value to the Java type its declared SQL type names; null values and unlisted
	 * type names leave the column out of the result. Number parse failures propagate to the
	 * caller, while a NullPointerException ends the loop and returns the entries built so far.
	 */
	private ContentValues buildContentValue(String[] columns, Object[] values,
			String[] valuesType) {
		ContentValues cv = new ContentValues();
		try {
			for (int j = 0; j < columns.length; ++j) {
				if (values[j] == null)
					continue;
				if (valuesType[j] == "TEXT") {
					cv.put(columns[j], values[j].toString());
				}
				if (valuesType[j] == "INTEGER") {
					cv.put(columns[j],
							Integer.valueOf(Integer.parseInt(values[j]
									.toString())));
				}
				if (valuesType[j] == "BIGINT") {
					cv.put(columns[j],
							Long.valueOf(Long.parseLong(values[j].toString())));
				}
				if (valuesType[j] == "FLOAT") {
					cv.put(columns[j],
							Float.valueOf(Float.parseFloat(values[j]
									.toString())));
				}
				if (valuesType[j] == "INT") {
					// INT is stored through Short, so "70000" throws NumberFormatException while
					// "123" is stored as 123.
					cv.put(columns[j],
							Short.valueOf(Short.parseShort(values[j]
									.toString())));
				}
				if (valuesType[j] == "DOUBLE") {
					cv.put(columns[j],
							Double.valueOf(Double.parseDouble(values[j]
									.toString())));
				}
				if (valuesType[j] == "BLOB") {
					cv.put(columns[j], (byte[]) values[j]);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return cv;
	}

	/**
	 * Chooses insert only when the first value equals the Integer 0; any other first value,
	 * including the string "0", updates the row whose first column matches it.
	 */
	public void insertValues(String tableName, String[] columns,
			Object[] values, String[] valuesType) {
		if (mSQLiteDatabase == null)
			return;
		if ((tableName == null) || (tableName == ""))
			return;
		if (columns == null)
			return;
		if (values == null)
			return;
		if (values.length != columns.length) {
			return;
		}
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		try {
			ContentValues cv = buildContentValue(columns, values, valuesType);

			if (values[0].equals(0))
				mSQLiteDatabase.insert(tableName, null, cv);
			else
				mSQLiteDatabase.update(tableName, cv, columns[0] + "=?",
						new String[] { String.valueOf(values[0]) });
		} catch (SQLiteException e) {
		}
	}

	/**
	 * Inserts when no row matches the third column's value or no row matches the second column's
	 * value, and otherwise updates by the first column, so callers must pass at least three
	 * columns.
	 */
	public void insertValue(String tableName, String[] columns,
			Object[] values, String[] valuesType, boolean isNOTcit) {
		if (mSQLiteDatabase == null)
			return;
		if ((tableName == null) || (tableName == ""))
			return;
		if (columns == null)
			return;
		if (values == null)
			return;
		if (values.length != columns.length) {
			return;
		}

		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		try {
			ContentValues cv = buildContentValue(columns, values, valuesType);

			if ((check(tableName, columns[2], values[2]))
					|| (check(tableName, columns[1], values[1])))
				mSQLiteDatabase.insert(tableName, null, cv);
			else
				mSQLiteDatabase.update(tableName, cv, columns[0] + "=?",
						new String[] { String.valueOf(values[0]) });
		} catch (SQLiteException e) {
		}
	}

	/**
	 * Inserts without any duplicate check and returns the new row id narrowed to int, or -1 for
	 * bad arguments, a failed insert or an SQLiteException.
	 */
	public int onlyInsertValue(String tableName, String[] columns,
			Object[] values, String[] valuesType, boolean isNOTcit) {
		if (mSQLiteDatabase == null)
			return -1;
		if ((tableName == null) || (tableName == ""))
			return -1;
		if (columns == null)
			return -1;
		if (values == null)
			return -1;
		if (values.length != columns.length) {
			return -1;
		}

		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		try {
			ContentValues cv = buildContentValue(columns, values, valuesType);

			return (int) mSQLiteDatabase.insert(tableName, null, cv);
		} catch (SQLiteException e) {
			return -1;
		}
	}

	/**
	 * values is a flat row-major list whose size must be a multiple of columns.length; with 2
	 * columns and 6 entries it writes 3 rows, row i taking entries 2i and 2i+1.
	 */
	public void insertValue(String tableName, String[] columns,
			ArrayList<String> values) {
		if (mSQLiteDatabase == null)
			return;
		if ((tableName == null) || (tableName == ""))
			return;
		if (columns == null)
			return;
		if (values == null)
			return;
		if ((values.size() % columns.length) != 0) {
			return;
		}

		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		boolean isUseTransaction = false;
		try {
			// The threshold counts list entries, not rows, so 12 entries across 2 columns already
			// use a transaction even though only 6 rows are written.
			if (values.size() > BEGIN_TRANSACTION_SIZE) {
				isUseTransaction = true;
				beginTransaction();
			}
			for (int i = 0; i < values.size() / columns.length; ++i) {
				ContentValues cv = new ContentValues();
				for (int j = 0; j < columns.length; ++j) {
					cv.put(columns[j], values.get(columns.length * i
							+ j).toString());

				}
				if (check(tableName, columns[0], values
						.get(columns.length * i).toString()))
					mSQLiteDatabase.insert(tableName, null, cv);
				else
					mSQLiteDatabase.update(tableName, cv,
							columns[0] + "=?",
							new String[] { values.get(columns.length * i)
									.toString() });
			}

		} catch (SQLiteException e) {
		} finally {
			// Running in finally keeps beginTransaction and endTransaction paired even when a
			// write throws, so the dbLock flag is released for other callers.
			if (isUseTransaction)
				endTransaction();
		}
	}

	/**
	 * 根据给定的表名的字段列表插入相应记录，如果记录重复则更新某些字段
	 * 
	 * @param tableName
	 * @param values
	 * @param unIndexsCol
	 * @param valuesType
	 */
	public void insertValues(String tableName, Map<String, Object> values,
			List<String> unIndexsCol, List<String> valuesType) {
		if (mSQLiteDatabase == null)
			return;
		if ((tableName == null) || (tableName == ""))
			return;
		if (values == null || values.size() == 0)
			return;

		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		try {
			String querySQl = "select * from " + tableName + " where ";
			List<String> queryArgs = new ArrayList<String>();
			for (String col : unIndexsCol) {
				if (values.containsKey(col)) {
					if (!queryArgs.isEmpty()) {
						querySQl += "and ";
					}
					querySQl += col + "=? ";
					queryArgs.add(String.valueOf(values.get(col)));
				}
			}
			Cursor cursor = mSQLiteDatabase.rawQuery(querySQl,
					queryArgs.toArray(new String[queryArgs.size()]));
			int count = 0;
			// getCount is read only after moveToNext succeeds, so count stays 0 for an empty
			// result and the cursor already points at the first matching row when the id is read.
			if (cursor.moveToNext()) {
				count = cursor.getCount();
			}
			if (count > 0) {
				String id = cursor.getString(cursor.getColumnIndex(cursor
						.getColumnNames()[0]));
				values.put("_id", id);
				ContentValues cv = buildContentValue(values, valuesType);
				mSQLiteDatabase.update(tableName, cv, "_id" + "=?",
						new String[] { String.valueOf(id) });
			} else {
				values.remove("_id");
				// Dropping the first type entry keeps the type list aligned once _id leaves the
				// map, which holds only when _id's type is first in the list.
				valuesType.remove(0);
				ContentValues cv = buildContentValue(values, valuesType);
				mSQLiteDatabase.insert(tableName, null, cv);
			}
			cursor.close();
		} catch (SQLiteException e) {
		}
	}

	/**
	 * Pairs types with map entries by position in the map's iteration order, so the caller's map
	 * order must match valuesType; null values still advance the type index to keep that pairing.
	 */
	private ContentValues buildContentValue(Map<String, Object> values,
			List<String> valuesType) {
		ContentValues cv = new ContentValues();
		int j = 0;
		for (String key : values.keySet()) {
			if (values.get(key) == null) {
				j++;
				continue;
			}
			if (valuesType.get(j) == "TEXT") {
				cv.put(key, values.get(key).toString());
			}
			if (valuesType.get(j) == "INTEGER") {
				cv.put(key, Integer.valueOf(Integer.parseInt(values.get(key)
						.toString())));
			}
			if (valuesType.get(j) == "BIGINT") {
				cv.put(key, Long.valueOf(Long.parseLong(values.get(key)
						.toString())));
			}
			if (valuesType.get(j) == "FLOAT") {
				cv.put(key, Float.valueOf(Float.parseFloat(values.get(key)
						.toString())));
			}
			if (valuesType.get(j) == "INT") {
				cv.put(key, Short.valueOf(Short.parseShort(values.get(key)
						.toString())));
			}
			if (valuesType.get(j) == "DOUBLE") {
				cv.put(key, Double.valueOf(Double.parseDouble(values.get(key)
						.toString())));
			}
			if (valuesType.get(j) == "BLOB") {
				cv.put(key, (byte[]) values.get(key));
			}
			j++;
		}
		return cv;
	}

	/**
	 * Blocks while another caller holds the flag, then opens an SQLite transaction and sets the
	 * flag; each call must be matched by endTransaction or later callers wait.
	 */
	public void beginTransaction() {
		synchronized (dbLock) {
			try {
				if (isbeginTransaction)
					dbLock.wait();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if (mSQLiteDatabase != null) {
				if (!mSQLiteDatabase.isOpen()) {
					openDatabase();
				}
				mSQLiteDatabase.beginTransaction();
			}
			isbeginTransaction = true;
		}
	}

	/**
	 * Marks the transaction successful before ending it, so everything written since
	 * beginTransaction is committed; then one waiting caller is woken and the flag cleared.
	 */
	public void endTransaction() {
		synchronized (dbLock) {
			if (mSQLiteDatabase != null) {
				mSQLiteDatabase.setTransactionSuccessful();
				mSQLiteDatabase.endTransaction();
				dbLock.notify();
				isbeginTransaction = false;
			}
		}
	}

	/**
	 * Each String[] is one row parallel to columns and upserts by its first element; lists longer
	 * than 10 rows are written inside one transaction, released in finally.
	 */
	public void insertListValue(String tableName, String[] columns,
			ArrayList<String[]> values) {
		if (mSQLiteDatabase == null)
			return;
		if ((tableName == null) || (tableName == ""))
			return;
		if (columns == null)
			return;
		if (values == null)
			return;
		// Each element here is a whole row; an empty list writes nothing.
		if (values.isEmpty()) {
			return;
		}

		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		boolean isUseTransaction = false;
		try {
			if (values.size() > 10) {
				isUseTransaction = true;
				beginTransaction();
			}
			for (int i = 0; i < values.size(); ++i) {
				ContentValues cv = new ContentValues();
				for (int j = 0; j < columns.length; ++j) {
					cv.put(columns[j], values.get(i)[j]);

				}
				if (check(tableName, columns[0],
						values.get(i)[0]))
					mSQLiteDatabase.insert(tableName, null, cv);
				else
					mSQLiteDatabase.update(tableName, cv,
							columns[0] + "=?",
							new String[] { String.valueOf(values.get(i)[0]) });
			}
		} catch (SQLiteException se) {
		} finally {
			if (isUseTransaction)
				endTransaction();
		}
	}

	/**
	 * The two values are bound as parameters, while the table and column names are concatenated
	 * into the statement text; all matching rows change.
	 */
	public void updateValue(String tableName, String indexedColumn,
			String indexedValue, String changedColumn, String changedValue) {
		if (mSQLiteDatabase == null)
			return;
		if ((tableName == null) || (tableName == ""))
			return;
		if ((indexedColumn == null) || (indexedColumn == ""))
			return;
		if (indexedValue == null)
			return;
		if ((changedColumn == null) || (changedColumn == ""))
			return;
		if (changedValue == null)
			return;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		try {
			String sql = "update " + tableName + " set " + changedColumn
					+ "=? where " + indexedColumn + "=?";
			mSQLiteDatabase.execSQL(sql, new Object[] { changedValue,
					indexedValue });
		} catch (SQLiteException e) {
		}
	}

	/**
	 * Writes the bytes through ContentValues so they are stored as a BLOB on every row whose
	 * indexedColumn equals indexedValue.
	 */
	public void updateValue(String tableName, String indexedColumn,
			String indexedValue, String changedColumn, byte[] blobValue) {
		if (mSQLiteDatabase == null)
			return;
		if ((tableName == null) || (tableName == ""))
			return;
		if ((indexedColumn == null) || (indexedColumn == ""))
			return;
		if (indexedValue == null)
			return;
		if ((changedColumn == null) || (changedColumn == ""))
			return;
		if (blobValue == null)
			return;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		try {
			ContentValues cv = new ContentValues();
			cv.put(changedColumn, blobValue);
			mSQLiteDatabase.update(tableName, cv, indexedColumn + "=?",
					new String[] { indexedValue });
		} catch (SQLiteException e) {
		}
	}

	/**
	 * Returns null for a missing handle or name but an empty list for a table that does not exist.
	 * Cells are flattened row by row, so 3 rows of 2 columns give 6 strings.
	 */
	public ArrayList<String> selectAll(String tableName) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		ArrayList values = new ArrayList();
		if (tableIsExist(tableName) == false)
			return values;
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName,
				null);
		try {
			while (cursor.moveToNext()) {
				for (int i = 0; i < cursor.getColumnCount(); ++i) {
					values.add(cursor.getString(cursor
							.getColumnIndex(cursor.getColumnNames()[i])));
				}

			}

			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return values;
	}

	public ArrayList<String[]> selectByColumns(String tableName,
			String[] columns) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		ArrayList values = new ArrayList();
		if (tableIsExist(tableName) == false)
			return values;
		Cursor cursor = mSQLiteDatabase.query(tableName, columns, null, null,
				null, null, null);
		try {
			while (cursor.moveToNext()) {
				// The cursor holds only the requested columns, so this loop runs once per row with
				// i = 0 and s[j] comes from column j.
				for (int i = 0; i < cursor.getColumnCount() / columns.length; ++i) {
					String[] s = new String[columns.length];
					for (int j = 0; j < columns.length; ++j) {
						s[j] = cursor
								.getString(cursor.getColumnIndex(cursor
										.getColumnNames()[(i + 1) * j]));
					}
					values.add(s);
				}
			}

			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return values;
	}

	/**
	 * pageIndex counts from 1 here: pageSize 20 and pageIndex 3 give "LIMIT 20 offset 40".
	 */
	public ArrayList<Object> selectByPage(String tableName, Class clazz,
			int pageSize, int pageIndex) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		ArrayList values = new ArrayList();
		if (tableIsExist(tableName) == false)
			return values;
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName
				+ " LIMIT " + pageSize + " offset " + (pageIndex - 1)
				* pageSize, null);
		int i = 0;
		try {
			while (cursor.moveToNext()) {
				Object[] objs = getValuesByCursor(cursor, clazz);
				Object tempObject = DBAssist.setAttriValue(objs, clazz);
				values.add(tempObject);

				i++;
			}
			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return values;
	}

	/**
	 * Maps each row to an instance of clazz by reading its columns with the class's field types
	 * and handing them to DBAssist.setAttriValue.
	 */
	public ArrayList<Object> selectAll(String tableName, Class clazz) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		ArrayList values = new ArrayList();
		if (tableIsExist(tableName) == false)
			return values;
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName,
				null);
		int i = 0;
		try {
			while (cursor.moveToNext()) {
				Object[] objs = getValuesByCursor(cursor, clazz);
				Object tempObject = DBAssist.setAttriValue(objs, clazz);
				values.add(tempObject);

				i++;
			}
			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return values;
	}

	/**
	 * 按clazz的属性类型读取cursor当前指向的一条表记录的各列值
	 * 
	 * @param cursor
	 * @param clazz
	 * @return 表当前记录各列的值，如果cursor, clazz有空值, return null
	 */
	public Object[] getValuesByCursor(Cursor cursor, Class clazz) {
		Object[] value = null;
		Field[] fds = DBAssist.sortProperty(clazz);
		String[] valuesType = null;
		if (cursor != null && clazz != null) {
			if (fds != null && fds.length > 0) {
				valuesType = new String[fds.length];
				for (int i = 0; i < fds.length; i++) {
					if (fds[i] != null) {
						valuesType[i] = DBAssist.checkType(fds[i].getType());
					}
				}
			}
			value = getValuesByType(cursor, valuesType);
		}
		return value;
	}

	/**
	 * Reads each column by position with its paired type; a type outside the listed names leaves
	 * that slot null, and a null type array gives a null result.
	 */
	private Object[] getValuesByType(Cursor cursor, String valuesType[]) {
		Object[] o = null;
		if (valuesType != null) {
			o = new Object[cursor.getColumnCount()];
			for (int i = 0; i < cursor.getColumnCount(); ++i) {
				if (valuesType[i] == "TEXT")
					o[i] = cursor.getString(cursor.getColumnIndex(cursor
							.getColumnNames()[i]));
				if (valuesType[i] == "INTEGER")
					o[i] = Integer
							.valueOf(cursor.getInt(cursor.getColumnIndex(cursor
									.getColumnNames()[i])));
				if (valuesType[i] == "BIGINT")
					o[i] = Long
							.valueOf(cursor.getLong(cursor.getColumnIndex(cursor
									.getColumnNames()[i])));
				if (valuesType[i] == "FLOAT")
					o[i] = Float.valueOf(cursor.getFloat(cursor
							.getColumnIndex(cursor.getColumnNames()[i])));
				if (valuesType[i] == "INT")
					o[i] = Short.valueOf(cursor.getShort(cursor
							.getColumnIndex(cursor.getColumnNames()[i])));
				if (valuesType[i] == "DOUBLE")
					o[i] = Double.valueOf(cursor.getDouble(cursor
							.getColumnIndex(cursor.getColumnNames()[i])));
				if (valuesType[i] != "BLOB")
					continue;
				o[i] = cursor.getBlob(cursor.getColumnIndex(cursor
						.getColumnNames()[i]));
			}
		}
		return o;
	}

	/**
	 * Only the value is bound; indexedColumn is concatenated into the SQL. A missing table yields
	 * an empty list.
	 */
	public ArrayList<Object> selectAllByTerm(String tableName, Class c,
			String indexedColumn, String indexedValue) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		ArrayList values = new ArrayList();
		if (tableIsExist(tableName) == false)
			return values;
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName
				+ " WHERE " + indexedColumn + " = ?",
				new String[] { String.valueOf(indexedValue) });
		int i = 0;
		try {
			while (cursor.moveToNext()) {
				Object[] objs = getValuesByCursor(cursor, c);
				Object tempObject = DBAssist.setAttriValue(objs, c);
				values.add(tempObject);

				i++;
			}
			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return values;
	}

	/**
	 * Returns null when the table is missing or no row matches, otherwise an array sized to the
	 * match count holding one mapped object per row.
	 */
	public Object[] selectArrayByTerm(String tableName, Class c,
			String indexedColumn, String indexedValue) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		if (tableIsExist(tableName) == false)
			return null;
		Object[] values = null;
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName
				+ " WHERE " + indexedColumn + " = ?",
				new String[] { String.valueOf(indexedValue) });
		try {
			if ((cursor != null) && (cursor.getCount() > 0)) {
				values = new Object[cursor.getCount()];
				int i = 0;
				while (cursor.moveToNext()) {
					Object[] objs = getValuesByCursor(cursor, c);
					Object tempObject = DBAssist.setAttriValue(objs, c);
					values[i] = tempObject;
					i++;
				}
			}
			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
			se.printStackTrace();
		}
		return values;
	}

	/**
	 * indexedColumn and indexedValue are parallel lists joined with "and"; pageIndex counts from 0
	 * here, so pageSize 10 and pageIndex 2 give "LIMIT 20,10". Newest _id comes first, so the
	 * table needs an _id column, and null mapped objects are dropped.
	 */
	public ArrayList<Object> selectAllByTermAndPage(String tableName, Class c,
			List<String> indexedColumn, List<Object> indexedValue,
			int pageSize, int pageIndex) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		ArrayList values = new ArrayList();
		if (tableIsExist(tableName) == false)
			return values;

		String sql = "";
		String[] args = new String[indexedColumn.size()];
		for (int j = 0; j < indexedColumn.size(); j++) {
			if (j == 0) {
				sql += indexedColumn.get(j) + " = ?";
			} else {
				sql += " and " + indexedColumn.get(j) + " = ?";
			}
			args[j] = String.valueOf(indexedValue.get(j));
		}
		Cursor cursor = mSQLiteDatabase
				.rawQuery("SELECT * FROM " + tableName + " WHERE " + sql
						+ " order by _id DESC LIMIT " + pageIndex * pageSize
						+ "," + pageSize, args);
		int i = 0;
		try {
			while (cursor.moveToNext()) {
				Object[] objs = getValuesByCursor(cursor, c);
				Object tempObject = DBAssist.setAttriValue(objs, c);
				if (tempObject != null) {
					values.add(tempObject);
				}
				i++;
			}
			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return values;
	}

	/**
	 * 根据条件查询满足条件的数据数量
	 * 
	 * @param tableName
	 * @param c
	 * @param indexedColumn
	 * @param indexedValue
	 * @return
	 */
	public int selectSizeByTermAndPage(String tableName, Class c,
			List<String> indexedColumn, List<Object> indexedValue) {
		if (mSQLiteDatabase == null) {
			return 0;
		}
		if ((tableName == null) || (tableName == "")) {
			return 0;
		}
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		if (tableIsExist(tableName) == false) {
			return 0;
		}
		String sql = "";
		String[] args = new String[indexedColumn.size()];
		for (int j = 0; j < indexedColumn.size(); j++) {
			if (j == 0) {
				sql += indexedColumn.get(j) + " = ?";
			} else {
				sql += " and " + indexedColumn.get(j) + " = ?";
			}
			args[j] = String.valueOf(indexedValue.get(j));
		}
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName
				+ " WHERE " + sql + " order by _id DESC", args);
		int i = 0;
		try {
			i = cursor.getCount();
			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return i;
	}

	/**
	 * Same "and"-joined conditions as the paged variant, without ordering or limits, returning
	 * every match.
	 */
	public ArrayList<Object> selectAllByTerms(String tableName, Class c,
			List<String> indexedColumn, List<Object> indexedValue) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		ArrayList values = new ArrayList();
		if (tableIsExist(tableName) == false)
			return values;

		String sql = "";
		String[] args = new String[indexedColumn.size()];
		for (int j = 0; j < indexedColumn.size(); j++) {
			if (j == 0) {
				sql += indexedColumn.get(j) + " = ?";
			} else {
				sql += " and " + indexedColumn.get(j) + " = ?";
			}
			args[j] = String.valueOf(indexedValue.get(j));
		}
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName
				+ " WHERE " + sql, args);
		int i = 0;
		try {
			while (cursor.moveToNext()) {
				Object[] objs = getValuesByCursor(cursor, c);
				Object tempObject = DBAssist.setAttriValue(objs, c);
				values.add(tempObject);
				i++;
			}
			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return values;
	}

	/**
	 * Takes the last row in the order SQLite returns for an unordered SELECT *; null when the
	 * table is missing or empty.
	 */
	public Object selectLastObj(String tableName, Class clazz) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		Object values = null;
		if (tableIsExist(tableName) == false)
			return values;
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName,
				null);
		try {
			Field[] fields = clazz.getDeclaredFields();
			if (cursor.moveToLast()) {
				Object[] objs = getValuesByCursor(cursor, clazz);
				values = DBAssist.setAttriValue(objs, clazz);
			}

			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return values;
	}

	/**
	 * Counterpart of selectLastObj that maps the first row SQLite returns.
	 */
	public Object selectFirstObj(String tableName, Class clazz) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		Object values = null;
		if (tableIsExist(tableName) == false)
			return values;
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName,
				null);
		try {
			Field[] fields = clazz.getDeclaredFields();
			if (cursor.moveToFirst()) {
				Object[] objs = getValuesByCursor(cursor, clazz);
				values = DBAssist.setAttriValue(objs, clazz);
			}
			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return values;
	}

	/**
	 * Rejects pageSize or pageIndex at or below 0 with null; pageIndex counts from 1, so pageIndex
	 * 2 with pageSize 10 gives "LIMIT 10,10". Cells are flattened row by row.
	 */
	public ArrayList<String> selectByPage(String tableName, int pageSize,
			int pageIndex) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if ((pageSize <= 0) || (pageIndex <= 0))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		ArrayList values = new ArrayList();
		if (tableIsExist(tableName) == false)
			return values;
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName
				+ " LIMIT " + (pageIndex - 1) * pageSize + "," + pageSize,
				null);
		try {
			while (cursor.moveToNext()) {
				for (int i = 0; i < cursor.getColumnCount(); ++i) {
					values.add(cursor.getString(cursor
							.getColumnIndex(cursor.getColumnNames()[i])));
				}

			}

			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return values;
	}

	/**
	 * Returns every column except the first, so a row (_id, name, age) yields {name, age}. With
	 * several matches the last row wins, and with none the array is still allocated with null
	 * entries.
	 */
	public String[] selectByTerm(String tableName, String indexedColumn,
			String indexedValue) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if ((indexedColumn == null) || (indexedColumn == ""))
			return null;
		if ((indexedValue == null) || (indexedValue == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		if (tableIsExist(tableName) == false)
			return null;
		String[] values = null;
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName
				+ " WHERE " + indexedColumn + "=?", new String[] { indexedValue });
		try {
			if (cursor.getColumnCount() > 1) {
				values = new String[cursor.getColumnCount() - 1];
				while (cursor.moveToNext()) {
					for (int i = 1; i < cursor.getColumnCount(); ++i) {
						values[(i - 1)] = cursor
								.getString(cursor.getColumnIndex(cursor
										.getColumnNames()[i]));
					}

				}

			}
			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return values;
	}

	/**
	 * Returns targetColumn of the first matching row, or null when the table is missing or nothing
	 * matches.
	 */
	public String selectTheValueByTerm(String tableName, String indexedColumn,
			String indexedValue, String targetColumn) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if ((indexedColumn == null) || (indexedColumn == ""))
			return null;
		if ((indexedValue == null) || (indexedValue == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		if (tableIsExist(tableName) == false)
			return null;
		String value = null;
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT " + targetColumn
				+ " FROM " + tableName + " WHERE " + indexedColumn + "=?",
				new String[] { indexedValue });
		try {
			if (cursor.getColumnCount() > 0 && cursor.moveToFirst()) {
				value = cursor.getString(cursor.getColumnIndex(cursor
						.getColumnNames()[0]));
			}
			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return value;
	}

	/**
	 * Returns true only when the table exists and no row has primaryKey equal to the value, which
	 * is what makes callers insert; a missing handle, missing table or SQLite error all return
	 * false and send callers down the update path.
	 */
	public boolean check(String tableName, String primaryKey,
			Object primaryKeyValue) {
		if (mSQLiteDatabase == null)
			return false;
		if ((tableName == null) || (tableName == ""))
			return false;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		if (tableIsExist(tableName) == false)
			return false;
		ArrayList values = new ArrayList();
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName
				+ " WHERE " + primaryKey + " = ?",
				new String[] { String.valueOf(primaryKeyValue) });
		try {
			if (cursor.getCount() == 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return false;
	}

	/**
	 * Like selectAll but keeps only the named columns, in the order given, flattened row by row.
	 */
	public ArrayList<String> selectBycolumns(String tableName, String[] columns) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		ArrayList values = new ArrayList();
		if (tableIsExist(tableName) == false)
			return values;
		Cursor cursor = mSQLiteDatabase.query(tableName, columns, null, null,
				null, null, null);
		try {
			while (cursor.moveToNext()) {
				for (int i = 0; i < columns.length; ++i) {
					values.add(cursor.getString(cursor
							.getColumnIndex(columns[i])));
				}

			}

			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return values;
	}

	/**
	 * Walks every row and keeps the last value seen, in SQLite's unordered return order.
	 */
	public String selectLastValueBycolumn(String tableName, String column) {
		if (mSQLiteDatabase == null)
			return null;
		if ((tableName == null) || (tableName == ""))
			return null;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		String value = null;
		if (tableIsExist(tableName) == false)
			return value;
		Cursor cursor = mSQLiteDatabase.query(tableName, new String[] { column },
				null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				value = cursor.getString(cursor.getColumnIndex(column));
			}
			cursor.close();
		} catch (SQLiteException se) {
			cursor.close();
		}
		return value;
	}

	/**
	 * The value is bound as its String.valueOf text; a missing table returns before any delete
	 * runs.
	 */
	public void deleteValue(String tableName, String column, Object value) {
		if (mSQLiteDatabase == null)
			return;
		if ((tableName == null) || (tableName == ""))
			return;
		if (column == null)
			return;
		if (value == null)
			return;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		if (tableIsExist(tableName) == false)
			return;
		try {
			String sql = "DELETE FROM " + tableName + " WHERE " + column + " = ?";
			mSQLiteDatabase.execSQL(sql, new Object[] { String.valueOf(value) });
		} catch (SQLiteException e) {
		}
	}

	/**
	 * Joins the columns with "and", so {"a", "b"} deletes rows where a = ? and b = ?. Returns true
	 * once the statement runs even if no row matched, and false for bad arguments, a missing table
	 * or an SQLite error.
	 */
	public boolean deleteValue(String tableName, String[] column,
			Object[] value) {
		if (mSQLiteDatabase == null)
			return false;
		if ((tableName == null) || (tableName == ""))
			return false;
		if (column == null)
			return false;
		if (value == null)
			return false;
		if (column.length != value.length) {
			return false;
		}
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		if (tableIsExist(tableName) == false)
			return false;
		try {
			String key = "";
			Object[] args = new Object[column.length];
			for (int i = 0; i < column.length; i++) {
				if (i == 0) {
					key += " " + column[i] + " = ? ";
				} else {
					key += " and " + column[i] + " = ? ";
				}
				args[i] = String.valueOf(value[i]);
			}
			String sql = "DELETE FROM " + tableName + " WHERE " + key;
			mSQLiteDatabase.execSQL(sql, args);
		} catch (SQLiteException e) {
			return false;
		}
		return true;
	}

	/**
	 * Removes all rows but keeps the table and its cache entry, unlike deleteTable; errors such as
	 * a missing table are ignored.
	 */
	public void clearTable(String tableName) {
		if (mSQLiteDatabase == null)
			return;
		if ((tableName == null) || (tableName == ""))
			return;
		if (!mSQLiteDatabase.isOpen()) {
			openDatabase();
		}
		try {
			String sql = "DELETE FROM " + tableName;
			mSQLiteDatabase.execSQL(sql);
		} catch (SQLiteException e) {
		}
	}
}
