package com.bravavio.weddinghelper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.bravavio.weddinghelper.R;
import com.bravavio.weddinghelper.entity.GenCatagoryEntity;
import com.bravavio.weddinghelper.entity.GenGuesttypeEntity;
import com.bravavio.weddinghelper.entity.GenPlantimeEntity;
import com.bravavio.weddinghelper.entity.GuestEntity;
import com.bravavio.weddinghelper.entity.InvCardEntity;
import com.bravavio.weddinghelper.entity.ProcedureEntity;
import com.bravavio.weddinghelper.entity.ResourceEntity;
import com.bravavio.weddinghelper.entity.SystemSettingEntity;
import com.bravavio.weddinghelper.entity.TablesEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;

/**
 * One helper per process, opened on first use. The schema and the initial data are the script
 * res/raw/weddinghelper.sql (statements end with ";" at the end of a line, "--" lines are
 * comments). It runs when the database is first created and again on restore.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "weddinghelper.db";
	private static final int DATABASE_VERSION = 1;
	private static final Class[] ENTITIES = { GenCatagoryEntity.class,
			GenPlantimeEntity.class, GenGuesttypeEntity.class, GuestEntity.class,
			TablesEntity.class, ResourceEntity.class, ProcedureEntity.class,
			InvCardEntity.class, SystemSettingEntity.class };
	private static DatabaseHelper instance;
	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Opens the helper on the first call; every later call returns the same one.
	 */
	public static synchronized DatabaseHelper init(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	public static Dao getDao(Context context, Class clazz) throws SQLException {
		return init(context).getDao(clazz);
	}

	/**
	 * Drops every table of the open helper. restore builds them again.
	 */
	public static void clear() {
		try {
			for (Class entity : ENTITIES) {
				TableUtils.dropTable(instance.getConnectionSource(), entity, true);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the script again: after clear this brings back the schema and the initial data.
	 */
	public static void restore(Context context) {
		runScript(init(context).getWritableDatabase(), context);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		runScript(database, context);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		// only version 1 exists
	}

	private static void runScript(SQLiteDatabase database, Context context) {
		database.beginTransaction();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context
					.getResources().openRawResource(R.raw.weddinghelper), "UTF-8"));
			try {
				StringBuilder statement = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().startsWith("--")) {
						continue;
					}
					statement.append(line).append('\n');
					if (line.trim().endsWith(";")) {
						database.execSQL(statement.toString());
						statement.setLength(0);
					}
				}
			} finally {
				reader.close();
			}
			database.setTransactionSuccessful();
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			database.endTransaction();
		}
	}
}
