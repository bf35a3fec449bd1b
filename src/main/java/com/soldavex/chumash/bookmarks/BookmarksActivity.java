/*
 * Shows the stored bookmarks as a list of formatted parasha names and, on a tap, offers a dialog
 * to open that position in ShowTextActivity or to delete the bookmark. The list is reloaded from
 * BookmarksDataSource after each delete and whenever the text screen returns. If no bookmarks
 * remain, a toast is shown and the screen closes. The data source is opened in onCreate and closed
 * in onDestroy, and every read and delete happens between those two calls.
 */
package com.soldavex.chumash.bookmarks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.soldavex.chumash.ParashaFormatter;
import com.soldavex.chumash.ParashaId;
import com.soldavex.chumash.R;
import com.soldavex.chumash.ShowTextActivity;

import java.util.ArrayList;
import java.util.List;

public class BookmarksActivity extends ActionBarActivity implements AdapterView.OnItemClickListener{
	/**
	 * Activity used to display users saved bookmarks
	 */
	private ListView lv;
	private BookmarksDataSource bds;
	/**
	 * Kept in the same order as the adapter rows, so a clicked row position indexes this list
	 * directly; it is replaced on every reload.
	 */
	private List<Bookmark> bookmarks;
	private ParashaFormatter pf;

	private static final int SHOW_TEXT_ACTIVITY_REQUEST_CODE = 0;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setBackgroundDrawableResource(R.drawable.background);

		lv = new ListView(this);
		setContentView(lv);

		bds = new BookmarksDataSource(this);
		// Must run before updateBookmarks, because getAll queries the open database.
		bds.open();
		bookmarks = new ArrayList<Bookmark>();
		pf = new ParashaFormatter(this);

		updateBookmarks();
		lv.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Position matches the index here because updateBookmarks builds the names list in the
		// same order as bookmarks.
		final Bookmark bookmark = bookmarks.get(position);
		builder.setTitle(pf.formatParasha(bookmark.getParashaId()));
		builder.setIcon(R.drawable.ic_action_star_y);
		builder.setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				Intent secAct = new Intent(BookmarksActivity.this, ShowTextActivity.class);
				// The data source stores this identifier as three ints, and scrollY lets the text
				// screen return to the saved offset.
				secAct.putExtra("textId", bookmark.getParashaId().getId());
				secAct.putExtra("scrollY", bookmark.getScrollY());
				startActivityForResult(secAct, SHOW_TEXT_ACTIVITY_REQUEST_CODE);
			}
		});
		builder.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Deletes by row id and then reloads; if this was the last bookmark,
				// updateBookmarks shows the empty message and closes the screen.
				bds.delete(bookmark);
				showMessageBox(getString(R.string.delete_message));
				updateBookmarks();
			}
		});

		builder.create().show();
	}

	private void updateBookmarks() {
		bookmarks =  bds.getAll();
		if(!bookmarks.isEmpty()) {
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < bookmarks.size(); i++){
				Bookmark bookmark = bookmarks.get(i);
				ParashaId parashaId = bookmark.getParashaId();
				names.add(pf.formatParasha(parashaId));
			}
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
			lv.setAdapter(arrayAdapter);
		}
		else {
			// With nothing to show, the screen closes; when called from onCreate, the user only
			// sees the toast.
			showMessageBox(getString(R.string.no_bookmarks));
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		bds.close();
		super.onDestroy();
	}

	private void showMessageBox(String text) {
		Toast.makeText(getApplicationContext(), text,
				Toast.LENGTH_LONG).show();
	}

	/*
	 * When finish Activity it return here to update the list
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reload from DB
		if (requestCode == SHOW_TEXT_ACTIVITY_REQUEST_CODE) {
			// Re-query so the list matches the database after the text screen closes.
			updateBookmarks();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean result = false;

		switch (item.getItemId()) {
		// Home or up in the action bar closes the screen instead of passing the event on.
		case android.R.id.home:
		{
			this.finish();
			result = true;
		}
		break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
