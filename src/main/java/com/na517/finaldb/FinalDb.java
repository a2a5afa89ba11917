/*
 * Maps plain objects to SQLite rows by reflection. create opens one FinalDb per database file and
 * handles a version change on first open. Every operation then goes through columns, which
 * reflects an entity class once, creates its table if missing and caches the column list with the
 * key first. values turns an entity into ContentValues for insert and update, idWhere builds the
 * key condition for update and delete, and reads rebuild entities through setField. The instance
 * map and the column cache are shared, and only create and columns are synchronized.
 */
package com.na517.finaldb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;
import com.na517.finaldb.db.table.Id;
import com.na517.finaldb.db.table.Property;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按注解（Table、Id、Property、Transient）把实体对象存入 SQLite 的简单 ORM。
 * 表名取 Table.name，否则为类全名（. 换成 _）；列为除 static 与 Transient 外的基本类型和 String 字段；
 * 主键为 Id 注解的字段，否则为名为 id 或 _id 的字段（可以没有，按主键的更新、删除不可用）；整型主键自增。
 * 也认 com.na517.db.orm.annotation 的 Table、Column、Property。
 */
public class FinalDb {

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	/**
	 * Keyed by absolute file path. A later create for the same file returns the cached instance
	 * and ignores its debug, version and listener arguments.
	 */
	private static final HashMap<String, FinalDb> INSTANCES = new HashMap<String, FinalDb>();

	private final SQLiteDatabase db;
	private final boolean debug;
	/**
	 * Per-class column lists, so a class's CREATE TABLE runs at most once per instance; a table
	 * that already exists is left as it is.
	 */
	private final HashMap<Class<?>, List<Property>> tables = new HashMap<Class<?>, List<Property>>();

	private FinalDb(SQLiteDatabase db, boolean debug) {
		this.db = db;
		this.debug = debug;
	}

	public static FinalDb create(Context context, String dbName, boolean isDebug, int version,
			DbUpdateListener listener) {
		return create(context, null, dbName, isDebug, version, listener);
	}

	/** dbPath 为数据库所在目录，为 null 时用应用的 databases 目录 */
	public static synchronized FinalDb create(Context context, String dbPath, String dbName, boolean isDebug,
			int version, DbUpdateListener listener) {
		File file = dbPath == null ? context.getDatabasePath(dbName) : new File(dbPath, dbName);
		FinalDb fdb = INSTANCES.get(file.getAbsolutePath());
		if (fdb != null) {
			return fdb;
		}
		// The parent directory is created first so that opening a file in a new folder does not
		// fail.
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		int old = db.getVersion();
		// A new file reports version 0 and only gets the version stamped. An upgrade runs the
		// listener, or without one drops every table so that columns recreates them. A downgrade
		// only changes the stored number. For example, with old 2, new 3 and no listener, all
		// tables are dropped and the version is set to 3.
		if (old != version) {
			if (old != 0 && old < version) {
				if (listener != null) {
					listener.onUpgrade(db, old, version);
				} else {
					dropAllTables(db);
				}
			}
			db.setVersion(version);
		}
		fdb = new FinalDb(db, isDebug);
		INSTANCES.put(file.getAbsolutePath(), fdb);
		return fdb;
	}

	private static void dropAllTables(SQLiteDatabase db) {
		// sqlite_sequence is skipped because SQLite maintains it for AUTOINCREMENT tables.
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence'", null);
		ArrayList<String> names = new ArrayList<String>();
		while (c.moveToNext()) {
			names.add(c.getString(0));
		}
		c.close();
		// The names are collected and the cursor closed before any drop, so the schema is not
		// changed while it is being read.
		for (String n : names) {
			db.execSQL("DROP TABLE IF EXISTS \"" + n + "\"");
		}
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	private static String tableName(Class<?> clazz) {
		Table t = clazz.getAnnotation(Table.class);
		com.na517.db.orm.annotation.Table ot = clazz.getAnnotation(com.na517.db.orm.annotation.Table.class);
		// The finaldb Table annotation wins over the orm one; without either, com.a.User becomes
		// com_a_User.
		return t != null ? t.name() : ot != null ? ot.name() : clazz.getName().replace('.', '_');
	}

	private static boolean isColumnType(Class<?> t) {
		// Primitives include char and byte, which setField handles; boxed Character and Byte
		// fields get no column.
		return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class || t == Short.class
				|| t == Float.class || t == Double.class || t == Boolean.class;
	}

	private static boolean isIntegerId(Property id) {
		Class<?> t = id.field.getType();
		// Covers int and long ids, boxed or not; any other key type becomes a TEXT primary key
		// without autoincrement.
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}

	/** 主键列，没有时为 null */
	private static Id idOf(List<Property> cols) {
		// Relies on columns placing the key at index 0.
		return cols.isEmpty() || !(cols.get(0) instanceof Id) ? null : (Id) cols.get(0);
	}

	/** 实体的列，有主键时第一个为主键；首次使用时建表 */
	private synchronized List<Property> columns(Class<?> clazz) {
		List<Property> cols = tables.get(clazz);
		if (cols != null) {
			return cols;
		}
		cols = new ArrayList<Property>();
		Id id = null;
		// getDeclaredFields covers only this class, so inherited fields get no columns.
		for (Field f : clazz.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Transient.class)
					|| !isColumnType(f.getType())) {
				continue;
			}
			f.setAccessible(true);
			com.na517.finaldb.annotation.sqlite.Id aid = f.getAnnotation(com.na517.finaldb.annotation.sqlite.Id.class);
			com.na517.finaldb.annotation.sqlite.Property ap = f
					.getAnnotation(com.na517.finaldb.annotation.sqlite.Property.class);
			// An Id annotation always takes the key, but a field named id or _id does so only
			// while no key is set yet. A later annotated field replaces an earlier id-named one,
			// which then gets no column.
			if (aid != null || (id == null && ("id".equals(f.getName()) || "_id".equals(f.getName())))) {
				id = new Id();
				id.field = f;
				id.column = aid != null && aid.column().length() > 0 ? aid.column() : f.getName();
			} else {
				com.na517.db.orm.annotation.Column oc = f.getAnnotation(com.na517.db.orm.annotation.Column.class);
				com.na517.db.orm.annotation.Property op = f.getAnnotation(com.na517.db.orm.annotation.Property.class);
				Property p = new Property();
				p.field = f;
				// Column names are chosen in this order: a non-empty finaldb Property column, then
				// orm Column, then orm Property, then the field name. These annotations are read
				// only for non-key fields.
				p.column = ap != null && ap.column().length() > 0 ? ap.column()
						: oc != null ? oc.name() : op != null ? op.name() : f.getName();
				cols.add(p);
			}
		}
		if (id != null) {
			cols.add(0, id);
		}
		// For fields long id and String name this builds CREATE TABLE IF NOT EXISTS "com_a_User"
		// ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "name" followed by its sqlType).
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(clazz)).append("\" (");
		for (int i = 0; i < cols.size(); i++) {
			Property p = cols.get(i);
			sql.append(i > 0 ? ", \"" : "\"").append(p.column).append(p != id ? "\" " + p.sqlType()
					: isIntegerId(id) ? "\" INTEGER PRIMARY KEY AUTOINCREMENT" : "\" TEXT PRIMARY KEY");
		}
		exec(sql.append(")").toString());
		tables.put(clazz, cols);
		return cols;
	}

	private void exec(String sql) {
		if (debug) {
			Log.d("FinalDb", sql);
		}
		db.execSQL(sql);
	}

	private ContentValues values(Object entity, List<Property> cols, boolean withId) {
		ContentValues cv = new ContentValues();
		try {
			for (Property p : cols) {
				Object v = p.field.get(entity);
				// The key is left out for updates, and for inserts when an integer key is null or
				// 0 so that SQLite assigns one. A non-zero or text key is written as it is.
				if (p instanceof Id && (!withId || isIntegerId(p) && (v == null || ((Number) v).longValue() == 0))) {
					continue;
				}
				if (v == null) {
					cv.putNull(p.column);
				} else if (v instanceof Boolean) {
					cv.put(p.column, ((Boolean) v) ? 1 : 0);
				} else {
					cv.put(p.column, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return cv;
	}

	/** 按主键定位一行：条件与参数 */
	private static String[] idWhere(Object entity, List<Property> cols) {
		Id id = idOf(cols);
		if (id == null) {
			throw new IllegalArgumentException(entity.getClass().getName() + " has no id field");
		}
		try {
			// For id 5 this gives the clause "id"=? with the argument 5; a null key value becomes
			// the text null.
			return new String[] { "\"" + id.column + "\"=?", String.valueOf(id.field.get(entity)) };
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void save(Object entity) {
		List<Property> cols = columns(entity.getClass());
		long rowId = db.insert("\"" + tableName(entity.getClass()) + "\"", null, values(entity, cols, true));
		Id id = idOf(cols);
		try {
			// The generated rowid is written back only when the insert succeeded (insert returns
			// -1 on failure) and the integer key was null or 0.
			if (rowId != -1 && id != null && isIntegerId(id)
					&& (id.field.get(entity) == null || ((Number) id.field.get(entity)).longValue() == 0)) {
				if (id.field.getType() == int.class || id.field.getType() == Integer.class) {
					// An int key gets the rowid narrowed to int, and a long key gets it unchanged.
					id.field.set(entity, (int) rowId);
				} else {
					id.field.set(entity, rowId);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void update(Object entity) {
		String[] w = idWhere(entity, columns(entity.getClass()));
		// Needs a key field, or idWhere throws IllegalArgumentException. Every non-key column is
		// overwritten, nulls included.
		update(entity, w[0], new String[] { w[1] });
	}

	public void update(Object entity, String where) {
		// The where text is used without bound arguments, so any values must be written into it; a
		// null where updates every row.
		update(entity, where, null);
	}

	private void update(Object entity, String where, String[] args) {
		List<Property> cols = columns(entity.getClass());
		db.update("\"" + tableName(entity.getClass()) + "\"", values(entity, cols, false), where, args);
	}

	public void delete(Object entity) {
		String[] w = idWhere(entity, columns(entity.getClass()));
		db.delete("\"" + tableName(entity.getClass()) + "\"", w[0], new String[] { w[1] });
	}

	public void deleteByWhere(Class<?> clazz, String where) {
		// Called only so that the table exists before deleting. A null where deletes every row,
		// which deleteAll relies on.
		columns(clazz);
		db.delete("\"" + tableName(clazz) + "\"", where, null);
	}

	public void deleteAll(Class<?> clazz) {
		deleteByWhere(clazz, null);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return findAllByWhere(clazz, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		return findAllByWhere(clazz, where, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
		List<Property> cols = columns(clazz);
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = db.query("\"" + tableName(clazz) + "\"", null, where, null, null, null, orderBy);
		try {
			while (c.moveToNext()) {
				// Needs an accessible no-argument constructor. Any failure here or in setField
				// comes back as a RuntimeException, and the cursor is still closed.
				T entity = clazz.newInstance();
				for (Property p : cols) {
					int i = c.getColumnIndex(p.column);
					// Columns missing from the result or holding NULL leave the field at its
					// constructed value.
					if (i >= 0 && !c.isNull(i)) {
						setField(entity, p.field, c, i);
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	private static void setField(Object entity, Field f, Cursor c, int i) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (t == String.class) {
			f.set(entity, c.getString(i));
		} else if (t == int.class || t == Integer.class) {
			f.set(entity, c.getInt(i));
		} else if (t == long.class || t == Long.class) {
			f.set(entity, c.getLong(i));
		} else if (t == short.class || t == Short.class) {
			f.set(entity, c.getShort(i));
		} else if (t == float.class || t == Float.class) {
			f.set(entity, c.getFloat(i));
		} else if (t == double.class || t == Double.class) {
			f.set(entity, c.getDouble(i));
		} else if (t == boolean.class || t == Boolean.class) {
			f.set(entity, c.getInt(i) != 0);
		} else if (t == char.class) {
			String s = c.getString(i);
			// An empty string gives the zero character.
			f.set(entity, s.length() > 0 ? s.charAt(0) : '\0');
		} else if (t == byte.class) {
			f.set(entity, (byte) c.getInt(i));
		}
	}

	/** 执行查询，返回第一行 */
	public DbModel findDbModelBySQL(String sql) {
		Cursor c = db.rawQuery(sql, null);
		try {
			DbModel model = new DbModel();
			// Only the first row is read. No rows give an empty model, and every value comes back
			// as a string.
			if (c.moveToFirst()) {
				for (int i = 0; i < c.getColumnCount(); i++) {
					model.put(c.getColumnName(i), c.isNull(i) ? null : c.getString(i));
				}
			}
			return model;
		} finally {
			c.close();
		}
	}

	/** 一行查询结果，按列名取值 */
	public static class DbModel {
		private final HashMap<String, String> values = new HashMap<String, String>();

		void put(String column, String value) {
			values.put(column, value);
		}

		public String getString(String column) {
			// Returns null both for a NULL value and for a column the query did not return.
			return values.get(column);
		}
	}
}
