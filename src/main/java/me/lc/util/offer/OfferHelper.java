/*
 * Static entry points that forward each call to one shared DianJoyOfferUtil instance. Every call
 * runs its work on FunPeaceActivity.Instance's UI thread, so that instance must be set before any
 * method here is used. showOffer can first ask the user through a dialog before opening the
 * offers.
 */
package me.lc.util.offer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import me.lc.FunPeaceActivity;

public class OfferHelper {
	/**
	 * Every helper method below delegates to this single provider.
	 */
	static IOffer offerClient = new DianJoyOfferUtil();

	public static void init(final Context context) {
		FunPeaceActivity.Instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				offerClient.init(context);
			}
		});
	}

	public static void updateCoins(final Context context) {
		FunPeaceActivity.Instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				offerClient.updateCoins(context);
			}
		});
	}

	public static void dispose(final Context context) {
		FunPeaceActivity.Instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				offerClient.dispose(context);
			}
		});
	}

	/**
	 * A null confirmTip opens the offers at once; otherwise a non-cancelable dialog asks first.
	 */
	public static void showOffer(final Context context, String replaceTip,
			final String confirmTip) {
		FunPeaceActivity.Instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (confirmTip != null) {
					// The dialog is built on FunPeaceActivity.Instance rather than the passed
					// context; the title reads "Prompt" and the buttons read "Earn for free" and
					// "Cancel".
					AlertDialog alertDialog = new AlertDialog.Builder(
							FunPeaceActivity.Instance)
							// 设置对话框标题
							.setTitle("提示").setMessage(confirmTip)
							.setPositiveButton("免费赚取",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											offerClient.showOffer(context);
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										// Cancel just closes the dialog; because
										// setCancelable(false) blocks the back key, the user must
										// press one of the two buttons.
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).setCancelable(false).create();
					alertDialog.show();
				} else {
					offerClient.showOffer(context);
				}
			}
		});
	}
}
