/*
 * Checks the coin lock on pages 3 and 4. Each page shows a lock panel and the coin count until it
 * is unlocked. Coins grow with the offer wall's reported balance, and an unlock spends them and
 * still holds on a new launch. The test sets the wall's balance and update message directly.
 */
package me.lc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dianle.Dianle;
import com.mobclick.android.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** Alone in its class: the offer wall is registered once per process, as the app does. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	/**
	 * Writes the switch, channel and version into the store the online config reads.
	 * AppControlTest also uses this.
	 */
	static void setOnlineConfig(String switcher, String channel, String version) {
		RuntimeEnvironment.getApplication().getSharedPreferences(MobclickAgent.CONFIG_STORE, Context.MODE_PRIVATE)
				.edit().putString(AppControl.Key_App_Switcher, switcher).putString(AppControl.Key_App_Channel, channel)
				.putString(AppControl.Key_App_Version, version).commit();
	}

	static View page(FunPeaceActivity main, int index) {
		return ((ViewFlipper) main.findViewById(R.id.myViewflipper)).getChildAt(index);
	}

	/**
	 * A locked page shows layoutLock and hides its button table, and an unlocked page shows the
	 * reverse. Both kinds show the coin text.
	 */
	static void assertLocked(FunPeaceActivity main, int index, int table, boolean locked, String coins) {
		View page = page(main, index);
		assertEquals(locked ? View.VISIBLE : View.GONE, page.findViewById(R.id.layoutLock).getVisibility());
		assertEquals(locked ? View.GONE : View.VISIBLE, page.findViewById(table).getVisibility());
		assertEquals(coins, ((TextView) page.findViewById(R.id.txtCoinCount)).getText().toString());
	}

	@Test
	public void lockedPagesUnlockWithCoinsEarnedOnTheOfferWall() throws Exception {
		setOnlineConfig("off", "all", "128");
		Dianle.setUpdateMessage("new version");
		FunPeaceActivity main = Start.launch();
		// An update message is set, so the launch asks for the automatic update.
		assertTrue(Dianle.autoUpdateAsked);
		// The wall's balance starts at 0, so the app itself holds the 20 coins shown.
		assertLocked(main, 2, R.id.buttonTablePage3, true, "您现在拥有20个金币");
		assertLocked(main, 3, R.id.buttonTablePage4, true, "您现在拥有20个金币");

		// With too few coins, unlocking asks to earn more. Answering yes opens the offer-wall
		// activity and leaves the page locked.
		page(main, 2).findViewById(R.id.buttonUnlockPage3).performClick();
		Start.idleFor(50);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("金币不足是否免费赚取金币", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.idleFor(50);
		assertEquals("me.lc.util.dl.ShowImageView",
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertLocked(main, 2, R.id.buttonTablePage3, true, "您现在拥有20个金币");

		// The balance of 25 is read on resume: 20 + 25 = 45 coins.
		Dianle.setTotalMoney(25);
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		Start.idleFor(50);
		assertLocked(main, 3, R.id.buttonTablePage4, true, "您现在拥有45个金币");

		// Unlocking page 3 costs 45 − 5 = 40 coins. Page 4 stays locked, and a new launch keeps
		// both states and the 5 coins.
		page(main, 2).findViewById(R.id.buttonUnlockPage3).performClick();
		assertLocked(main, 2, R.id.buttonTablePage3, false, "您现在拥有5个金币");
		assertLocked(main, 3, R.id.buttonTablePage4, true, "您现在拥有5个金币");

		FunPeaceActivity again = Start.launch();
		assertLocked(again, 2, R.id.buttonTablePage3, false, "您现在拥有5个金币");
		assertLocked(again, 3, R.id.buttonTablePage4, true, "您现在拥有5个金币");
	}
}
