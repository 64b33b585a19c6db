/*
 * Checks the two local stores. UserDBUtils keeps the signed-in user whose state UserUtil.isLogin
 * reports, and TAkeoutAddressDBUtils keeps the saved takeout addresses, with the most recently
 * saved one as the default.
 */
package com.quabevo.kkdj.db;

import android.content.Context;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.bean.TakeoutAddressBean;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalDbTest {
	private Context context;

	@Before
	public void setUp() {
		Backend.start();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void keepsTheUserUntilSignOut() {
		UserDBUtils db = new UserDBUtils(context);
		// Gson fills only id, sessionid and phone; the session "s7" is what later reads must
		// return.
		UserBean user = new com.google.gson.Gson().fromJson("{\"id\":7,\"sessionid\":\"s7\",\"phone\":\"13800000007\"}",
				UserBean.class);
		db.userCreateUpdate(true, user, true);
		assertEquals("s7", db.getDbUserData().getSessionid());
		assertTrue(UserUtil.isLogin(context));

		// Saving an empty UserBean with the last flag false acts as the sign-out: the stored
		// session becomes null and isLogin turns false.
		db.userCreateUpdate(true, new UserBean(), false);
		assertEquals(null, db.getDbUserData().getSessionid());
		assertFalse(UserUtil.isLogin(context));
	}

	@Test
	public void theLastSavedAddressIsTheOnlyDefault() {
		TAkeoutAddressDBUtils db = new TAkeoutAddressDBUtils(context);
		db.takeoutAddressCreateUpdate(false, new TakeoutAddressBean("东华门大街12号", 39.903, 116.401));
		db.takeoutAddressCreateUpdate(false, new TakeoutAddressBean("前门西大街5号", 39.898, 116.395));
		assertEquals("前门西大街5号", db.getDbLocalSetDefalut().getAddress());

		// Saving the first address again makes it the default once more, with its own latitude
		// 39.903. The list still holds two addresses, so the repeat adds no row.
		db.takeoutAddressCreateUpdate(false, new TakeoutAddressBean("东华门大街12号", 39.903, 116.401));
		assertEquals("东华门大街12号", db.getDbLocalSetDefalut().getAddress());
		assertEquals(39.903, db.getDbLocalSetDefalut().getLatitude(), 1e-9);
		assertEquals(2, db.getDbTakeoutAddressData().size());
	}
}
