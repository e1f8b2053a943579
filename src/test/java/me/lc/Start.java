package me.lc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of a start: runs the launcher as the manifest declares it, then prints what the
 * main screen shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** Creates WelcomeScreenActivity, waits for its loading thread and starts what it asked for. */
	public static FunPeaceActivity launch() throws InterruptedException {
		WelcomeScreenActivity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 500 && next == null; i++) {
			idleFor(10);
			next = shadowOf(welcome).getNextStartedActivity();
		}
		return Robolectric.buildActivity(FunPeaceActivity.class, next).setup().get();
	}

	public static void idleFor(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 10) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void run() throws InterruptedException {
		FunPeaceActivity main = launch();
		ViewFlipper pages = main.findViewById(R.id.myViewflipper);
		StringBuilder words = new StringBuilder();
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button5, R.id.button6, R.id.button9,
				R.id.button10, R.id.button13, R.id.button14, R.id.button17, R.id.button18 }) {
			words.append(((Button) pages.getChildAt(0).findViewById(id)).getText()).append(' ');
		}
		System.out.println("page 1 of " + pages.getChildCount() + ": " + words);
		System.out.println(((TextView) main.findViewById(R.id.txtTime)).getText());
		System.out.println("volume bar: " + ((SeekBar) main.findViewById(R.id.seekBarVolume)).getProgress());
		System.out.println(((TextView) pages.getChildAt(2).findViewById(R.id.txtCoinCount)).getText());
	}
}
