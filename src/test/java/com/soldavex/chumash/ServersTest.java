package com.soldavex.chumash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import heb.apps.billing.util.IabHelper;
import heb.apps.hakdashot.HakdashaFormActivity;
import heb.apps.hakdashot.HakdashotSwitchView;
import heb.apps.messages.Message;
import heb.apps.messages.MessageView;
import heb.apps.messages.MessagesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import standin.AppServers;

@RunWith(RobolectricTestRunner.class)
public class ServersTest {

	/**
	 * AppServers.start stops any running servers and reloads the dedications from the data file,
	 * so a dedication that one test sends never shows up in the next.
	 */
	@Before
	public void startServers() throws Exception {
		AppServers.start();
	}

	@After
	public void stopServers() {
		AppServers.stop();
		// The paid sku is a static field of the billing stub, so without this reset a paid test
		// would make later purchases succeed too.
		IabHelper.setPaidForTest(null);
	}

	/**
	 * Polls through Ui.waitUntil, which idles the main looper between tries and fails the test
	 * after 400 tries of 25 ms sleep each, about 10 seconds.
	 */
	private static void waitForText(final TextView tv, final String text) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return tv.getText().toString().equals(text);
			}
		});
	}

	/**
	 * Advances the paused main looper's clock by that many seconds, running the delayed posts that
	 * fall due, such as a rotation timer, without real waiting.
	 */
	private static void after(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Once the dedications show: the dedications button, then buy, then the plans from the server. */
	private static ListView plans(MainActivity main) throws Exception {
		// The switch view stays empty until the dedications have loaded, so the plans can't be
		// reached before then.
		final TextView hsv = (TextView) main.findViewById(R.id.hakdashotSwitchView);
		Ui.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return hsv.length() > 0;
			}
		});
		Ui.tap(main, R.id.button_hakdashot);
		Ui.press(Ui.OK);
		// Waiting on both the dialog type and its list makes sure the dialog returned below is the
		// plans dialog, not the dedications dialog that is still the latest until the server
		// answers.
		Ui.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Ui.dialog() instanceof android.support.v7.app.AlertDialog
						&& ((android.support.v7.app.AlertDialog) Ui.dialog()).getListView() != null;
			}
		});
		return ((android.support.v7.app.AlertDialog) Ui.dialog()).getListView();
	}

	@Test
	public void dedicationsRotateAndAnUnpaidPurchaseOpensNoForm() throws Exception {
		MainActivity main = Ui.main();
		HakdashotSwitchView hsv = (HakdashotSwitchView) main.findViewById(R.id.hakdashotSwitchView);
		waitForText(hsv, "לעילוי נשמת אברהם בן שרה");
		// Four seconds on the clock move the switch view from the first dedication to the second.
		after(4);
		assertEquals("לרפואת יצחק בן רבקה", hsv.getText().toString());

		Ui.tap(main, R.id.button_hakdashot);
		String list = ((TextView) Ui.dialog().findViewById(android.R.id.message)).getText().toString();
		// The dialog lists every dedication as a bullet line followed by a blank line, in the
		// server's order.
		assertEquals("• לעילוי נשמת אברהם בן שרה\n\n• לרפואת יצחק בן רבקה\n\n• להצלחת יעקב בן לאה\n\n", list);
		Ui.dialog().dismiss();

		ListView plans = plans(main);
		assertEquals(3, plans.getAdapter().getCount());
		assertEquals("הקדשה לשבוע (₪18)", plans.getAdapter().getItem(0).toString());
		// No sku is set paid here, so the billing stub answers the purchase with a failed result
		// and no form activity starts.
		Ui.press(Ui.OK);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	private static HakdashaFormActivity paidForm() throws Exception {
		IabHelper.setPaidForTest("hakdasha_month");
		MainActivity main = Ui.main();
		// Position 1 must be the plan with sku hakdasha_month, the one set paid above; otherwise
		// the purchase fails and Ui.next finds no started activity.
		plans(main).performItemClick(null, 1, 1);
		Ui.press(Ui.OK);
		HakdashaFormActivity form = Ui.next(main, HakdashaFormActivity.class);
		assertEquals("hakdasha_month", form.getIntent().getStringExtra(HakdashaFormActivity.SKU_ID));
		return form;
	}

	private static void fill(HakdashaFormActivity form, String name, String mail) {
		((EditText) form.findViewById(R.id.editText_name)).setText(name);
		((EditText) form.findViewById(R.id.editText_email)).setText(mail);
		// The tap either shows a validation error dialog at once or sends the request in the
		// background.
		Ui.tap(form, R.id.button_sendForm);
	}

	@Test
	public void aPaidPurchaseOpensTheFormWhichIsSent() throws Exception {
		final HakdashaFormActivity form = paidForm();
		fill(form, "משה בן עמרם", "moshe@example.com");
		Ui.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				TextView message = (TextView) Ui.dialog().findViewById(android.R.id.message);
				return message != null && message.getText().toString().equals(form.getString(R.string.form_complete_message));
			}
		});
		// The server stores the name with the prefix that the app adds, so the name entered
		// becomes "לעילוי נשמת משה בן עמרם".
		assertTrue(AppServers.getHakdashot().contains("לעילוי נשמת משה בן עמרם"));
		// The form stays open behind the completion dialog and finishes only once OK is pressed.
		assertFalse(form.isFinishing());
		Ui.press(Ui.OK);
		assertTrue(form.isFinishing());
	}

	@Test
	public void theFormRefusesBadInputAndSaysWhenTheServerIsDown() throws Exception {
		HakdashaFormActivity form = paidForm();
		String nameMissing = "• " + form.getString(R.string.name) + " " + form.getString(R.string.invalid_name);
		String mailBad = "• " + form.getString(R.string.email) + " " + form.getString(R.string.invalid_email);
		String[][] cases = {
				{"  ", "a@b.co", nameMissing + "\n"},
				{"", "ab.com", nameMissing + "\n" + mailBad + "\n"},
				{"פלוני", "a@b", mailBad + "\n"},
		};
		for (String[] c : cases) {
			fill(form, c[0], c[1]);
			AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(form.getString(R.string.invalid_data) + "\n\n" + c[2], shadowOf(error).getMessage().toString());
			error.dismiss();
		}
		// The three dedications from the data file are still the only ones, so none of the refused
		// sends reached the server.
		assertEquals(3, AppServers.getHakdashot().size());

		// With the servers down, a valid send can't connect, and the form has to report a
		// connection error instead.
		AppServers.stop();
		fill(form, "פלוני", "a@b.co");
		Ui.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = Ui.dialog();
				TextView message = (TextView) d.findViewById(android.R.id.message);
				return d.isShowing() && message != null && message.getText().toString().equals(d.getContext().getString(R.string.error_connection));
			}
		});
	}

	@Test
	public void messagesRotateAndOpenTheirLink() throws Exception {
		MainActivity main = Ui.main();
		MessageView mv = (MessageView) main.findViewById(R.id.messageView);
		waitForText(mv, "שבת שלום לכל הלומדים");
		// These are the colours that the first message in the served file asks for.
		assertEquals(Color.parseColor("#1B5E20"), mv.getCurrentTextColor());
		assertEquals(Color.parseColor("#FFF9C4"), ((ColorDrawable) mv.getBackground()).getColor());

		after(8);
		assertEquals("אפליקציות נוספות שלנו", mv.getText().toString());
		// After 8 seconds the second message shows, with one underline span marking it as a link
		// that a click opens.
		assertEquals(1, ((Spanned) mv.getText()).getSpans(0, mv.length(), UnderlineSpan.class).length);
		mv.performClick();
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://torah-tools.example/", link.getDataString());

		// Another 8 seconds bring back the first message, so the served file yields exactly these
		// two messages.
		after(8);
		assertEquals("שבת שלום לכל הלומדים", mv.getText().toString());
	}

	@Test
	public void messagesFilterByDatePackageAndVersion() throws Exception {
		// Loads a local XML file directly, with no server, to test the filtering alone.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "m.xml");
		FileOutputStream out = new FileOutputStream(file);
		out.write(("<messages>"
				+ "<message dest_package='*'>any</message>"
				+ "<message dest_package='com.soldavex.chumash' for_messages_verison='1'>this app, version 1</message>"
				+ "<message dest_package='*' min_date='01.01.2020 00:00' max_date='01.01.2090 00:00'>now</message>"
				+ "<message dest_package='*' min_date='01.01.2020 00:00' max_date='01.01.2021 00:00'>expired</message>"
				+ "<message dest_package='*' min_date='01.01.2089 00:00' max_date='01.01.2090 00:00'>not yet</message>"
				+ "<message dest_package='com.other'>other app</message>"
				+ "<message>no package</message>"
				+ "<message dest_package='*' for_messages_verison='2'>other version</message>"
				+ "</messages>").getBytes("UTF-8"));
		out.close();
		ArrayList<Message> shown = new MessagesManager(RuntimeEnvironment.getApplication()).loadMessages(file);
		ArrayList<String> texts = new ArrayList<String>();
		for (Message m : shown)
			texts.add(m.getText());
		// Kept, in file order: a message for any package, one for this package and message version
		// 1, and one whose date window includes now. Dropped: an expired window, a future window,
		// another package, a missing dest_package and version 2.
		assertEquals("[any, this app, version 1, now]", texts.toString());
		// A message that gives no colours gets black text on a transparent background.
		assertEquals(Color.BLACK, shown.get(0).getTextColor());
		assertEquals(Color.TRANSPARENT, shown.get(0).getBackgroundColor());
	}
}
