/*
 * Runs the app from its welcome screen under Robolectric against a stub server and prints the
 * visible texts of each screen it reaches. It starts the server with port 0, puts the returned
 * host and port into the kkdj.host and kkdj.port system properties, and enables GPS with a fixed
 * location. It then keeps advancing the main looper, taking the next started activity and building
 * it. From the tabs screen it sends message 213 for tabs 1 to 4, builds and prints each screen
 * this starts, then stops the server.
 */
package com.quabevo.kkdj.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabevo.kkdj.WelcomeActivity;
import com.quabevo.kkdj.activity.TabsActivity;
import com.quabevo.kkdj.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: starts stubs/server, points the app at it, sets
 * a location fix, launches WelcomeActivity, follows the screens it opens and prints their texts.
 * Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		StubServer server = StubServer.start(0);
		System.setProperty("kkdj.host", "127.0.0.1");
		System.setProperty("kkdj.port", String.valueOf(server.getPort()));
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9042);
		fix.setLongitude(116.4074);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(fix);

		Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Activity tabs = null;
		print(screen);
		// Follows at most three screen changes, each after two seconds of looper time, and stops
		// early when a screen starts nothing; tabs keeps the TabsActivity that started the screen
		// now being opened.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null) {
				break;
			}
			tabs = screen instanceof TabsActivity ? screen : tabs;
			screen = open(next);
		}
		// Then each other tab, as a tap on the tab bar shows it.
		for (int tab = 1; tabs != null && tab < 5; tab++) {
			TabsActivity.handler_.obtainMessage(213, tab, 0).sendToTarget();
			shadowOf(Looper.getMainLooper()).idle();
			open(shadowOf(tabs).getNextStartedActivity());
		}
		server.stop();
	}

	private static Activity open(Intent intent) {
		Activity screen = Robolectric.buildActivity(classOf(intent), intent).setup().get();
		waitForReplies();
		print(screen);
		return screen;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the screen's requests reach the server and their replies come back. */
	private static void waitForReplies() {
		// Up to 100 rounds of idling plus a 20 ms sleep, about 2 s in all, so that work finishing
		// off the main thread can post back before printing; an interrupt ends the wait early.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static void print(Activity screen) {
		StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + "\n");
		texts(screen.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	private static void texts(View view, StringBuilder out) {
		// Hidden or gone views are skipped with their whole subtrees; only non-empty TextView
		// texts are appended, in depth-first order.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
