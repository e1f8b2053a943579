/*
 * Drives the main screen through Robolectric: playing sounds, delayed play with a countdown
 * dialog, the volume bar, fling paging that wraps, the first-run notice and the exit dialog on
 * back. The helpers read SoundManager's private pool by reflection and run the main looper after
 * actions so that posted work completes.
 */
package me.lc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.kuguo.ad.KuguoAdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * The app's AudioManager; tests set the music-stream volume on it before launch.
	 */
	public static AudioManager audio() {
		return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Reads SoundManager's private soundPool by reflection so that a test can ask its shadow which
	 * raw resources were played.
	 */
	static ShadowSoundPool pool() throws Exception {
		Field f = SoundManager.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		return shadowOf((SoundPool) f.get(SoundManager.instance));
	}

	/**
	 * Clicks a view on the given 0-based flipper page, then runs the main looper for about 100 ms
	 * so that work posted by the click runs.
	 */
	public static void click(FunPeaceActivity main, int page, int id) throws InterruptedException {
		((ViewFlipper) main.findViewById(R.id.myViewflipper)).getChildAt(page).findViewById(id).performClick();
		Start.idleFor(100);
	}

	@Test
	public void loudPlaysAreCountedAndStored() throws Exception {
		// At volume 15 a play is counted and piCount becomes 1.
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
		FunPeaceActivity main = Start.launch();
		click(main, 1, R.id.button12);
		assertTrue(pool().wasResourcePlayed(R.raw.p12));
		assertEquals(1, main.piCount);

		// At volume 7 the sound still plays but piCount stays 1, and a fresh launch reads back 1,
		// so the count outlives the activity.
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		click(main, 0, R.id.button1);
		assertTrue(pool().wasResourcePlayed(R.raw.p01));
		assertEquals(1, main.piCount);
		assertEquals(1, Start.launch().piCount);
	}

	@Test
	public void delayedPlayCountsDownThenPlays() throws Exception {
		FunPeaceActivity main = Start.launch();
		((SeekBar) main.findViewById(R.id.seekBarSecond)).setProgress(2);
		assertEquals("放屁延时：2秒", ((TextView) main.findViewById(R.id.txtTime)).getText().toString());
		((ViewFlipper) main.findViewById(R.id.myViewflipper)).getChildAt(0).findViewById(R.id.button2).performClick();
		// A delay above zero opens a countdown ProgressDialog. Its title names the sound and its
		// message starts at the full delay.
		ProgressDialog dialog = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("放屁倒计时（屁02）", shadowOf(dialog).getTitle().toString());
		assertEquals("剩余2秒", shadowOf(dialog).getMessage().toString());
		// After about 1.1 s the message shows 1 or 0 seconds left and nothing has played. After
		// about 2.3 s in all, the sound has played and the dialog is closed.
		Start.idleFor(1100);
		assertTrue(shadowOf(dialog).getMessage().toString().matches("剩余[01]秒"));
		assertFalse(pool().wasResourcePlayed(R.raw.p02));
		Start.idleFor(1200);
		assertTrue(pool().wasResourcePlayed(R.raw.p02));
		assertFalse(dialog.isShowing());

		((SeekBar) main.findViewById(R.id.seekBarSecond)).setProgress(0);
		// With the delay back at 0 the sound plays at once, and no new dialog appears.
		click(main, 0, R.id.button5);
		assertTrue(pool().wasResourcePlayed(R.raw.p05));
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void volumeBarFollowsMusicStream() throws Exception {
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		FunPeaceActivity main = Start.launch();
		// Volume 9 shows as 60 on the bar, and bar 80 sets volume 12. Both pairs fit a ratio of
		// 100 to 15 between bar and stream.
		SeekBar bar = main.findViewById(R.id.seekBarVolume);
		assertEquals(60, bar.getProgress());
		bar.setProgress(80);
		assertEquals(12, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/**
	 * Sends down, move and up events 10 ms apart along y = 100. FriendlyScrollView passes each one
	 * to its gesture detector as well.
	 */
	static void fling(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/**
	 * Returns the index of the dot drawn from product_point_a, or -1 if there is none, and asserts
	 * that no second dot is highlighted.
	 */
	static int currentDot(FunPeaceActivity main) {
		PageControlView dots = main.findViewById(R.id.pageControl);
		int current = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			ImageView dot = (ImageView) dots.getChildAt(i);
			if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.product_point_a) {
				assertEquals(-1, current);
				current = i;
			}
		}
		return current;
	}

	@Test
	public void flingFlipsPagesAndWraps() throws Exception {
		FunPeaceActivity main = Start.launch();
		View pages = main.findViewById(R.id.friendlyScrollView);
		ViewFlipper flipper = main.findViewById(R.id.myViewflipper);
		assertEquals(0, currentDot(main));
		// From page 0, right-to-left goes to 1. Two left-to-right flings go 1, 0, then wrap to 3.
		// One more right-to-left wraps 3 to 0. The dots follow each change.
		fling(pages, 300, 50);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(1, currentDot(main));
		fling(pages, 50, 300);
		fling(pages, 50, 300);
		assertEquals(3, flipper.getDisplayedChild());
		assertEquals(3, currentDot(main));
		fling(pages, 300, 50);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(0, currentDot(main));
	}

	@Test
	public void firstRunNoticeShowsOnce() throws Exception {
		Start.launch();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新功能！", shadowOf(notice).getTitle().toString());
		Start.launch();
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		FunPeaceActivity main = Start.launch();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		// Back opens an exit dialog separate from the notice. Its negative button keeps the
		// activity and its positive button finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Start.idleFor(50);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(notice, exit);
		assertEquals("退出", shadowOf(exit).getTitle().toString());
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Start.idleFor(50);
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Start.idleFor(50);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.idleFor(50);
		assertTrue(main.isFinishing());
		// After onDestroy and a wait of over a second, the private handler has no message with
		// what 1 queued.
		main.onDestroy();
		Start.idleFor(50);
		Field tick = FunPeaceActivity.class.getDeclaredField("handler");
		tick.setAccessible(true);
		Thread.sleep(1100);
		assertFalse(((Handler) tick.get(main)).hasMessages(1));
		// The push-ad manager kept the id and the push flag the activity handed it.
		assertEquals("YOUR_KUGUO_COO_ID", KuguoAdsManager.getInstance().cooId);
		assertTrue(KuguoAdsManager.getInstance().receivePush);
	}
}
