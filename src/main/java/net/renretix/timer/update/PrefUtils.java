/*
 * Reads and writes ints in the default shared preferences. A missing key reads as 0, and writes
 * are committed synchronously before returning.
 */
package net.renretix.timer.update;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 读写程序的默认设置
 */
public final class PrefUtils {
	public static int getInt(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
	}

	public static void putInt(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}
}
