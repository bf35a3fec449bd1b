/*
 * Displays one parasha's text in a scroll view, styled from stored settings, and scrolls to an
 * offset passed in the launching intent once the text has loaded. Scrolling down hides the action
 * bar. Scrolling up, reaching the top or tapping the text brings it back. Back, the home button
 * and finish() all save the parasha and current scroll offset as the last location before exit()
 * closes the screen. The menu reloads the text with or without vowel marks, starts or stops
 * auto-scrolling, and adds or removes this parasha's bookmark, with the field bm recording which
 * of those two the item will do.
 */
package com.soldavex.chumash;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.soldavex.chumash.bookmarks.Bookmark;
import com.soldavex.chumash.bookmarks.BookmarksDataSource;
import com.soldavex.chumash.settings.MemorySettings;

import java.util.List;

public class ShowTextActivity extends ActionBarActivity {


	/**
	 * Intent extra for the offset to restore after loading; a missing or zero value skips the
	 * restore.
	 */
	public static final String SCROLL_Y_ID = "scrollY";
	/**
	 * Intent extra holding the int array that builds the ParashaId; onCreate reads the extras
	 * without a null check, so the launching intent must carry them.
	 */
	public static final String TEXT_ID = "textId";
	
	private MemorySettings ms;
    private ParashaId parashaId;
    private AutoScrollView asv;
    private TextView tv;
    private AdView adView;
    private ActionBar mActionBar;
    /**
     * Tracks which version of the text was last loaded, so the vowel-mark menu item knows whether
     * to hide or show the marks.
     */
    private boolean showNikud = true;
    /**
     * Offset seen at the previous scroll event; comparing against it tells the scroll direction.
     */
    private float lastScrollY = 0;
    private MenuItem mi_bookmark;
    /**
     * Action the bookmark item will take; it is changed only in updateBookmarkMI, which keeps the
     * item's title and icon in step.
     */
    private BookmarkMode bm;
    
    public enum BookmarkMode {CREATE_BOOKMARK, REMOVE_BOOKMARK}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_text);
		
		tv = (TextView)findViewById(R.id.textView1);
		asv = (AutoScrollView) findViewById(R.id.scrollView1);
		
		//keep the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mActionBar = getSupportActionBar();
		
		ms = new MemorySettings(this);
		Bundle extras = getIntent().getExtras();
		int[] textId = extras.getIntArray(TEXT_ID); 
		parashaId = new ParashaId(textId);
		final int scrollY = extras.getInt(SCROLL_Y_ID, 0);
		
		asv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {	
				float y = asv.getScrollY(); //for verticalScrollView
				boolean isActionbarShowing = mActionBar.isShowing();
				// The bar is hidden only when not auto-scrolling. Since && binds tighter than ||,
				// the show branch is y == 0 or (scrolling up while hidden). For example, with a
				// previous offset of 120, a new offset of 80 and the bar hidden, the bar is shown.
				if (y > lastScrollY  && isActionbarShowing && !asv.isScrolling()){
					mActionBar.hide();
				}
				else if (y == 0 || y < lastScrollY && !isActionbarShowing){
					mActionBar.show();
				}
				lastScrollY = y;
			}
		});
		
		
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isActionbarShowing = mActionBar.isShowing();
				if (isActionbarShowing)
					mActionBar.hide();
				else
					mActionBar.show();
			}
		});

		//set font
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/" + ms.getFont() + ".ttf");
		// The font name from settings must match a .ttf file in the assets' fonts folder.
		tv.setTypeface(tf);
		//set size
		tv.setTextSize(ms.getTextSize());

		//align text
		if (ms.getSaveAlignText())
			tv.setGravity(Gravity.LEFT);

		
		//night mode
		int textColor = Color.BLACK;
		// Night mode paints the window's decor view black and swaps the black text color for a
		// light one.
		if(ms.getSaveNigthMode()){
			View rootView = getWindow().getDecorView();
			rootView.setBackgroundColor(Color.BLACK);
			textColor = Color.parseColor("#F5FFFA");
		}
		tv.setTextColor(textColor);

		
		//for the title
		ParashaFormatter pf = new ParashaFormatter(this);
		setTitle(pf.formatParasha(parashaId));
		
		//load the parasha text
		AsynTextLoader atl = new AsynTextLoader();
		// The restore waits for the loader's finish callback, because there is nothing to scroll
		// to before the text is set. Posting to asv runs scrollTo after the work already queued
		// for the view.
		atl.setOnFinishListener(new AsynTextLoader.OnFinishListener() {
			@Override
			public void onFinish() {
				if (scrollY > 0){
					asv.post(new Runnable() {
						@Override
						public void run() {
							asv.scrollTo(0, scrollY);
						}
					});
				}
			}
		});
		// true loads the text with vowel marks, matching the starting value of showNikud.
		atl.loadAsynText(this, tv, parashaId,true);
		
		//ads
		AdsManager ads = new AdsManager(this);
		// The banner spans the width at the bottom of the main layout; onDestroy releases it.
		adView = ads.createBannerAds(this);
		RelativeLayout rl_main = (RelativeLayout)findViewById(R.id.relativeLayout_main);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl_main.addView(adView,lp);

	}

	@Override
	public void onDestroy() {
		if (adView!= null)
			adView.destroy();
		super.onDestroy();
	}

	private void showMessageBox(String s) {
		Toast.makeText(getApplicationContext(),s,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void finish() {
		// Every exit path passes through here. The save is posted to tv so that it reads the
		// scroll offset on the UI thread, and only after the save does exit() perform the real
		// finish.
		final LastLocation ll = new LastLocation(this);
		tv.post(new Runnable() {
			@Override
			public void run() {
				Bookmark lstLct = new Bookmark(parashaId, asv.getScrollY());
				ll.put(lstLct);
				exit();
			}
		});
	}		

	/**
	 * Back leaves through finish() too, so the last location is saved.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Skips the location save; callers other than finish() leave no last location.
	 */
	public void exit(){
		super.finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_text, menu);
		
		//change the create_bookmark to remove_bookmark if needed
		mi_bookmark = menu.findItem(R.id.item_create_bookmark);
		// This local shadows the field. The field changes only through updateBookmarkMI, and the
		// loop stops at the first stored bookmark whose ParashaId equals this one.
		BookmarkMode bm = BookmarkMode.CREATE_BOOKMARK;
		BookmarksDataSource bds = new BookmarksDataSource(this);
    	bds.open();
    	List<Bookmark> bookmarks = bds.getAll();
    	for (int i = 0; i < bookmarks.size(); i++) {
    		Bookmark bookmark = bookmarks.get(i);
    		ParashaId pId = bookmark.getParashaId();
    		if (parashaId.equals(pId)){
    			bm = BookmarkMode.REMOVE_BOOKMARK;
    			break;
    		}
		}
    	
		updateBookmarkMI(bm);
		return true;
	}

	/**
	 * mi_bookmark is set in onCreateOptionsMenu, so this must not run before the menu exists.
	 */
	private void updateBookmarkMI(BookmarkMode bMode) {
		bm = bMode;
    	if (bm == BookmarkMode.REMOVE_BOOKMARK){
    		mi_bookmark.setTitle(R.string.remove_bookmark);
    		mi_bookmark.setIcon(R.drawable.ic_action_star_y);
    	}else{
    		mi_bookmark.setTitle(R.string.create_bookmark);
    		mi_bookmark.setIcon(R.drawable.ic_action_star_w);
    	}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Handle item selection
		int id = item.getItemId();

		switch (id){

		case R.id.item_nikud:
			// Each toggle starts a fresh loader that replaces the whole text; the scroll offset is
			// not restored afterwards.
			if (showNikud){
				showMessageBox(getString(R.string.hiding_nikud));
				AsynTextLoader atl = new AsynTextLoader();
				atl.loadAsynText(this, tv, parashaId,false);
				item.setTitle(R.string.show_nikud);
				showNikud =false;
			}else{
				showMessageBox(getString(R.string.showing_nikud));
				AsynTextLoader atl = new AsynTextLoader();
				atl.loadAsynText(this, tv, parashaId,true);
				item.setTitle(R.string.hide_nikud);
				showNikud =true;
			}
			break;

		case R.id.item_auto_scroll:	
			// A running scroll is simply stopped. Otherwise the dialog opens with the saved speed,
			// and scrolling starts only when a value is chosen. If startAutoScrolling throws, the
			// title and the saved value stay unchanged.
			if (asv.isScrolling()){
				asv.stopAutoScrolling();
				item.setTitle(getString(R.string.start_auto_scroll));
			}else{
				AutoScrollDialog asd = new AutoScrollDialog(this);
				asd.setValue(ms.getAutoScrollValue());
				asd.setOnValueChangeListener(new  AutoScrollDialog.OnValueChangeListener() {
					@Override
					public void onValueChange(int value) {
						try{
							asv.startAutoScrolling(value);
							item.setTitle(R.string.stop_auto_scroll);
							ms.setAutoScrollValue(value);
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
				});
				asd.create().show();
			}
			break;
		case R.id.item_create_bookmark:
			// The insert is posted so the stored offset is read on the UI thread; the menu
			// switches to removal only after the insert.
			if (bm == BookmarkMode.CREATE_BOOKMARK){
				tv.post(new Runnable() {
					@Override
					public void run() {
						final Bookmark b = new Bookmark();
						b.setParashaId(parashaId);
						b.setScrollY(asv.getScrollY());
						BookmarksDataSource bds = new BookmarksDataSource(getApplicationContext());
						bds.open();
						bds.insert(b);

						updateBookmarkMI(BookmarkMode.REMOVE_BOOKMARK);

						AlertDialog.Builder dialog = new AlertDialog.Builder(ShowTextActivity.this);
						dialog.setMessage(R.string.bookmark_was_add);
						dialog.setPositiveButton(android.R.string.ok, null);
						dialog.create().show();
					}
				});
				
			}else{
				// Only the first stored bookmark with an equal ParashaId is deleted, yet the item
				// always switches back to creating.
				BookmarksDataSource bds = new BookmarksDataSource(this);
		    	bds.open();
		    	List<Bookmark> bookmarks = bds.getAll();
		    	for (int i = 0; i < bookmarks.size(); i++) {
		    		Bookmark bookmark = bookmarks.get(i);
		    		ParashaId bId = bookmark.getParashaId();
		    		if (parashaId.equals(bId)){
		    			bds.delete(bookmark);
		    			break;
		    		}
				}
		    	updateBookmarkMI(BookmarkMode.CREATE_BOOKMARK);
		    	
		    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(R.string.bookmark_was_remove);
				dialog.setPositiveButton(android.R.string.ok, null);
				dialog.create().show();
			}
			break;
		// Home leaves like back, saving the location, and returns true to consume the event.
		case android.R.id.home:
			finish();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);		
	}
}
