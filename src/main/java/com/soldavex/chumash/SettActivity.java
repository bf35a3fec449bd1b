/*
 * Presents a list of five settings and opens a dialog for whichever row is tapped: list pickers
 * for text size and font, on/off dialogs for night mode and text alignment, and a help message.
 * Each choice is written straight through MemorySettings when its dialog row or button is tapped,
 * so nothing waits to be saved on exit. Before showing, the pickers read the stored value and
 * color the current choice red. The screen is locked to portrait and kept awake while open.
 */
package com.soldavex.chumash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soldavex.chumash.settings.MemorySettings;

public class SettActivity extends Activity {

	private MemorySettings ms;
	private ListView lv;
	private ArrayAdapter<Object> arrayAdapter;
	private ArrayAdapter<CharSequence> adapter1;
	private ArrayAdapter<CharSequence> adapter2;

	/**
	 * Row order here fixes the switch positions in onItemClick: row 0 opens the size picker, 1 the
	 * font picker, 2 night mode, 3 alignment and 4 help.
	 */
	private String[] values = {"גודל טקסט", "גופן טקסט", "מצב לילה",
			"יישור טקסט", "עזרה"};
	private String[] fonts = {"Alef", "SIL Ezra", "tahoma", "freesanssubset", "DroidSansHebrew"};
	/**
	 * Parallel to sizesInt: the label at an index stands for the point size at the same index, so
	 * both arrays must keep the same length and order.
	 */
	private String[] sizesStr = {"קטן מאד", "קטן", "בינוני", "גדול", "גדול מאד"};
	private int[] sizesInt = {12, 15, 18, 21, 24};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sett);
		lv = (ListView) findViewById(R.id.listView1);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The reading screens read these settings through MemorySettings too.
		ms = new MemorySettings(this);
		arrayAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, values);
		lv.setAdapter(arrayAdapter);
		// Holds the plain font names; spinnerFontShow matches the stored font against these items
		// before it swaps in a highlighted adapter.
		adapter1 = new ArrayAdapter<CharSequence> (this, android.R.layout.simple_spinner_item, fonts);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {
				switch(position){
				case 0://text size
					spinnerSizeShow();
					break;
				case 1://text font
					spinnerFontShow();
					break;
				case 2://night mode
					String btText;
					// The button label reflects the state when the dialog opens: off or unset offers
					// to turn the mode on.
					if(!ms.getSaveNigthMode())btText = "הפעל";
					else btText = "הפסק";
					AlertDialog.Builder builder = new AlertDialog.Builder(SettActivity.this);
					builder.setTitle("מצב לילה");
					builder.setMessage("במצב לילה התפילות יוצגו אותיות לבנות על גבי רקע שחור. מצב זה מאפשר קריאה נוחה בלילה וחוסך בסוללה");
					builder.setIcon(R.drawable.night);
					builder.setPositiveButton(btText, 	new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Re-reads the stored value so the click flips it.
							ms.setSaveNigthMode(!ms.getSaveNigthMode());
							dialog.cancel();
						}
					});
					builder.setNeutralButton("ביטול", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// User cancelled the dialog
							dialog.cancel();
						}
					});
					builder.show();
					break;
				case 3://text align
					// btText is the local declared under case 2; the whole switch shares one
					// scope, so it is assigned here before use.
					if(!ms.getSaveAlignText())btText = "הפעל";
					else btText = "הפסק";
					AlertDialog.Builder builder2 = new AlertDialog.Builder(SettActivity.this);
					builder2.setTitle("יישור טקסט");
					builder2.setMessage("אם במכשירך הטקסטים מוצגים הפוך, שנה את מצב יישור טקסט");
					builder2.setIcon(android.R.drawable.ic_menu_sort_by_size);
					builder2.setPositiveButton(btText,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							// Same flip as night mode.
							ms.setSaveAlignText(!ms.getSaveAlignText());

							dialog.cancel();
						}
					});
					builder2.setNeutralButton("ביטול", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// User cancelled the dialog
							dialog.cancel();
						}
					});
					builder2.show();
					break;
				case 4: //help
					Help help = new Help (SettActivity.this);
					help.showHelpMessage();
					break;
				}

			}
		});
	}


	/**
	 * Builds styled copies of the size labels, colors the one whose point size equals the stored
	 * size, and shows them as a list dialog whose tapped index picks the new size. If the stored
	 * size is none of the five values, no row is colored.
	 */
	public void spinnerSizeShow(){
		Spannable[] spn = new Spannable[sizesStr.length];

		for (int i = 0; i < sizesStr.length; i++ )
			spn [i] = new SpannableString(sizesStr[i]);

		for (int i = 0; i < sizesStr.length; i++ ){
			if(sizesInt[i] == ms.getTextSize()){
				spn[i].setSpan(new ForegroundColorSpan
						(Color.RED), 0, sizesStr[i].length(), 0);
				break;
			}
		}
		adapter2 = new ArrayAdapter<CharSequence> (this, android.R.layout.simple_spinner_item, spn);
		AlertDialog selectSize =
				new AlertDialog.Builder(this)
		.setTitle("גודל")
		.setIcon(android.R.drawable.ic_menu_sort_alphabetically)
		.setAdapter(adapter2, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which indexes sizesInt directly, so tapping the third row stores 18.
				ms.setTextSize(sizesInt[which]);
				dialog.cancel();
				dialog.dismiss();
			}
		}).create();
		selectSize.show();
	}

	public void spinnerFontShow(){
		Spannable[] spn = new Spannable[fonts.length];

		for (int i = 0; i < fonts.length; i++ )
			spn [i] = new SpannableString(fonts[i]);

		for (int i = 0; i < fonts.length; i++ ){
			// Stops at the first matching name; a stored font that is not in the list leaves every
			// row uncolored.
			if(adapter1.getItem(i).toString().equals(ms.getFont())){
				spn[i].setSpan(new ForegroundColorSpan
						(Color.RED), 0, fonts[i].length(), 0);
				break;
			}
		}
		// After this reassignment, the click handler and any later call read the styled items;
		// toString still yields the plain name, so matching and storing keep working.
		adapter1 = new ArrayAdapter<CharSequence> (this, android.R.layout.simple_spinner_item, spn);
		AlertDialog selectFont =
				new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_menu_sort_alphabetically)
		.setTitle("גופן")
		.setAdapter(adapter1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Stores the plain font name, since toString drops the color span.
				ms.setFont(adapter1.getItem(which).toString());
				dialog.cancel();
				dialog.dismiss();
			}
		}).create();
		selectFont.show();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated menu be shown.
		getMenuInflater().inflate(R.menu.sett, menu);
		return true;
	}

}
