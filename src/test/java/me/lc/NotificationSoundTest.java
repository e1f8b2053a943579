/*
 * While the notification checkbox is ticked, clicking a sound button copies that raw sound into a
 * funpeace folder on external storage and makes the copy the default notification sound instead of
 * playing it. The tests check the copied bytes, the media-store row and the failure toasts when
 * storage is missing or cannot be written.
 */
package me.lc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NotificationSoundTest {
	/**
	 * Launches, then ticks the checkbox that turns sound clicks into notification-sound setting.
	 */
	static FunPeaceActivity launchTicked() throws Exception {
		FunPeaceActivity main = Start.launch();
		((CheckBox) main.findViewById(R.id.chkSetNotification)).setChecked(true);
		return main;
	}

	/**
	 * The path where the app is expected to copy a sound: the funpeace folder on external storage.
	 */
	static File copyOf(String name) {
		return new File(Environment.getExternalStorageDirectory(), "funpeace/" + name);
	}

	@Test
	public void tickedButtonMakesItsSoundTheNotificationSound() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FunPeaceActivity main = launchTicked();
		// The same sound is set twice. The single media-store row checked below shows that the
		// second time adds no duplicate.
		MainScreenTest.click(main, 1, R.id.button7);
		MainScreenTest.click(main, 1, R.id.button7);
		assertEquals("设置短信铃声成功!", ShadowToast.getTextOfLatestToast());
		byte[] sound;
		try (InputStream raw = main.getResources().openRawResource(R.raw.p07)) {
			sound = raw.readAllBytes();
		}
		assertArrayEquals(sound, Files.readAllBytes(copyOf("p07.mp3").toPath()));
		// The default notification URI points at a row titled p07.mp3 and marked as a
		// notification. Reading it returns the raw resource's bytes.
		Uri set = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_NOTIFICATION);
		try (Cursor entry = main.getContentResolver().query(set, null, null, null, null)) {
			assertTrue(entry.moveToFirst());
			assertEquals("p07.mp3", entry.getString(entry.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)));
			assertEquals(1, entry.getInt(entry.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION)));
		}
		Uri all = MediaStore.Audio.Media.getContentUriForPath(copyOf("p07.mp3").getAbsolutePath());
		try (Cursor entries = main.getContentResolver().query(all, null, MediaStore.MediaColumns.TITLE + "=?",
				new String[] { "p07.mp3" }, null)) {
			assertEquals(1, entries.getCount());
		}
		try (InputStream stored = main.getContentResolver().openInputStream(set)) {
			assertArrayEquals(sound, stored.readAllBytes());
		}
		// Setting the sound does not play it.
		assertFalse(MainScreenTest.pool().wasResourcePlayed(R.raw.p07));
	}

	@Test
	public void noStorageOrUnwritableCopyFails() throws Exception {
		FunPeaceActivity main = launchTicked();
		// Before storage is marked mounted, the click fails with the no-SD-card toast and copies
		// nothing.
		MainScreenTest.click(main, 0, R.id.button1);
		assertEquals("设置失败，没有找到sd卡", ShadowToast.getTextOfLatestToast());
		assertFalse(copyOf("p01.mp3").exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		// copyOf("") is the funpeace path itself. A plain file there blocks the copy, so the click
		// gives the general failure toast and no notification sound is set.
		assertTrue(copyOf("").createNewFile());
		MainScreenTest.click(main, 0, R.id.button1);
		assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
		assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_NOTIFICATION));
	}
}
