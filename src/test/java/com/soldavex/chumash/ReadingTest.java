/*
 * Drives the reading flow under Robolectric. It goes from the launcher through the book and
 * portion navigator into the reading screen, then covers its menu actions (nikud, auto scroll,
 * bookmark), the bookmarks screen and resuming the last location. The private helpers all work on
 * the navigator's one list: choose clicks a row, item reads a row's text, and loaded holds the
 * test until the reading text contains the haftara heading string. Every test that opens a portion
 * goes through loaded before checking the text.
 */
package com.soldavex.chumash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldavex.chumash.bookmarks.Bookmark;
import com.soldavex.chumash.bookmarks.BookmarksActivity;
import com.soldavex.chumash.bookmarks.BookmarksDataSource;
import com.soldavex.chumash.settings.MemorySettings;

import heb.apps.navigator.NavigatorView;
import heb.apps.navigator.ParashaNavigatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	/**
	 * The navigator shows the books and then the chosen book's portions in this same list view, as
	 * the counts of 5 and then 11 in the first test show.
	 */
	private static ListView list(ParashaNavigatorActivity nav) {
		return (ListView) nav.findViewById(R.id.listView1);
	}

	/**
	 * Clicks a row by its 0-based position, which doubles as the row id; no view is passed.
	 */
	private static void choose(ParashaNavigatorActivity nav, int position) {
		list(nav).performItemClick(null, position, position);
		Ui.idle();
	}

	private static String item(ParashaNavigatorActivity nav, int position) {
		return (String) list(nav).getAdapter().getItem(position);
	}

	/** The chumash button, a book, then a portion (0-based positions in the lists). */
	private static ShowTextActivity openPortion(int book, int portion) throws Exception {
		MainActivity main = Ui.main();
		Ui.tap(main, R.id.button_chumash);
		ParashaNavigatorActivity nav = Ui.next(main, ParashaNavigatorActivity.class);
		choose(nav, book);
		choose(nav, portion);
		return loaded(Ui.next(nav, ShowTextActivity.class));
	}

	/**
	 * The condition given to waitUntil is true once the text view holds the haftara heading
	 * string; read is returned so calls can chain.
	 */
	private static ShowTextActivity loaded(final ShowTextActivity read) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(read).contains(read.getString(R.string.haftara));
			}
		});
		return read;
	}

	private static String text(ShowTextActivity read) {
		return ((TextView) read.findViewById(R.id.textView1)).getText().toString();
	}

	/**
	 * At the root there are five books. Choosing the second book lists eleven portions and builds
	 * a three-view breadcrumb: the book at index 0 and the app name, the root, at index 2.
	 */
	@Test
	public void browseBooksPortionsAndBreadcrumbs() throws Exception {
		MainActivity main = Ui.main();
		Ui.tap(main, R.id.button_chumash);
		ParashaNavigatorActivity nav = Ui.next(main, ParashaNavigatorActivity.class);
		assertEquals(5, list(nav).getAdapter().getCount());
		assertEquals("שמות", item(nav, 1));

		choose(nav, 1);
		assertEquals(11, list(nav).getAdapter().getCount());
		assertEquals("וארא", item(nav, 1));
		NavigatorView crumbs = (NavigatorView) nav.findViewById(R.id.navigatorView1);
		assertEquals(3, crumbs.getChildCount());
		assertEquals("שמות", ((TextView) crumbs.getChildAt(0)).getText().toString());
		TextView root = (TextView) crumbs.getChildAt(2);
		assertEquals(nav.getString(R.string.app_name), root.getText().toString());

		// Clicking the root crumb goes back to the book list and leaves only the root in the
		// breadcrumb.
		root.performClick();
		assertEquals(5, list(nav).getAdapter().getCount());
		assertEquals(1, crumbs.getChildCount());

		choose(nav, 0);
		// Back at the portion level goes up one level instead of finishing the navigator.
		nav.onBackPressed();
		assertEquals(5, list(nav).getAdapter().getCount());
		assertFalse(nav.isFinishing());

		choose(nav, 0);
		choose(nav, 1);
		// First book, second portion gives id parts {1, 1, 2}: the leading 1, then the 1-based
		// book and portion. In ParashaId's path form that is 1/1/2.txt.
		assertArrayEquals(new int[]{1, 1, 2}, shadowOf(nav).getNextStartedActivity().getIntArrayExtra(ShowTextActivity.TEXT_ID));
	}

	@Test
	public void readPortionWithHaftaraAndSettings() throws Exception {
		// The settings are saved before the reading screen opens, so the expected size, alignment
		// and colors below all follow from these four values.
		MemorySettings ms = new MemorySettings(RuntimeEnvironment.getApplication());
		ms.setFont("Alef");
		ms.setTextSize(24);
		ms.setSaveAlignText(true);
		ms.setSaveNigthMode(true);
		ShowTextActivity read = openPortion(0, 1);

		// The title has ParashaFormatter's form, book - portion.
		assertEquals("בראשית - נח", read.getTitle().toString());
		TextView tv = (TextView) read.findViewById(R.id.textView1);
		String text = tv.getText().toString();
		assertTrue(text.startsWith("פרשת נח\n"));
		// Exactly one bold span, and it covers only the first line, the portion heading.
		StyleSpan[] bold = ((Spanned) tv.getText()).getSpans(0, text.length(), StyleSpan.class);
		assertEquals(1, bold.length);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		assertEquals("פרשת נח", text.substring(((Spanned) tv.getText()).getSpanStart(bold[0]), ((Spanned) tv.getText()).getSpanEnd(bold[0])));
		// The haftara label is followed by a blank line and then the haftara's own heading.
		assertTrue(text.contains(read.getString(R.string.haftara) + "\n\nהַפְטָרַת פָּרָשַׁת נח"));

		// getTextSize returns pixels; dividing by scaledDensity gives back the 24 sp that was
		// saved.
		assertEquals(24f, tv.getTextSize() / read.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		// With the alignment setting on, the horizontal gravity is LEFT.
		assertEquals(Gravity.LEFT, tv.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		// Night mode gives a black window background and a light text color.
		assertEquals(Color.BLACK, ((ColorDrawable) read.getWindow().getDecorView().getBackground()).getColor());
		assertEquals(Color.parseColor("#F5FFFA"), tv.getCurrentTextColor());

		android.view.ViewGroup main = (android.view.ViewGroup) read.findViewById(R.id.relativeLayout_main);
		// An ad view is the last child of the main layout.
		assertTrue(main.getChildAt(main.getChildCount() - 1) instanceof com.google.ads.AdView);

		ActionBar bar = read.getSupportActionBar();
		// The up arrow is enabled in the action bar.
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// One tap on the text hides the bar; a second tap, once the animation has run, shows it
		// again.
		tv.performClick();
		assertFalse(bar.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the bar's animation
		tv.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(bar.isShowing());
	}

	@Test
	public void hideAndShowNikud() throws Exception {
		final ShowTextActivity read = openPortion(0, 0);
		Menu menu = Ui.menu(read);
		// Hiding nikud is done once no character in the range U+0591 to U+05C7 remains in the
		// text; the menu title then offers to show nikud again.
		MenuItem item = Ui.select(read, menu, R.id.item_nikud);
		Ui.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !text(read).matches("(?s).*[\u0591-\u05C7].*");
			}
		});
		assertEquals(read.getString(R.string.show_nikud), item.getTitle().toString());
		// With the marks removed, the bare letters remain, so the unpointed phrase is found.
		assertTrue(text(read).contains("וידבר יהוה"));

		// Selecting the same item again brings back the pointed text and the hide title.
		Ui.select(read, menu, R.id.item_nikud);
		Ui.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(read).contains("וַיְדַבֵּר");
			}
		});
		assertEquals(read.getString(R.string.hide_nikud), item.getTitle().toString());
	}

	@Test
	public void autoScrollAtTheChosenSpeed() throws Exception {
		ShowTextActivity read = openPortion(0, 0);
		AutoScrollView asv = (AutoScrollView) read.findViewById(R.id.scrollView1);
		Menu menu = Ui.menu(read);
		MenuItem item = Ui.select(read, menu, R.id.item_auto_scroll);
		SeekBar speed = (SeekBar) Ui.dialog().findViewById(R.id.seekBar1);
		assertEquals(10, speed.getProgress()); // the default speed 22

		// After confirming at progress 4, the value read from the settings below is 10; that is
		// the value this test expects.
		speed.setProgress(4);
		Ui.press(Ui.OK);
		assertTrue(asv.isScrolling());
		assertEquals(10, new MemorySettings(read).getAutoScrollValue());
		assertEquals(read.getString(R.string.stop_auto_scroll), item.getTitle().toString());

		// The same item stops the scrolling, and its title switches back to start.
		Ui.select(read, menu, R.id.item_auto_scroll);
		assertFalse(asv.isScrolling());
		assertEquals(read.getString(R.string.start_auto_scroll), item.getTitle().toString());
	}

	@Test
	public void bookmarkThePortionThenRemoveIt() throws Exception {
		// Creating a bookmark turns the item into remove with the filled star icon and stores one
		// row with id parts {1, 1, 2}.
		ShowTextActivity read = openPortion(0, 1);
		MenuItem item = Ui.select(read, Ui.menu(read), R.id.item_create_bookmark);
		assertEquals(read.getString(R.string.remove_bookmark), item.getTitle().toString());
		assertEquals(R.drawable.ic_action_star_y, shadowOf(item.getIcon()).getCreatedFromResId());
		BookmarksDataSource bds = new BookmarksDataSource(read);
		bds.open();
		List<Bookmark> saved = bds.getAll();
		assertEquals(1, saved.size());
		assertArrayEquals(new int[]{1, 1, 2}, saved.get(0).getParashaId().getId());

		// A new reading screen for the same portion already shows remove, so the item's state
		// comes from the stored bookmarks and not from the earlier screen; removing the bookmark
		// empties the store.
		ShowTextActivity again = openPortion(0, 1);
		Menu menu = Ui.menu(again);
		assertEquals(again.getString(R.string.remove_bookmark), menu.findItem(R.id.item_create_bookmark).getTitle().toString());
		item = Ui.select(again, menu, R.id.item_create_bookmark);
		assertEquals(again.getString(R.string.create_bookmark), item.getTitle().toString());
		assertTrue(bds.getAll().isEmpty());
	}

	@Test
	public void bookmarksScreenOpensAndDeletes() throws Exception {
		// Two bookmarks are stored before the screen opens; the list shows them in insertion
		// order, each named book - portion.
		BookmarksDataSource bds = new BookmarksDataSource(RuntimeEnvironment.getApplication());
		bds.open();
		bds.insert(new Bookmark(new ParashaId(new int[]{1, 2, 3}), 40));
		bds.insert(new Bookmark(new ParashaId(new int[]{1, 5, 11}), 0));

		MainActivity main = Ui.main();
		Ui.tap(main, R.id.button_bookmarks);
		BookmarksActivity screen = Ui.next(main, BookmarksActivity.class);
		ListView lv = (ListView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("שמות - בא", lv.getAdapter().getItem(0));
		assertEquals("דברים - וזאת הברכה", lv.getAdapter().getItem(1));

		// Tapping a row and pressing OK opens that bookmark with its id parts and its scroll
		// offset of 40.
		lv.performItemClick(null, 0, 0);
		Ui.press(Ui.OK);
		android.content.Intent open = shadowOf(screen).getNextStartedActivity();
		assertArrayEquals(new int[]{1, 2, 3}, open.getIntArrayExtra(ShowTextActivity.TEXT_ID));
		assertEquals(40, open.getIntExtra(ShowTextActivity.SCROLL_Y_ID, -1));

		// The neutral button deletes the tapped bookmark, and the list shrinks to the other one.
		lv.performItemClick(null, 0, 0);
		Ui.press(android.content.DialogInterface.BUTTON_NEUTRAL);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("דברים - וזאת הברכה", lv.getAdapter().getItem(0));

		// Deleting the last bookmark shows the no-bookmarks toast and finishes the screen.
		lv.performItemClick(null, 0, 0);
		Ui.press(android.content.DialogInterface.BUTTON_NEUTRAL);
		assertEquals(screen.getString(R.string.no_bookmarks), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void continueWhereReadingStopped() throws Exception {
		// With no last location saved in this test, continue opens a text whose title shows the
		// same name for book and portion.
		MainActivity main = Ui.main();
		Ui.tap(main, R.id.button_continue);
		ShowTextActivity first = loaded(Ui.next(main, ShowTextActivity.class));
		assertEquals("בראשית - בראשית", first.getTitle().toString());
		// Selecting the home item finishes the reading screen.
		first.onOptionsItemSelected(new MenuBuilder(first).add(0, android.R.id.home, 0, "")); // the up arrow
		Ui.idle();
		assertTrue(first.isFinishing());

		new MemorySettings(main).setTextSize(200); // a text taller than the screen
		// Third book, fourth portion. The offset reached here is saved when back is pressed and is
		// used when continue reopens the text.
		ShowTextActivity read = openPortion(2, 3);
		AutoScrollView asv = (AutoScrollView) read.findViewById(R.id.scrollView1);
		// The test compares the offset actually reached, read back after scrollTo, not 300, since
		// the view may stop short of 300.
		asv.scrollTo(0, 300);
		int y = asv.getScrollY();
		assertTrue(y > 0);
		read.onBackPressed();
		Ui.idle();
		assertTrue(read.isFinishing());

		Ui.tap(main, R.id.button_continue);
		ShowTextActivity resumed = loaded(Ui.next(main, ShowTextActivity.class));
		assertEquals("ויקרא - תזריע", resumed.getTitle().toString());
		Ui.idle();
		// After the idle step, the resumed screen sits at the same offset that was saved.
		assertEquals(y, ((AutoScrollView) resumed.findViewById(R.id.scrollView1)).getScrollY());
	}
}
