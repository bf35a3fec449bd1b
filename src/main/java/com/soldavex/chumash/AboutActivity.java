/*
 * Shows the about screen: an HTML asset rendered in a text view styled from MemorySettings, plus a
 * button that opens the contact-us dialog. Links in the text are clickable, the screen stays on
 * while the activity is visible, and the action bar home item closes it.
 */
package com.soldavex.chumash;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldavex.chumash.settings.MemorySettings;

public class AboutActivity extends ActionBarActivity {
    private TextView tv_about;
    private Button bt_contactAs;
    private ScrollView sv_about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        tv_about = (TextView) findViewById(R.id.textView_about);
        bt_contactAs = (Button) findViewById(R.id.button_contact_us);
        sv_about = (ScrollView) findViewById(R.id.scrollView_about);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// Screen always on
        // Without a LinkMovementMethod, links produced by Html.fromHtml would be drawn but would
        // not respond to taps.
        tv_about.setMovementMethod(LinkMovementMethod.getInstance());

        MemorySettings ms = new MemorySettings(this);
        // The stored font name is the base name of a .ttf file under assets/fonts, so the same
        // setting picks the typeface here as elsewhere.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + ms.getFont() + ".ttf");
        tv_about.setTypeface(tf);
        tv_about.setTextSize(ms.getTextSize());
        // When the setting is on, the text is pushed to the left edge; otherwise the layout's own
        // gravity stays.
        if(ms.getSaveAlignText()){
            tv_about.setGravity(Gravity.LEFT);
        }

        tv_about.setText(Html.fromHtml(AssetFile.readAssetFile(this, "text/about.htm")));
        bt_contactAs.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showContactAsDialog();
            }
        });
    }

    private void showContactAsDialog() {
        ContactUsDialog cad = new ContactUsDialog(this);
        AlertDialog ad = cad.create();
        ad.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;

        switch (item.getItemId()) {
            // The action bar's up/home button just closes this screen; every other item goes to
            // the default handling.
            case android.R.id.home:
                finish();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }
}
