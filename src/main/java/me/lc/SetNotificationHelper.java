/*
 * Copies one of the bundled raw sounds to external storage and makes it the default notification
 * sound. setNotification reads the raw resource fully into memory and writes it with writefile
 * into a funpeace folder. If that succeeds, setMyRingtone replaces any media entry with the same
 * title, inserts a new one, writes the bytes into it, and sets it as the notification default.
 * Each outcome is reported to the user with a toast on FunPeaceActivity.Instance.
 */
package me.lc;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 设置短信铃声的辅助方法
 *
 */
public class SetNotificationHelper {
	/**
	 * Two-digit zero padding, so 1 becomes "01" and 10 stays "10".
	 */
	static DecimalFormat format = new DecimalFormat("00");

	public static void setNotification(int soundIndex)
	{
		String sdPath = null;
		if ( (sdPath = getSDPath()) != null){
			int pId;
			InputStream inputStream = null;
			String path = null;
			byte[] data = null;
			String dirPath;
			boolean result = false;

			try
			{
				// soundIndex is zero-based while resources are one-based: index 4 gives resource
				// p05 and file "/p05.mp3".
				String fileName = "/p"+format.format(soundIndex+1)+".mp3";
				pId = FunPeaceActivity.Instance.getResources().getIdentifier("p"+format.format(soundIndex+1), "raw", FunPeaceActivity.Instance.getPackageName());
				inputStream = FunPeaceActivity.Instance.getResources().openRawResource(pId);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int count;
				// Reads the whole resource in 8 KB chunks, because the bytes are used twice: once
				// for the file and once for the media entry.
				while((count = inputStream.read(buffer))!= -1){bytes.write(buffer, 0, count);}

				dirPath = sdPath + "/funpeace";
				path = dirPath + fileName;

				data = bytes.toByteArray();
				result = writefile(data, dirPath, path);
			} catch (IOException e) {
				e.printStackTrace();
				// Returns after the toast; the finally block still closes the resource stream.
				displayToast("设置失败");
				return;
			}
			finally
			{
				if(inputStream!=null)
				{
					try {
						inputStream.close();
					} catch (IOException e) {}
				}
			}

			// Short-circuit evaluation means the media store is touched only when the file was
			// written.
			if(result && setMyRingtone(path, data))
			{
				displayToast("设置短信铃声成功!");
			}
			else
			{
				displayToast("设置失败");
			}
		}
		else{
			displayToast("设置失败，没有找到sd卡");
		}
	}

	private static boolean writefile(byte[] bfile, String dirPath, String filePath) {
		try {
			File dir = new File(dirPath);
			File file = new File(filePath);

			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Removing an earlier copy first ensures the new bytes fully replace it.
			if(file.exists()) {
				file.delete();
			}
			file.createNewFile();

			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(bfile);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private static boolean setMyRingtone(String path, byte[] data){
		File file = new File(path);

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.TITLE, file.getName());
		// The size comes from the file that writefile has just produced.
		values.put(MediaStore.MediaColumns.SIZE, file.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, "Madonna");
		values.put(MediaStore.Audio.Media.DURATION, 230);
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		//Insert it into the database
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
		// An entry left by an earlier setting of the same sound is replaced.
		try (Cursor old = FunPeaceActivity.Instance.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns._ID }, MediaStore.MediaColumns.TITLE + "=?",
				new String[] { file.getName() }, null)) {
			// Matches on the title, which is the file name, so only entries for the same pNN sound
			// are removed.
			while (old != null && old.moveToNext()) {
				FunPeaceActivity.Instance.getContentResolver().delete(ContentUris.withAppendedId(uri, old.getLong(0)),
						null, null);
			}
		}
		Uri newUri = FunPeaceActivity.Instance.getContentResolver().insert(uri, values);
		if (newUri == null) {
			// A failed insert leads setNotification to show its failure toast.
			return false;
		}
		// The media store picks the entry's own file, so the copy's bytes are written into it.
		try (OutputStream out = FunPeaceActivity.Instance.getContentResolver().openOutputStream(newUri)) {
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// The entry becomes the default only after its bytes were written successfully.
		RingtoneManager.setActualDefaultRingtoneUri(FunPeaceActivity.Instance,
				RingtoneManager.TYPE_NOTIFICATION, newUri);
		return true;
	}

	private static String getSDPath()
	{
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// Returns null when storage is not mounted, which sends setNotification to the no-card
		// message.
		return sdCardExist?Environment.getExternalStorageDirectory().toString():null;
	}

	public static void displayToast(String message) {
		Toast.makeText(FunPeaceActivity.Instance, message, Toast.LENGTH_SHORT).show();
	}
}
