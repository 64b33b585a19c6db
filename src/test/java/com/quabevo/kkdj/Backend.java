package com.quabevo.kkdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quabevo.kkdj.activity.TabsActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.db.FoodDBUtils;
import com.quabevo.kkdj.db.SearchCiDBUtils;
import com.quabevo.kkdj.db.TAkeoutAddressDBUtils;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test host: starts stubs/server once, points URLS at it, and waits for the app's replies. */
public final class Backend {
	private static StubServer server;

	/** Call first in each test: the server, and the DB helpers opened on this test's files. */
	public static synchronized StubServer start() {
		if (server == null) {
			server = StubServer.start(0);
			System.setProperty("kkdj.host", "127.0.0.1");
			System.setProperty("kkdj.port", String.valueOf(server.getPort()));
		}
		UserDBUtils.dao = null;
		TAkeoutAddressDBUtils.dao = null;
		FoodDBUtils.dao = null;
		SearchCiDBUtils.dao = null;
		try { // the settings of this test's application, not of an earlier test's
			java.lang.reflect.Field prefs = PreferencesManager.class.getDeclaredField("instance");
			prefs.setAccessible(true);
			prefs.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return server;
	}

	/** A handler on the main looper that keeps a copy of each message it is sent. */
	public static class Inbox extends Handler {
		public final List<Message> messages = new ArrayList<Message>();

		public Inbox() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}

		/** Runs the main looper until a message arrives, at most 10 s. */
		public Message await() {
			idleUntil(() -> !messages.isEmpty());
			return messages.remove(0);
		}
	}

	/** The screen's own handler (BaseActivity.handler), to post what its popups would. */
	public static Handler handlerOf(Object screen) {
		try {
			java.lang.reflect.Field field = com.quabevo.kkdj.activity.BaseActivity.class.getDeclaredField("handler");
			field.setAccessible(true);
			return (Handler) field.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds, at most 10 s. */
	public static void idleUntil(Callable<Boolean> done) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!done.call()) {
				if (System.currentTimeMillis() > end) {
					fail("no reply within 10 s");
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Signs the seed user with this phone in (password 123456) and keeps it, as the login screen does. */
	public static void signIn(String phone) {
		Inbox inbox = new Inbox();
		UserApi.login(inbox, RuntimeEnvironment.getApplication(), phone, "123456", URLS.URL_LOGIN);
		assertEquals(2010, inbox.await().what);
	}

	/** The screen that from starts next, once it has, built and shown. */
	public static Activity next(Activity from) {
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** From the app's start: welcome, tabs, then this tab; the intent that shows it. */
	public static Intent tab(int index, Class<?> screen) {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Robolectric.buildActivity(TabsActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
		TabsActivity.handler_.obtainMessage(213, index, 0).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		Intent shown = shadowOf(welcome).getNextStartedActivity();
		while (!shown.getComponent().getClassName().equals(screen.getName())) {
			shown = shadowOf(welcome).getNextStartedActivity();
		}
		return shown;
	}

	/** Taps the list's last row, its 加载更多 footer. */
	public static void loadMore(android.widget.ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	public static String text(Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the view and runs the main looper until a toast shows (the reply's): its text. */
	public static String toastAfter(android.view.View view) {
		ShadowToast.reset();
		view.performClick();
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
