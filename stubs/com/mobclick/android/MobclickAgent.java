// Stand-in for the analytics and online-config SDK, which no registry serves. The analytics calls
// send nothing. The online config has no server to ask: its values are the ones stored on the
// device in the store named CONFIG_STORE, which a run or a test writes.
package com.mobclick.android;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Map;

public class MobclickAgent {
	public static final String CONFIG_STORE = "mobclick_online_config";

	private static UmengOnlineConfigureListener listener;

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onError(Context context) {
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener l) {
		listener = l;
	}

	/** Hands the stored values to the listener, as a fetch from the server would. */
	public static void updateOnlineConfig(Context context) {
		if (listener != null) {
			Map<String, ?> values = store(context).getAll();
			listener.onDataReceived(new JSONObject(values));
		}
	}

	/** The stored value for key, or "" when there is none. */
	public static String getConfigParams(Context context, String key) {
		return store(context).getString(key, "");
	}

	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences(CONFIG_STORE, Context.MODE_PRIVATE);
	}
}
