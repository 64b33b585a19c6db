package com.quabevo.kkdj.activity;

import android.content.Intent;
import android.os.Looper;

import com.quabevo.kkdj.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void welcomeOpensTheTabs() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertNull(shadowOf(welcome).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, next).setup().get();
		assertTrue(TabsActivity.handler_ != null);
		assertTrue(tabs.findViewById(com.quabevo.kkdj.R.id.tab_bar) != null);
	}
}
