/*
 * Adapts the Dianle offer-wall SDK to IOffer, and also receives the SDK's callbacks itself. init
 * sets up the SDK once and asks for an update message, whose success starts autoUpdate.
 * updateCoins asks for the user's total; a positive total is spent on the SDK side and added to
 * FunPeaceActivity's coin count. Failure callbacks and dispose do nothing.
 */
package me.lc.util.offer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dianle.Dianle;
import com.dianle.GetTotalMoneyListener;
import com.dianle.GetUpdateMessageListener;
import com.dianle.SpendMoneyListener;

import me.lc.FunPeaceActivity;

public class DianJoyOfferUtil implements IOffer,GetTotalMoneyListener,SpendMoneyListener, GetUpdateMessageListener{
	private boolean isInited=false;
	@Override
	public void init(Context context){
		// The flag is set before the SDK calls, so repeat calls are no-ops even if setup throws;
		// the context must be an Activity or the cast below throws.
		if(isInited==false){
			isInited=true;
			Dianle.initDianleContext((Activity)context, "YOUR_DIANLE_APP_ID");
			Dianle.setCustomActivity("me.lc.util.dl.ShowImageView");
			Dianle.setCustomService("me.lc.util.dl.ShowImgService");
			Dianle.setUpdateOnlyWifi(false);
			Dianle.getUpdateMessage(this);
		}
	}

	@Override
	public void dispose(Context context) {
	}

	@Override
	public void showOffer(Context context) {
		Dianle.showOffers();
	}

	@Override
	public void updateCoins(Context context) {
		Dianle.getTotalMoney(this);
	}

	@Override
	public void getTotalMoneyFailed(String arg0) {
	}

	@Override
	public void getTotalMoneySuccessed(String appId, long money) {
		// A zero or negative total skips the spend and leaves local coins unchanged.
		if(money<=0){
			return;
		}
		 try {
			 // Local coins are credited right after the spend request, without waiting for
			 // spendMoneySuccess; any exception is only printed.
			 Dianle.spendMoney((int)money, this);
			 Log.d("my dianle", "add"+money);
			 FunPeaceActivity.Instance.coinCount += money;
			 FunPeaceActivity.Instance.updateCoinCount();
		 }
		 catch (final Exception e) {
		     e.printStackTrace();
		 }
	}

	@Override
	public void spendMoneyFailed(String arg0) {
	}

	@Override
	public void spendMoneySuccess(long arg0) {
	}

	@Override
	public void getGetUpdateMessageFailed(String arg0) {
	}

	@Override
	public void getGetUpdateMessageSuccessed(String arg0, String arg1) {
		Dianle.autoUpdate();
	}
	
}
