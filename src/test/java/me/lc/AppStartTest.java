/*
 * Checks that a launch builds four flipper pages and loads 40 sounds, and that every int field in
 * R matches the ID the built resources resolve for that name.
 */
package me.lc;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void launcherLoadsSoundsAndOpensFourPages() throws Exception {
		FunPeaceActivity main = Start.launch();
		assertEquals(4, ((ViewFlipper) main.findViewById(R.id.myViewflipper)).getChildCount());
		// soundPoolMap is private, so reflection reads it from the SoundManager instance.
		Field map = SoundManager.class.getDeclaredField("soundPoolMap");
		map.setAccessible(true);
		assertEquals(40, ((Map<?, ?>) map.get(SoundManager.instance)).size());
	}

	@Test
	public void everyBuiltResourceHasItsRJavaId() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int found = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				if (f.getType() != int.class) {
					continue;
				}
				// getIdentifier returns 0 for a name the built resources lack, so only names it
				// finds are compared and counted, and 117 must match.
				int id = res.getIdentifier(f.getName(), type.getSimpleName(), "me.lc");
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), id);
					found++;
				}
			}
		}
		assertEquals(117, found);
	}
}
