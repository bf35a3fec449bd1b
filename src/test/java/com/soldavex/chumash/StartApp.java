/*
 * Runs the app once against the local servers and prints every text on its screen, for reading by
 * eye; it asserts nothing.
 */
package com.soldavex.chumash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.AppServers;

/**
 * The README's start command: starts the server stand-in, then MainActivity under Robolectric, and
 * prints what its screen shows once the dedications and messages have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppServers.start();
		try {
			// Built here rather than with Ui.main, so the first start's What's new activity is
			// left as it is.
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			final TextView hakdashot = (TextView) main.findViewById(R.id.hakdashotSwitchView);
			final TextView messages = (TextView) main.findViewById(R.id.messageView);
			Ui.waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return hakdashot.length() > 0 && messages.length() > 0;
				}
			});
			System.out.println("== " + main.getTitle());
			print(main.getWindow().getDecorView().findViewById(android.R.id.content));
		} finally {
			// Stops the servers even when the wait times out, so ports 443 and 80 are freed.
			AppServers.stop();
		}
	}

	/**
	 * Walks the view tree depth first, printing each TextView, Buttons and EditTexts included,
	 * before the children of any ViewGroup.
	 */
	private static void print(View v) {
		if (v instanceof TextView)
			System.out.println("[" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
