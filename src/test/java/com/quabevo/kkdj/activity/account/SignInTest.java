/*
 * Drives the sign-up, password sign-in, quick sign-in and agreement screens under Robolectric
 * against the stub server that Backend.start() returns before each test. Each test builds real
 * activities, fills their fields through type, taps through tapForReply, and then checks three
 * things: the toast text, whether the screen is finishing, and the user record that UserDBUtils
 * keeps on the device. 13800138000 is an account the stub already knows: it is refused at
 * registration and signs in with 123456 holding 500 points. 13911112222 is new and is created by
 * the first test.
 */
package com.quabevo.kkdj.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.server.StubServer;
import com.quabevo.kkdj.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * Kept from setUp so tests can ask it for the SMS code it issued to a phone, which lets the
	 * code fields be filled without a real message.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = Backend.start();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps the view and runs the main looper until the screen shows the reply's toast; no 加载中... stays up. */
	private static String tapForReply(Activity screen, int id) {
		String reply = Backend.toastAfter(screen.findViewById(id));
		// Both checks matter: a screen that never opened a dialog passes, and so does one that
		// opened it and dismissed it before the reply's toast.
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return reply;
	}

	/**
	 * Reads the single user record stored on the device, which is how the tests see what a sign-in
	 * saved.
	 */
	private UserBean user(Activity screen) {
		return new UserDBUtils(screen).getDbUserData();
	}

	@Test
	public void registerThenSignInWithPassword() {
		Register_Activity register = Robolectric.buildActivity(Register_Activity.class).setup().get();
		type(register, R.id.et_Phone, "13911112222");
		// A code must be requested before server.smsCode can return it. Registration reads it
		// under "1", quick login under "6".
		tapForReply(register, R.id.btn_get_random);
		type(register, R.id.et_phoneCode, server.smsCode("13911112222", "1"));
		type(register, R.id.et_password1, "pw2222");
		type(register, R.id.et_password2, "pw2222");
		// A successful registration must also close the register screen.
		assertEquals("注册成功", tapForReply(register, R.id.btn_register));
		assertTrue(register.isFinishing());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_phone, "13911112222");
		type(login, R.id.et_password, "wrong");
		// The wrong password is tried first on the same screen, so the test shows that a refused
		// attempt leaves nobody signed in before the right password succeeds.
		assertEquals("手机号或密码错误", tapForReply(login, R.id.btn_login));
		assertFalse(UserUtil.isLogin(login));
		type(login, R.id.et_password, "pw2222");
		tapForReply(login, R.id.btn_login);
		assertTrue(login.isFinishing());
		assertEquals("13911112222", user(login).getPhone());
		assertTrue(UserUtil.isLogin(login));
	}

	@Test
	public void registerRefusesAWrongCodeAndAKnownPhone() {
		Register_Activity register = Robolectric.buildActivity(Register_Activity.class).setup().get();
		type(register, R.id.et_Phone, "13800138000");
		type(register, R.id.et_password1, "x");
		type(register, R.id.et_password2, "x");
		type(register, R.id.et_phoneCode, "000000");
		// The wrong code is refused before any code was requested. After requesting one, the real
		// code passes, but the known phone is refused and the screen stays open.
		assertEquals("验证码错误", tapForReply(register, R.id.btn_register));
		tapForReply(register, R.id.btn_get_random);
		type(register, R.id.et_phoneCode, server.smsCode("13800138000", "1"));
		assertEquals("该手机号已注册", tapForReply(register, R.id.btn_register));
		assertFalse(register.isFinishing());
	}

	@Test
	public void signOutThenQuickLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_phone, "13800138000");
		type(login, R.id.et_password, "123456");
		tapForReply(login, R.id.btn_login);
		// The known account starts with 500 points; seeing 500 again after quick login shows the
		// same account was loaded back.
		assertEquals(500, user(login).getIntegral());
		// Storing an empty UserBean is how these tests sign out, after which UserUtil.isLogin
		// reports false.
		new UserDBUtils(login).userCreateUpdate(true, new UserBean(), false);
		assertFalse(UserUtil.isLogin(login));

		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_quick_login).performClick();
		// The quick-login screen is built from the intent the login screen started, so any extras
		// it carried reach it as in the app.
		QuikLoginActivity quick = Robolectric.buildActivity(QuikLoginActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		type(quick, R.id.et_userPhone, "13800138000");
		tapForReply(quick, R.id.btn_get_random);
		type(quick, R.id.et_phoneCode, "000000");
		assertEquals("验证码错误", tapForReply(quick, R.id.btn_enter));
		type(quick, R.id.et_phoneCode, server.smsCode("13800138000", "6"));
		tapForReply(quick, R.id.btn_enter);
		assertTrue(quick.isFinishing());
		// Finishing the quick login also closes the login screen underneath it.
		assertTrue(login.isFinishing());
		assertEquals(500, user(quick).getIntegral());
		assertTrue(UserUtil.isLogin(quick));
	}

	@Test
	public void agreementPageShowsTheTextOfItsType() {
		// With type 1 the page shows the points rules. Without the extra, the second page below
		// shows the registration agreement.
		Intent intent = new Intent().putExtra("type", 1);
		AggrementActivity page = Robolectric.buildActivity(AggrementActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview_xieyi);
		Backend.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("100积分可抵扣1元"));

		page = Robolectric.buildActivity(AggrementActivity.class).setup().get();
		WebView agreement = (WebView) page.findViewById(R.id.webview_xieyi);
		Backend.idleUntil(() -> shadowOf(agreement).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(agreement).getLastLoadDataWithBaseURL().data.contains("用户注册协议"));
		// With checkActivities on, Robolectric makes a start with no matching activity throw, so
		// the tel: link must be consumed (return true) without crashing even when nothing can
		// dial.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no dialler here
		assertTrue(shadowOf(agreement).getWebViewClient().shouldOverrideUrlLoading(agreement, "tel:4008001234"));
	}
}
