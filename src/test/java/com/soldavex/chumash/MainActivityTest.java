/*
 * Checks the launcher's first start under Robolectric. The button labels come from the string
 * resources. The what's-new screen opens on the first launch but not on a second launch in the
 * same test, because the stored first-time flag persists between the two activities.
 */
package com.soldavex.chumash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsButtonsAndOpensWhatsNewOnlyTheFirstTime() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(main.getString(R.string.chumash), ((Button) main.findViewById(R.id.button_chumash)).getText().toString());
		assertEquals(main.getString(R.string.about), ((Button) main.findViewById(R.id.button_about)).getText().toString());
		Intent whatsNew = shadowOf(main).getNextStartedActivity();
		assertEquals(WhatsNewActivity.class.getName(), whatsNew.getComponent().getClassName());

		// This activity reads the same stored settings as the first, whose start already set the
		// first-time flag, so nothing is started.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
