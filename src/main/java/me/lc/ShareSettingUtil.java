/*
 * Writes one int into the given preferences, committing synchronously before returning.
 */
package me.lc;

import android.content.SharedPreferences;

public class ShareSettingUtil {
	public static void storeIntSetting(String key, int value, SharedPreferences settings) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}
}
