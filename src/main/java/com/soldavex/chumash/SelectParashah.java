/*
 * Lists the portions of one book as buttons and opens the chosen one in ShowTextActivity. onCreate
 * reads the book number from the "numBook" extra and builds a scrolling column of buttons in code
 * inside the layout's rl container. It also adds an about button, whose dialog has tappable links,
 * and pins a banner ad to the bottom. All portion buttons share one listener that reads the
 * portion number from the clicked button's id. The ad's pause, resume and destroy are forwarded
 * from the activity's lifecycle.
 */
package com.soldavex.chumash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SelectParashah extends Activity {
	
    private LinearLayout ll;
    /**
     * Shared by all portion buttons; the about button gets its own listener.
     */
    private View.OnClickListener btClick;
    /**
     * Only numBook comes from the intent; numParashah is set on each click and scrollY stays 0.
     */
    private ParashahID parashahId;
    private AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_select_parashah);
		
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.rl);
		
	    //lock portrait orientation and keep the screen on
	  	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	  	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	  	
	  	Bundle extras = getIntent().getExtras();
		// A missing "numBook" key yields 0, and getBookName then throws on index -1.
		parashahId=new ParashahID (extras.getInt("numBook"),0,0);
		this.setTitle(parashahId.getBookName());
		
		btClick =new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent secAct=new Intent(SelectParashah.this,ShowTextActivity.class);
				// Each button's id is its 1-based portion number, set in the loop below. The
				// shared parashahId is overwritten on every click before the id is built.
				parashahId.numParashah=v.getId();
				// The extra is a constant 1 followed by book and portion, e.g. the third button of
				// book 3 sends {1, 3, 3}.
				secAct.putExtra(ShowTextActivity.TEXT_ID, new int[]{1, parashahId.numBook, parashahId.numParashah});
				startActivity(secAct);					
			}
		};
				
		ScrollView s=new ScrollView(this);
		s.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ll=new LinearLayout(this);
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.setOrientation(LinearLayout.VERTICAL);
		s.addView(ll);
		
		// These are the same lists, in the same order, as ParashahID.getParashahName. They must
		// stay in step because a button's position becomes its portion number.
		String[] btNames = null;
		switch(this.parashahId.numBook){	
		case 1:
			btNames=new String[]{"בראשית","נח","לך לך","וירא","חיי שרה","תולדות","ויצא","וישלח","וישב","מקץ","ויגש","ויחי"};
			break;
		case 2:
			btNames=new String[]{"שמות","וארא","בא","בשלח","יתרו","משפטים","תרומה","תצוה","כי תישא","ויקהל","פקודי"};
			break;
		case 3:
			btNames=new String[]{"ויקרא","צו","שמיני","תזריע","מצרע","אחרי מות","קדושים","אמור","בהר","בחוקותי"};
			break;
		case 4:
			btNames=new String[]{"במדבר","נשא","בהעלתך","שלח לך","קרח","חוקת","בלק","פנחס","מטות","מסעי"};
			break;
		case 5:
			btNames=new String[]{"דברים","ואתחנן","עקב","ראה","שופטים","כי תצא","כי תבא","ניצבים","וילך","האזינו","וזאת הברכה"};
			break;
		}
		
		for(int i=0;i<btNames.length;i++){
			Button bt=new Button(this);
			bt.setText(btNames[i]);
			// Ids start at 1 to match the 1-based portion numbers.
			bt.setId(i+1);
			bt.setOnClickListener(btClick);
			ll.addView(bt);
		}
		
		// Added after the loop and given no id, so it never reaches btClick.
		Button bt=new Button(this);
		bt.setText("אודות");
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
						        
				    AlertDialog d = new AlertDialog.Builder (SelectParashah.this)
				    		.setPositiveButton(android.R.string.ok, null)
				    		.setMessage(Html.fromHtml("הלימוד באפליקצייה זו מוקדש לרפואת פלוני אלמוני<br>"+
				    							"<a href='https://torah-tools.example/'>עוד אפליקציות שלנו...</a><br><br>"+
				    							"יש לך רעיון לאפליקצייה יהודית? מצאת באג? שאלה? אל תהסס/י ליצור עימנו קשר! כן ניתן ליצור עימנו קשר כדי להקדיש את הלימוד באפליקציות לעילוי נשמה, לרפואה ולהצלחה:<br>"+
				    							"<a href='https://torah-tools.example/contact'>יצירת קשר...</a><br><br>"+
				    							"על מנת לעזור לנו להמשיך ולהפיץ אפליקציות יהודיות למען זיכוי הרבים נודה על כל תרומה: " + "<a href='https://torah-tools.example/donations'>לתרומות...</a><br><br>"+
				    							"נשמח אם תדרג/י את האפליקצייה שלנו:<br>"+
				    							"<a href='https://play.google.com/store/apps/details?id=com.soldavex.chumash'>דרג/י אותנו</a>"))
				            .create();
				    d.show();
				    ((TextView)d.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());

				
			}
		});
		ll.addView(bt);
		
		rl.addView(s);
		
		// Added to rl after the scroll view and aligned to the parent's bottom, so the banner sits
		// over the end of the list.
		this.mAdView = new AdView(this);
		this.mAdView.setAdUnitId(this.getResources().getString(R.string.ad_unit_id));
		this.mAdView.setAdSize(AdSize.BANNER);
		RelativeLayout.LayoutParams lp = 
		        new RelativeLayout.LayoutParams(
		                ViewGroup.LayoutParams.FILL_PARENT, 
		                ViewGroup.LayoutParams.WRAP_CONTENT);
		
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(this.mAdView, lp);
		// A failed load is only logged, so the rest of the screen still appears.
		try {	        
			this.mAdView.loadAd(new AdRequest.Builder().build());
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		

				
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select_parashah, menu);
		return true;
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    if (mAdView != null) {
	        mAdView.resume();
	    }
	}

	@Override
	public void onPause() {
	    // Paused before the superclass call so the banner stops work while the activity is hidden.
	    if (mAdView != null) {
	        mAdView.pause();
	    }
	    super.onPause(); 
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
	    if (mAdView != null) {
	        mAdView.destroy();
	    }
	    super.onDestroy();
	}

}
