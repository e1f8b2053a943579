// Stand-in for the offer-wall SDK (an ad and reward service, not rebuilt), which no registry
// serves. It answers unpaid: the balance is 0 and there is no update, unless a test's own call to
// setTotalMoney or setUpdateMessage says otherwise.
package com.dianle;

import android.app.Activity;
import android.content.Intent;

public class Dianle {
	private static Activity context;
	private static String appId;
	private static String customActivity;
	private static long totalMoney = 0;
	private static String updateMessage;
	public static boolean autoUpdateAsked = false;

	public static void initDianleContext(Activity activity, String id) {
		context = activity;
		appId = id;
	}

	public static void setCustomActivity(String className) {
		customActivity = className;
	}

	public static void setCustomService(String className) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	/** Opens the offer wall: the activity named by setCustomActivity. */
	public static void showOffers() {
		Intent intent = new Intent();
		intent.setClassName(context, customActivity);
		context.startActivity(intent);
	}

	public static void getTotalMoney(GetTotalMoneyListener listener) {
		listener.getTotalMoneySuccessed(appId, totalMoney);
	}

	public static void spendMoney(int amount, SpendMoneyListener listener) {
		if (amount > totalMoney) {
			listener.spendMoneyFailed("not enough money");
		} else {
			totalMoney -= amount;
			listener.spendMoneySuccess(totalMoney);
		}
	}

	public static void getUpdateMessage(GetUpdateMessageListener listener) {
		if (updateMessage == null) {
			listener.getGetUpdateMessageFailed("no update");
		} else {
			listener.getGetUpdateMessageSuccessed(appId, updateMessage);
		}
	}

	public static void autoUpdate() {
		autoUpdateAsked = true;
	}

	/** For tests only: the balance the offer wall reports. */
	public static void setTotalMoney(long money) {
		totalMoney = money;
	}

	/** For tests only: the update message the offer wall reports. */
	public static void setUpdateMessage(String message) {
		updateMessage = message;
	}
}
