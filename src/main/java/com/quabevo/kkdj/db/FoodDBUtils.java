/*
 * Saves and reads FoodBean rows through an ORMLite DAO kept in a static field that all instances
 * share. The first construction builds a DBHelper and fetches the DAO, and later instances reuse
 * it and leave their own helper null. insertFoodBean replaces any row with the same id and then
 * logs every row, while getFoodList returns all rows. SQL errors are printed or logged, and the
 * methods then return null instead of throwing.
 */
package com.quabevo.kkdj.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quabevo.kkdj.bean.FoodBean;
import com.quabevo.kkdj.util.LogUtil;

import java.sql.SQLException;
import java.util.List;

public class FoodDBUtils {

	private DBHelper dbHelper;
	public static Dao<FoodBean, Integer> dao = null;

	public FoodDBUtils(Context context) {
		// If getDao throws, dao stays null, so the next construction tries again.
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(FoodBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}


	public Dao.CreateOrUpdateStatus insertFoodBean(FoodBean bean) {
		Dao.CreateOrUpdateStatus status = null;

		try {

			QueryBuilder<FoodBean, Integer> queryBuilder = dao.queryBuilder();

			// Any row with the same id is deleted before saving, so the stored row comes only from
			// this bean and keeps none of the old column values.
			queryBuilder.where().eq("id", bean.getId());

			List<FoodBean> list_ = queryBuilder.query();

			if (list_.size() > 0) {

				DeleteBuilder<FoodBean, Integer> deleteBuilder = dao.deleteBuilder();

				deleteBuilder.where().eq("id", bean.getId());
				deleteBuilder.delete();
			}

			status = dao.createOrUpdate(bean);

			// Every row is read back here only for logging, so this costs a full table scan on
			// each insert.
			List<FoodBean> list = dao.queryForAll();

			if (list != null && list.size() > 0) {
				LogUtil.showPrint("list.size0" + list.size());
				for (int i = 0; i < list.size(); i++) {
					LogUtil.showPrint(list.get(i).toString());
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null when any SQL step threw.
		return status;
	}

	public List<FoodBean> getFoodList() {

		List<FoodBean> list_ = null;
		try {

			QueryBuilder<FoodBean, Integer> queryBuilder = dao.queryBuilder();

			list_ = queryBuilder.query();

		} catch (SQLException e) {
			LogUtil.showPrint("getSearchCiListSQLException");
		}
		return list_;
	}

	/**
	 * Only the helper reference is cleared. The static dao stays set, so instances created
	 * afterwards keep using it.
	 */
	public void release() {
		OpenHelperManager.releaseHelper();
		dbHelper = null;
	}
}
