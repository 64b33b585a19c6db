package com.quabevo.kkdj;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings in one SharedPreferences file. */
public class PreferencesManager {

	private static final String PREFS_NAME = "kkdj_prefs";
	private static PreferencesManager instance;

	private final SharedPreferences sp;

	private PreferencesManager(Context context) {
		sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized PreferencesManager getInstance() {
		if (instance == null) {
			instance = new PreferencesManager(AppApplication.getInstance());
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	/** Removes the key, so the next read gets the caller's default. */
	public void clearData(String key) {
		sp.edit().remove(key).commit();
	}

	/** Flips the push-message switch "message" (on by default). */
	public void chageMessageSetting() {
		sp.edit().putBoolean("message", !getBoolean("message", true)).commit();
	}
}
