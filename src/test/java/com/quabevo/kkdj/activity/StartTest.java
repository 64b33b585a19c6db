/*
 * A single test walks the app from launch: the welcome screen, after its delay, opens the tab
 * container and finishes. The tab container shows the home tab again each time it is brought
 * forward with a new intent.
 */
package com.quabevo.kkdj.activity;

import android.content.Intent;
import android.os.Looper;

import com.quabevo.kkdj.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void welcomeOpensTheTabsWhichShowHomeWhenBroughtForward() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Before the delay has run on the main looper, welcome has started nothing.
		assertNull(shadowOf(welcome).getNextStartedActivity());
		// Moves the main looper's clock 1.5 s forward, so welcome's delayed start of the tabs
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		ActivityController<TabsActivity> tabs = Robolectric.buildActivity(TabsActivity.class, next).setup();
		assertTrue(TabsActivity.handler_ != null);
		assertTrue(tabs.get().findViewById(com.quabevo.kkdj.R.id.tab_bar) != null);

		// The started-activity queue is shared by the whole application, so welcome's shadow reads
		// the tab-0 start made by the tabs. Draining it here leaves the next read to the
		// `newIntent` call.
		shadowOf(welcome).getNextStartedActivity(); // tab 0
		tabs.newIntent(next); // brought forward again, as 设置 → 欢迎页 does
		assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}
}
