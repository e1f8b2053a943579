/*
 * Checks how the online switch, channel and version values decide whether AppControl reports ads
 * as shown.
 */
package me.lc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppControlTest {
	/**
	 * Writes all three values into the config store, then returns AppControl's answer.
	 */
	static boolean showsAd(String switcher, String channel, String version) {
		OfferWallTest.setOnlineConfig(switcher, channel, version);
		return AppControl.isShowAd();
	}

	@Test
	public void switchChannelAndVersionDecideAds() throws Exception {
		Start.launch();
		// Before any config is written, the answer is no ads.
		assertEquals(false, AppControl.isShowAd());
		assertEquals(true, showsAd(" OFF ", "anzhi", "1"));
		assertEquals(false, showsAd("on", "all", "128"));
		assertEquals(false, showsAd("On", "gfan, AppChina", " 128 "));
		assertEquals(true, showsAd("on", "gfan,anzhi", "128"));
		assertEquals(true, showsAd("on", "All", "128"));
		assertEquals(true, showsAd("on", "all", "128.0"));
	}

	@Test
	public void missingOrUnknownValuesFallBackToNoAds() throws Exception {
		Start.launch();
		// An empty channel or version, or a switch that is neither on nor off, leaves ads off.
		assertEquals(false, showsAd("off", "", "128"));
		assertEquals(false, showsAd("off", "all", ""));
		assertEquals(false, showsAd("maybe", "all", "128"));
	}
}
