/*
 * Wraps one private SharedPreferences file chosen by name, with typed getters that fall back to a
 * default and setters that write through commit.
 */
package com.fenrilio.helper.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以 name 命名的 SharedPreferences
 */
public class AppPreferences {

	private SharedPreferences preferences;

	public AppPreferences(Application application, String name) {
		preferences = application.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		// commit writes synchronously on the calling thread, and each put opens its own editor, so
		// every call is a separate disk write.
		preferences.edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}
}
