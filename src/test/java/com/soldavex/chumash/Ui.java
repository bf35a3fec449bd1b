package com.soldavex.chumash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** What a user does in the tests: taps, menus, dialogs, and waiting for the app's background work. */
public class Ui {

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, while AsyncTasks work in the background. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			idle();
			if (condition.call())
				return;
			Thread.sleep(25);
		}
		fail("timed out");
	}

	public static void tap(Activity a, int viewId) {
		a.findViewById(viewId).performClick();
		idle();
	}

	/** Builds the activity that {@code from} started last, as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return a;
	}

	public static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		shadowOf(main).getNextStartedActivity(); // the first start's What's new
		return main;
	}

	/** The activity's options menu, as its action bar holds it. */
	public static Menu menu(Activity a) {
		Menu menu = new MenuBuilder(a);
		a.onCreateOptionsMenu(menu);
		return menu;
	}

	public static MenuItem select(Activity a, Menu menu, int itemId) {
		MenuItem item = menu.findItem(itemId);
		a.onOptionsItemSelected(item);
		idle();
		return item;
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Taps a button of the latest dialog, support or framework. */
	public static void press(int which) {
		Dialog d = dialog();
		Button b = d instanceof android.support.v7.app.AlertDialog
				? ((android.support.v7.app.AlertDialog) d).getButton(which)
				: ((android.app.AlertDialog) d).getButton(which);
		b.performClick();
		idle();
	}

	public static final int OK = DialogInterface.BUTTON_POSITIVE;
}
