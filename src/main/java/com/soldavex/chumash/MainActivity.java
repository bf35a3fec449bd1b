/*
 * Builds the launcher screen and wires it up. All six buttons share one click handler, which opens
 * the other screens or dialogs. A first-start check opens the what's-new screen once. Two managers
 * load dedications and messages into their views through callbacks. The HakdashotManager kept in
 * hm is used again on a click, to show the dedications dialog, and in onActivityResult, where its
 * billing manager sees results first. So onCreate must have run before either of those.
 */
package com.soldavex.chumash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.soldavex.chumash.bookmarks.Bookmark;
import com.soldavex.chumash.bookmarks.BookmarksActivity;
import com.soldavex.chumash.settings.MemorySettings;

import heb.apps.hakdashot.HakdashotManager;
import heb.apps.hakdashot.HakdashotSwitchView;
import heb.apps.messages.Message;
import heb.apps.messages.MessageView;
import heb.apps.messages.MessagesManager;
import heb.apps.navigator.ParashaNavigatorActivity;

import java.util.ArrayList;

/**
 * The launcher: the chumash, continue reading, bookmarks, dedications, remove ads and about, with
 * the dedications and the server's messages rotating above them.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener {
	/**
	 * Request code that the dedications click passes to showHakdashotDialog, so a later activity
	 * result can be matched back to it.
	 */
	private static final int BILLING_REQUEST_CODE = 10001;
	private HakdashotManager hm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Every id here sends its clicks to this activity's onClick, which tells the buttons apart
		// by view id.
		int[] buttons = {R.id.button_chumash, R.id.button_continue, R.id.button_bookmarks,
				R.id.button_hakdashot, R.id.button_remove_ads, R.id.button_about};
		for (int id : buttons)
			findViewById(id).setOnClickListener(this);

		MemorySettings ms = new MemorySettings(this);
		// The flag is set only after the what's-new screen is started, so that screen opens on the
		// first start and, as MainActivityTest checks, not on the next.
		if (ms.isFirstTime()) {
			startActivity(new Intent(this, WhatsNewActivity.class));
			ms.setFirstTime();
		}

		// Final so that the load callback below can reach the view after onCreate returns.
		final HakdashotSwitchView hsv = (HakdashotSwitchView) findViewById(R.id.hakdashotSwitchView);
		// Kept in a field because onClick and onActivityResult use it after onCreate returns;
		// initilaze is called before the load request.
		hm = new HakdashotManager(this, null);
		hm.initilaze();
		hm.requestLoadHakdashot(new HakdashotManager.OnLoadHakdashot() {
			@Override
			public void onLoadHakdashot(ArrayList<String> hakdashot) {
				hsv.loadHakdashot(hakdashot);
			}
		});

		final MessageView mv = (MessageView) findViewById(R.id.messageView);
		MessagesManager mm = new MessagesManager(this);
		mm.initilaze();
		mm.requestLoadMessages(new MessagesManager.OnLoadMessages() {
			@Override
			public void onLoadMessages(ArrayList<Message> messages) {
				mv.loadMessages(messages);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_chumash:
			startActivity(new Intent(this, ParashaNavigatorActivity.class));
			break;
		case R.id.button_continue:
			// Continue reads the saved last location and passes both its id parts and its scroll
			// offset, so the reading screen reopens at the same text and position.
			Bookmark last = new LastLocation(this).getLastLocation();
			Intent intent = new Intent(this, ShowTextActivity.class);
			intent.putExtra(ShowTextActivity.TEXT_ID, last.getParashaId().getId());
			intent.putExtra(ShowTextActivity.SCROLL_Y_ID, last.getScrollY());
			startActivity(intent);
			break;
		case R.id.button_bookmarks:
			startActivity(new Intent(this, BookmarksActivity.class));
			break;
		case R.id.button_hakdashot:
			hm.showHakdashotDialog(BILLING_REQUEST_CODE);
			break;
		case R.id.button_remove_ads:
			new UpgradeDialog(this).create().show();
			break;
		case R.id.button_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing manager gets the first look at each result; only when it returns false does
		// the activity's default handling run.
		if (!hm.getBillingManager().handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}
}
