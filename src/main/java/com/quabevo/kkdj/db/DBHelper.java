/*
 * Opens the app's SQLite database through ORMLite and maps four bean classes to tables. On first
 * creation each table is built; on any version change all four tables are dropped and built again,
 * so every stored row is lost. SQL errors are only logged and never reach the caller.
 */
package com.quabevo.kkdj.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.quabevo.kkdj.bean.FoodBean;
import com.quabevo.kkdj.bean.SearchCiBean;
import com.quabevo.kkdj.bean.TakeoutAddressBean;
import com.quabevo.kkdj.bean.UserBean;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {
	private final String TAG = "DBHelper";
	// 名字
	private static final String DATABASE_NAME = "kkdj.db";
	// 版本1
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Tables are created in this order, and a failure leaves the later tables uncreated because
	 * the exception skips the rest of the block.
	 */
	public void onCreate(SQLiteDatabase sqlitedb, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, UserBean.class);
			TableUtils.createTable(connectionSource, TakeoutAddressBean.class);
			TableUtils.createTable(connectionSource, SearchCiBean.class);
			TableUtils.createTable(connectionSource, FoodBean.class);
		} catch (SQLException e) {
			Log.e(TAG, "Unable to create datbases", e);
		}
	}

	/**
	 * The old and new version numbers are not consulted. The true flag makes ORMLite ignore errors
	 * such as a missing table, and onCreate then rebuilds empty tables.
	 */
	public void onUpgrade(SQLiteDatabase sqlitedb, ConnectionSource connectionSource, int oldVer, int newVer) {
		try {
			TableUtils.dropTable(connectionSource, UserBean.class, true);
			TableUtils.dropTable(connectionSource, TakeoutAddressBean.class, true);
			TableUtils.dropTable(connectionSource, SearchCiBean.class, true);
			TableUtils.dropTable(connectionSource, FoodBean.class, true);
			onCreate(sqlitedb, connectionSource);
		} catch (SQLException e) {
			Log.e(TAG, "Unable to drop datbases", e);
		}
	}

}
