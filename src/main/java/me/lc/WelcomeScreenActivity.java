/*
 * Shows the welcome layout while a background thread loads every sound, then opens
 * FunPeaceActivity and closes itself, so the main screen starts with sounds ready.
 */
package me.lc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WelcomeScreenActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		LoadSoundsThread nt = new LoadSoundsThread();
		nt.start();
	}

	class LoadSoundsThread extends Thread {
		@Override
		public void run() {
			// Passes the application rather than this activity as the context, since this activity
			// finishes right after loading.
			SoundManager.instance.init(getApplication());

			Intent i = new Intent(WelcomeScreenActivity.this, FunPeaceActivity.class);
			startActivity(i);
			// Finishing after the start keeps the welcome screen off the back stack.
			finish();
		}
	}

}
