/*
 * Serves the idiom quiz data from a SQLite database built from an SQL script in the assets. One
 * shared instance, holding the application context, opens the database, and the first open runs
 * onCreate to execute the script. Queries go through query, which turns each row into a map from
 * column name to Integer or String. loadLevel numbers levels from 1 in id order, within one
 * category or across all of them.
 */
package com.kd19.game.data;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 题库：分类与关卡，第一次使用时由 assets 中的 SQL 文件建库 */
public class GameDataLoader extends SQLiteOpenHelper {
	private static final String DB_NAME = "caichengyu.db";
	private static final String SQL_FILE = "caichengyu.sql";
	private static GameDataLoader instance;

	private final Context context;

	private GameDataLoader(Context context) {
		// Schema version 1; onUpgrade does nothing, so raising this number would leave the old
		// tables as they are.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	public static synchronized GameDataLoader getInstance(Context context) {
		if (instance == null) {
			instance = new GameDataLoader(context.getApplicationContext());
		}
		return instance;
	}

	/** Opens the database, building it on first use. */
	public void init() {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try (InputStream in = context.getAssets().open(SQL_FILE)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			// Statements must be separated by a semicolon directly followed by a newline; pieces
			// that are blank after trimming are skipped.
			for (String sql : out.toString("UTF-8").split(";\n")) {
				if (!sql.trim().isEmpty()) {
					db.execSQL(sql);
				}
			}
		} catch (IOException e) {
			// An unreadable script aborts onCreate, so the exception reaches whoever opened the
			// database, such as init.
			throw new IllegalStateException("cannot read " + SQL_FILE, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The categories under parent, or the top-level ones when parent is null. */
	public List<Map<String, Object>> loadCategories(String parent) {
		String sql = "SELECT id, name, helptext, allpasstext, isall, image_name, image_width FROM category WHERE ";
		if (parent == null) {
			// Ordered by rowid, so normally in the order the script inserted them.
			return query(sql + "parent IS NULL ORDER BY rowid");
		}
		return query(sql + "parent = ? ORDER BY rowid", parent);
	}

	public int getTotalLevels() {
		return (int) DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT COUNT(*) FROM level", null);
	}

	public int countLevels(Map<String, Object> params) {
		// Counts rows whose category equals the map's "category" value, turned into text first.
		return (int) DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT COUNT(*) FROM level WHERE category = ?",
				new String[] { String.valueOf(params.get("category")) });
	}

	/** The point-th level (1-based) of category, or of all levels when category is ""; null if none. */
	public Map<String, Object> loadLevel(String category, int point) {
		if (point < 1) {
			return null;
		}
		String sql = "SELECT id, answer, image, description FROM level ";
		// Point 3 becomes OFFSET 2, skipping two rows and taking the next, so point 1 is the
		// lowest id.
		String offset = String.valueOf(point - 1);
		List<Map<String, Object>> rows = "".equals(category)
				? query(sql + "ORDER BY id LIMIT 1 OFFSET ?", offset)
				: query(sql + "WHERE category = ? ORDER BY id LIMIT 1 OFFSET ?", category, offset);
		// A point past the last level finds no row: with six levels, point 7 returns null.
		return rows.isEmpty() ? null : rows.get(0);
	}

	private List<Map<String, Object>> query(String sql, String... args) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
			while (cursor.moveToNext()) {
				Map<String, Object> row = new HashMap<String, Object>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// INTEGER columns become Integer and everything else goes through getString,
					// so a NULL column becomes null.
					row.put(cursor.getColumnName(i), cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER
							? cursor.getInt(i) : cursor.getString(i));
				}
				rows.add(row);
			}
		}
		return rows;
	}
}
