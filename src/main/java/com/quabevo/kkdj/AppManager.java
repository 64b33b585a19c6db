package com.quabevo.kkdj;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/** Keeps the live activities so that one screen can close others by class. */
public class AppManager {

	private static AppManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	private AppManager() {
	}

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every live activity of this class and forgets it. */
	public void finishActivity(Class<?> cls) {
		for (Activity a : new ArrayList<Activity>(activities)) {
			if (a.getClass().equals(cls)) {
				activities.remove(a);
				if (!a.isFinishing()) {
					a.finish();
				}
			}
		}
	}
}
