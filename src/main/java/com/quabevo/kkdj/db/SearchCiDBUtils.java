/*
 * Keeps search keywords grouped by a numeric type through a static ORMLite DAO shared by every
 * instance, and the first construction sets it. insertSearchCiBean deletes earlier rows with the
 * same keyword and type, writes the bean, and logs every row. getSearchCiList returns the rows for
 * one type. The same keyword can therefore be held once per type, and saving it again replaces the
 * older entry instead of adding a duplicate. SQL errors are printed or logged, and the result is
 * then null.
 */
package com.quabevo.kkdj.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quabevo.kkdj.bean.SearchCiBean;
import com.quabevo.kkdj.util.LogUtil;

import java.sql.SQLException;
import java.util.List;

public class SearchCiDBUtils {

	private DBHelper dbHelper;
	public static Dao<SearchCiBean, Integer> dao = null;

	public SearchCiDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(SearchCiBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}


	public Dao.CreateOrUpdateStatus insertSearchCiBean(SearchCiBean bean) {
		Dao.CreateOrUpdateStatus status = null;

		try {

			QueryBuilder<SearchCiBean, Integer> queryBuilder = dao.queryBuilder();

			// Both columns must match. For example, saving a keyword under type 2 removes only its
			// type 2 row and leaves the same keyword under type 1.
			queryBuilder.where().eq("key_word", bean.getKey_word())
					.and().eq("type", bean.getType());

			List<SearchCiBean> list_ = queryBuilder.query();

			if (list_.size() > 0) {

				DeleteBuilder<SearchCiBean, Integer> deleteBuilder = dao.deleteBuilder();

				deleteBuilder.where().eq("key_word", bean.getKey_word())
						.and().eq("type", bean.getType());
				deleteBuilder.delete();
			}

			// The delete has just run, so this normally inserts a new row instead of updating one.
			status = dao.createOrUpdate(bean);

			List<SearchCiBean> list = dao.queryForAll();

			if (list != null && list.size() > 0) {
				LogUtil.showPrint("list.size0" + list.size());
				for (int i = 0; i < list.size(); i++) {
					LogUtil.showPrint(list.get(i).toString());
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * There is no ordering clause, so rows come back in database order. The result is an empty
	 * list when the type has no rows and null when the query throws.
	 */
	public List<SearchCiBean> getSearchCiList(int type) {

		List<SearchCiBean> list_ = null;
		try {

			QueryBuilder<SearchCiBean, Integer> queryBuilder = dao.queryBuilder();

			queryBuilder.where().eq("type", type);

			list_ = queryBuilder.query();

		} catch (SQLException e) {
			LogUtil.showPrint("getSearchCiListSQLException");
		}
		return list_;
	}

	public void release() {
		OpenHelperManager.releaseHelper();
		dbHelper = null;
	}
}
