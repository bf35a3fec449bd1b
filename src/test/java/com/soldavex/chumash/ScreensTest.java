/*
 * Exercises the app's other screens under Robolectric: about and contact, the first-start pages,
 * the remove-ads offer, settings as seen by the reading screen, help, the per-book portion picker,
 * and small helper classes. find searches a view tree for the first view of a wanted class, for
 * views that have no id to look up. animate advances the main looper by one second so that view
 * animations finish before any state is read.
 */
package com.soldavex.chumash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soldavex.chumash.settings.ArrayInteger;
import com.soldavex.chumash.settings.CursorList;
import com.soldavex.chumash.settings.MemorySettings;
import com.soldavex.chumash.settings.TimeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Checks the view itself first, then each child in order, depth first, and returns null when
	 * nothing in the tree matches.
	 */
	private static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v))
			return cls.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void animate() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void aboutAndContactUs() throws Exception {
		// The saved text size of 15 must carry over to the about text.
		new MemorySettings(RuntimeEnvironment.getApplication()).setTextSize(15);
		MainActivity main = Ui.main();
		Ui.tap(main, R.id.button_about);
		AboutActivity about = Ui.next(main, AboutActivity.class);
		TextView tv = (TextView) about.findViewById(R.id.textView_about);
		assertTrue(tv.getText().toString().contains("קריאת פרשת השבוע"));
		// The about text holds one link and uses a link movement method, so the link can be
		// tapped.
		assertEquals(1, ((Spanned) tv.getText()).getSpans(0, tv.length(), URLSpan.class).length);
		assertTrue(tv.getMovementMethod() instanceof LinkMovementMethod);
		assertEquals(15f, tv.getTextSize() / about.getResources().getDisplayMetrics().scaledDensity, 0.01f);

		// Pressing OK with an empty message only shows the fill-message toast and starts nothing.
		Ui.tap(about, R.id.button_contact_us);
		Ui.press(Ui.OK);
		assertEquals(about.getString(R.string.fill_message), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(about).getNextStartedActivity());

		Ui.tap(about, R.id.button_contact_us);
		// The message box has no id here, so it is found by type in the dialog's view tree.
		find(Ui.dialog().getWindow().getDecorView(), EditText.class).setText("שלום");
		Ui.press(Ui.OK);
		// Once text is entered, OK starts a chooser that wraps a SENDTO mailto intent, with the
		// app name as its subject.
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("contact@torah-tools.example", mail.getData().getSchemeSpecificPart());
		assertEquals(about.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The body is the user's text, then three blank lines, then the Android version, model and
		// resolution lines. The resolution is written as width*height followed by the pixels
		// label.
		assertTrue(body, body.startsWith("שלום\n\n\n\n" + about.getString(R.string.android_version) + ": "));
		assertTrue(body, body.contains("\n" + about.getString(R.string.model) + ": "));
		assertTrue(body, body.matches("(?s).*\n" + about.getString(R.string.resolution) + ": \\d+\\*\\d+ " + about.getString(R.string.pixels)));
	}

	/**
	 * Uses RealViewAnimator so that page flips run their animations and listeners.
	 */
	@Test
	@Config(shadows = RealViewAnimator.class)
	public void whatsNewPagesOnTheFirstStart() {
		// A fresh activity sees the first-time flag unset, so the what's-new screen is the next
		// one started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WhatsNewActivity news = Ui.next(main, WhatsNewActivity.class);
		ViewFlipper vf = (ViewFlipper) news.findViewById(R.id.viewFlipper);
		CirclesView cv = (CirclesView) news.findViewById(R.id.circlesView);
		Button next = (Button) news.findViewById(R.id.button_next);
		Button previous = (Button) news.findViewById(R.id.button_previous);
		String[] texts = news.getResources().getStringArray(R.array.whats_new);
		// Four pages, each a scroll view holding an image and its text from the whats_new array,
		// and one indicator circle per page.
		assertEquals(4, vf.getChildCount());
		LinearLayout page = (LinearLayout) ((ScrollView) vf.getChildAt(3)).getChildAt(0);
		assertTrue(page.getChildAt(0) instanceof ImageView);
		assertEquals(texts[3], ((TextView) page.getChildAt(1)).getText().toString());
		assertEquals(4, cv.getNumOfCircles());
		// Previous is hidden on the first page.
		assertEquals(View.INVISIBLE, previous.getVisibility());

		// Next, followed by an animation step, moves to page 1 and selects circle 1; previous then
		// returns to circle 0.
		next.performClick();
		animate();
		assertEquals(1, vf.getDisplayedChild());
		assertEquals(1, cv.getCircleSelectedNum());
		assertEquals(View.VISIBLE, previous.getVisibility());
		previous.performClick();
		animate();
		assertEquals(0, cv.getCircleSelectedNum());

		// Back does not finish the pages screen.
		news.onBackPressed();
		assertFalse(news.isFinishing());
		// Three nexts reach the last page, index 3, where next reads finish; pressing it finishes
		// the screen.
		for (int i = 0; i < 3; i++) {
			next.performClick();
			animate();
		}
		assertEquals(3, cv.getCircleSelectedNum());
		assertEquals(news.getString(R.string.finish), next.getText().toString());
		next.performClick();
		assertTrue(news.isFinishing());
	}

	@Test
	public void removeAdsOpensTheStoreOrSaysThereIsNone() {
		// The offer's message is the upgrade.txt asset text; OK starts a VIEW intent for the store
		// page.
		MainActivity main = Ui.main();
		Ui.tap(main, R.id.button_remove_ads);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(AssetFile.readAssetFile(main, "text/upgrade.txt"), shadowOf(offer).getMessage().toString());
		Ui.press(Ui.OK);
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=heb.apps.chumashplus", market.getData().toString());

		// checkActivities(true) makes startActivity throw when no activity resolves the intent, so
		// OK now ends in the market error toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Ui.tap(main, R.id.button_remove_ads);
		Ui.press(Ui.OK);
		assertEquals(main.getString(R.string.error_market), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Clicks a settings row. A negative choice presses OK on the dialog it opens; any other choice
	 * clicks that item in the dialog's list.
	 */
	private static void chooseRow(SettActivity sett, int row, int choice) {
		ListView lv = (ListView) sett.findViewById(R.id.listView1);
		lv.performItemClick(null, row, row);
		Ui.idle();
		Dialog d = Ui.dialog();
		if (choice < 0)
			Ui.press(Ui.OK);
		else
			((AlertDialog) d).getListView().performItemClick(null, choice, choice);
		Ui.idle();
	}

	@Test
	public void settingsAreWhatTheReadingScreenShows() throws Exception {
		SettActivity sett = Robolectric.buildActivity(SettActivity.class).setup().get();
		chooseRow(sett, 0, 3); // size גדול
		chooseRow(sett, 1, 0); // font Alef
		chooseRow(sett, 2, -1); // night mode on
		chooseRow(sett, 3, -1); // alignment on

		// The reading screen opened by continue must show what was just chosen: 21 sp for the
		// large size, the night text color, left alignment and the chosen font.
		MainActivity main = Ui.main();
		Ui.tap(main, R.id.button_continue);
		final ShowTextActivity read = Ui.next(main, ShowTextActivity.class);
		TextView tv = (TextView) read.findViewById(R.id.textView1);
		assertEquals(21f, tv.getTextSize() / read.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		assertEquals(0xFFF5FFFA, tv.getCurrentTextColor());
		assertEquals(android.view.Gravity.LEFT, tv.getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals("Alef", new MemorySettings(read).getFont());

		// Night mode is a toggle, so choosing its row again turns it off.
		chooseRow(sett, 2, -1); // night mode off again
		assertFalse(new MemorySettings(read).getSaveNigthMode());
	}

	@Test
	public void helpShowsTheVersionAndBoldHeadings() {
		SettActivity sett = Robolectric.buildActivity(SettActivity.class).setup().get();
		((ListView) sett.findViewById(R.id.listView1)).performItemClick(null, 4, 4);
		Ui.idle();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("עזרה - גרסה 1.0", shadowOf(help).getTitle().toString());
		Spanned message = (Spanned) shadowOf(help).getMessage();
		StyleSpan[] bold = message.getSpans(0, message.length(), StyleSpan.class);
		assertEquals(4, bold.length);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		assertEquals("גודל טקסט", message.subSequence(message.getSpanStart(bold[0]), message.getSpanEnd(bold[0])).toString());
	}

	@Test
	public void selectParashahOpensAPortionAndShowsAbout() {
		// numBook 2 selects the second book. Its picker has 12 buttons: its eleven portions and,
		// last, an about button.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectParashah.class).putExtra("numBook", 2);
		SelectParashah select = Robolectric.buildActivity(SelectParashah.class, start).setup().get();
		assertEquals("שמות", select.getTitle().toString());
		LinearLayout ll = find(select.findViewById(R.id.rl), LinearLayout.class);
		assertEquals(12, ll.getChildCount());
		assertEquals("בא", ((Button) ll.getChildAt(2)).getText().toString());

		// Button index 2 opens id parts {1, 2, 3}, that is book 2 and the 1-based portion 3.
		ll.getChildAt(2).performClick();
		ShowTextActivity read = Ui.next(select, ShowTextActivity.class);
		assertArrayEquals(new int[]{1, 2, 3}, read.getIntent().getIntArrayExtra(ShowTextActivity.TEXT_ID));
		assertEquals("שמות - בא", read.getTitle().toString());

		// The last button opens a dialog whose message holds four tappable links.
		ll.getChildAt(11).performClick();
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		TextView message = (TextView) about.findViewById(android.R.id.message);
		assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
		assertEquals(4, ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class).length);
	}

	@Test
	public void helpers() {
		// getTime formats minutes as hh:mm: 125 is 2 h 5 min, so 02:05. getTime(2, 5) gives 125
		// back. The day names are indexed from 0.
		assertEquals("02:05", TimeFormat.getTime(125));
		assertEquals("12:00", TimeFormat.getTime(720));
		assertEquals(125, TimeFormat.getTime(2, 5));
		assertEquals("ראשון", TimeFormat.formatDayOfWeek(RuntimeEnvironment.getApplication(), 0));
		assertEquals("שבת", TimeFormat.formatDayOfWeek(RuntimeEnvironment.getApplication(), 6));

		// Joins with commas; an empty array gives null, and parsing null gives null.
		assertEquals("1,2,3", ArrayInteger.toString(new int[]{1, 2, 3}));
		assertNull(ArrayInteger.toString(new int[0]));
		assertArrayEquals(new int[]{4, 5}, ArrayInteger.parseIntArray("4,5"));
		assertNull(ArrayInteger.parseIntArray(null));

		// The cursor starts before the first item; next returns items in order until canMoveNext
		// is false, and moveToFirst rewinds.
		CursorList<String> list = new CursorList<String>();
		assertFalse(list.canMoveNext());
		list.add("a");
		list.add("b");
		assertEquals("a", list.next());
		assertEquals("b", list.next());
		assertFalse(list.canMoveNext());
		list.moveToFirst();
		assertTrue(list.canMoveNext());
		assertEquals("a", list.next());
	}
}
