/*
 * Stores delivery addresses through a static ORMLite DAO shared by all instances, and keeps one
 * row flagged as the default. takeoutAddressCreateUpdate deletes rows with the same address text,
 * sets is_default to 0 on every remaining row, and then saves the new bean with is_default 1.
 * getDbLocalSetDefalut reads that flagged row back, and getDbTakeoutAddressData returns all rows.
 * SQL failures are printed or logged, and the methods then return null.
 */
package com.quabevo.kkdj.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quabevo.kkdj.bean.TakeoutAddressBean;
import com.quabevo.kkdj.util.LogUtil;

import java.sql.SQLException;
import java.util.List;

public class TAkeoutAddressDBUtils {

	private DBHelper dbHelper;
	public static Dao<TakeoutAddressBean, Integer> dao = null;

	public TAkeoutAddressDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(TakeoutAddressBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public Dao.CreateOrUpdateStatus takeoutAddressCreateUpdate(boolean isClear, TakeoutAddressBean bean) {
		System.out.println("------>插入外卖地址数据");
		Dao.CreateOrUpdateStatus status = null;

		try {

			QueryBuilder<TakeoutAddressBean, Integer> queryBuilder = dao.queryBuilder();

			// Duplicates are found by exact address text. For example, with A as default and B
			// also saved, saving B again deletes the old B, sets A to 0, and inserts B as the only
			// default.
			queryBuilder.where().eq("address", bean.getAddress());

			List<TakeoutAddressBean> list_ = queryBuilder.query();

			if (list_.size() > 0) {

				DeleteBuilder<TakeoutAddressBean, Integer> deleteBuilder = dao.deleteBuilder();

				deleteBuilder.where().eq("address", bean.getAddress());
				deleteBuilder.delete();
			}

			// Rows are rewritten one at a time with no transaction. If an exception occurs
			// partway, the loop stops with some rows already cleared and the new bean not written.
			List<TakeoutAddressBean> temp = dao.queryForAll();
			for (int i =0; i < temp.size(); i++) {
				TakeoutAddressBean tempBean = temp.get(i);
				tempBean.setIs_default(0);
				dao.createOrUpdate(tempBean);
			}

			// The flag is set only after the others are cleared, so the loop above cannot reset
			// it.
			bean.setIs_default(1);
			status = dao.createOrUpdate(bean);

			List<TakeoutAddressBean> list = dao.queryForAll();

			if (list != null && list.size() > 0) {
				LogUtil.showPrint("TakeoutAddressBean list.size" + list.size());
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	public List<TakeoutAddressBean> getDbTakeoutAddressData() {
		System.out.println("------>查询外卖地址数据");
		List<TakeoutAddressBean> list_ = null;
		try {

			QueryBuilder<TakeoutAddressBean, Integer> queryBuilder = dao.queryBuilder();

			list_ = queryBuilder.query();
		} catch (SQLException e) {
			LogUtil.showPrint("getDbTakeoutAddressDataSQLException");
		}
		return list_;
	}
	
	public TakeoutAddressBean getDbLocalSetDefalut() {
		System.out.println("------>查询上传外卖地址");
		TakeoutAddressBean bean = null;
		try {

			QueryBuilder<TakeoutAddressBean, Integer> queryBuilder = dao.queryBuilder();

			// If more than one row carries the flag, the first one returned wins. The result is
			// null when no row carries it or when the query throws.
			queryBuilder.where().eq("is_default", 1);
			
			List<TakeoutAddressBean> list_ = queryBuilder.query();
			
			if (list_ != null && list_.size() > 0) {
				bean = list_.get(0);
			}
			System.out.println("------>查询上传外卖地址" + bean);
		} catch (SQLException e) {
			LogUtil.showPrint("getDbTakeoutAddressDataSQLException");
		}
		return bean;
	}
}
