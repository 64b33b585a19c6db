/*
 * Keeps the signed-in user's record through a static ORMLite DAO shared by all instances, and
 * reads the user back as the first stored row. Each write method can first empty the whole user
 * table, then sets one field on the given bean (login state, password or header image) and saves
 * it with createOrUpdate. getDbUserData returns that first row. The static getFoodShopData reads
 * the first FoodShop row through the separate static daoF. SQL errors are printed or logged, and
 * the methods then return null.
 */
package com.quabevo.kkdj.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.util.LogUtil;

import java.sql.SQLException;
import java.util.List;

public class UserDBUtils {

	private DBHelper dbHelper;
	public static Dao<UserBean, Integer> dao = null;
	/**
	 * The constructor sets only dao, so this field is read only by getFoodShopData.
	 */
	public static Dao<FoodShop,Integer> daoF = null;

	public UserDBUtils(Context context) {
		if (dao == null) {
			dbHelper = new DBHelper(context);
			try {
				dao = dbHelper.getDao(UserBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		
	}

	/**
	 * 得到Foodshop数据
	 */
	public static FoodShop getFoodShopData(){
		FoodShop foodShop = null;
		try {
			// Only the first row is used. The result is null when the table is empty or the query
			// throws.
			List<FoodShop> list_ = daoF.queryForAll();
			if (list_ != null && list_.size() > 0) {
				foodShop = list_.get(0);
			}

		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}
		return foodShop;
	}
	public Dao.CreateOrUpdateStatus  userCreateUpdate(boolean isClear, UserBean bean, boolean loginState) {
		Dao.CreateOrUpdateStatus status = null;

		try {
			// Passing true deletes every user row, since the builder has no where clause.
			// Afterwards the table holds only this bean, which is what makes the first row in
			// getDbUserData the current user.
			if (isClear) {
				DeleteBuilder<UserBean, Integer> deleteBuilder = dao.deleteBuilder();
				deleteBuilder.delete();
			}

			// The caller's bean object is changed as well as the stored row.
			bean.setLogin_state(loginState);

			status = dao.createOrUpdate(bean);

			List<UserBean> list = dao.queryForAll();

			if (list != null && list.size() > 0) {
				LogUtil.showPrint("list.size0" + list.size());
				LogUtil.showPrint("list" + list.toString());
			}
			System.out.println("插入用户信息：" + bean);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Same clear-then-save steps as userCreateUpdate, but only the password is set and nothing is
	 * logged.
	 */
	public Dao.CreateOrUpdateStatus  userCreateUpdatePWD(boolean isClear, UserBean bean, String pwd) {
		Dao.CreateOrUpdateStatus status = null;

		try {
			if (isClear) {
				DeleteBuilder<UserBean, Integer> deleteBuilder = dao.deleteBuilder();
				deleteBuilder.delete();
			}
			bean.setPassword(pwd);

			status = dao.createOrUpdate(bean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Same steps again, this time setting only the header image value.
	 */
	public Dao.CreateOrUpdateStatus  userCreateUpdateImg(boolean isClear, UserBean bean, String img) {
		Dao.CreateOrUpdateStatus status = null;

		try {
			if (isClear) {
				DeleteBuilder<UserBean, Integer> deleteBuilder = dao.deleteBuilder();
				deleteBuilder.delete();
			}
			bean.setHeader(img);

			status = dao.createOrUpdate(bean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * The first row is taken as the user, which holds only while writes keep a single row through
	 * isClear.
	 */
	public UserBean getDbUserData() {
		UserBean user = null;
		try {
			List<UserBean> list_ = dao.queryForAll();
			if (list_ != null && list_.size() > 0) {
				user = list_.get(0);
			}
		} catch (SQLException e) {
			LogUtil.showPrint("getDbUserDataSQLException");
		}
		return user;
	}

	/**
	 * Only this instance's helper reference is dropped. The static dao and daoF keep their values
	 * for later instances.
	 */
	public void release() {

		OpenHelperManager.releaseHelper();
		dbHelper = null;
	}
}
