/*
 * Coordinates the dedications feature: it keeps a local list of dedications fresh, shows it, sells
 * a dedication plan and submits the buyer's form. initilaze resets the loaded flag, downloads the
 * list when the stored file is older than three days and starts billing setup, which the later
 * purchase relies on. Lists reach the single OnLoadHakdashot listener either from the stored file
 * through requestLoadHakdashot or from a finished download. A purchase runs showHakdashotDialog,
 * then showBillingHakdashotDialog, a fresh plans download, a choice dialog and the BillingManager
 * purchase; on success it opens HakdashaFormActivity, which later calls sendRequestHakdashaForm.
 */
package heb.apps.hakdashot;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.util.Log;

import heb.apps.billing.manager.BillingManager;

import java.io.File;
import java.util.ArrayList;

public class HakdashotManager {
	private static final String HAKDASHOT_PLANS_CACHE_FILE = "hakdashot_plans.xml";
	private static final String HAKDASHOT_FILE = "hakdashot.txt";
	private static final String HAKDASHOT_DIR = "hakdashot";
	private static final String TAG = "HakdashotManager";
	public static final String DOMAIN = "https://apps-host.example/apps/hakdashot/";
	public static final String DOMAIN_FILE_GET_HAKDASHOT = "get_hakdashot_xml.php";
	public static final String DOMAIN_FILE_HAKDASHOT_PLANS = "hakdashot_plans.xml";
	public static final String DOMAIN_FILE_REQUEST_HAKDASHA = "request_hakdasha.php";
	/**
	 * 3*24*60*60*1000 = 259,200,000 ms, which stays within int range, so the int multiplication
	 * does not overflow before being widened to long.
	 */
	private static final long TIME_RELOAD_HAKDASHOT = 3 * 24 * 60 * 60 * 1000;//3 days
	/**
	 * Set once a list has reached the listener, and cleared again by initilaze.
	 */
	private boolean hakdashotAreLoaded;
	private OnLoadHakdashot olh = null;
	private Activity activity;
	private BillingManager bm;
	/**
	 * Index chosen in the plans dialog; the Next button reads it.
	 */
	private int selectedHakdashotItem;
	/**
	 * Stored by showBillingHakdashotDialog and passed on to the purchase flow when the buyer
	 * confirms a plan.
	 */
	private int billingRequestCode;
	
	public HakdashotManager(Activity activity,String base64EncodedPublicKey) {
		this.activity = activity;
		bm = new BillingManager(activity, base64EncodedPublicKey);
	}
	
	/**
	 * File.lastModified returns 0 for a missing file, so the first run always downloads; a file
	 * last modified four days ago is also past the three-day limit and gets fetched again.
	 */
	public void initilaze(){
		hakdashotAreLoaded = false;
		File hcf = getHakdashotFile();
		if(System.currentTimeMillis() > hcf.lastModified() + TIME_RELOAD_HAKDASHOT){
			downloadHakdashot();
		}
		bm.setup();
	}
	
	public void showBillingHakdashotDialog(int billingRequestCode){
		this.billingRequestCode = billingRequestCode;
		// The plans are downloaded fresh each time, behind a progress dialog, before the choice
		// dialog opens.
		downloadHakdashotPlans();
	}
	
	private void downloadHakdashotPlans(){
		File hpFile = getHakdashotPlansCacheFile();
		DownloadFileTask dft = new DownloadFileTask();
		dft.startDownloadFileWithDialog(activity, activity.getString(R.string.load), DOMAIN +
				DOMAIN_FILE_HAKDASHOT_PLANS, hpFile, 
				new DownloadFileTask.RequestListener() {
					
					@Override
					public void onError(String errorMessage) {
						Log.e(TAG, "error: "+errorMessage);
						showErrorDialog();
					}

					@Override
					public void onDownloadComplete(File file) {
						Log.v(TAG, "download HakdashotPlans completed");
						HakdashotPlansXmlParser hpxp = new HakdashotPlansXmlParser(file);
						ArrayList<HakdashaPlan> hakdashotPlans = hpxp.getHakdashotPlans();
						// A null or empty parse result gets the same error dialog as a failed
						// download.
						if(hakdashotPlans != null && hakdashotPlans.size() > 0){
							showHakdashotPlansDialog(hakdashotPlans);
						}else{
							Log.e(TAG, "can't read "+DOMAIN_FILE_HAKDASHOT_PLANS);
							showErrorDialog();
						}
					}
				});
	}
	
	
	
	public void showHakdashotPlansDialog(final ArrayList<HakdashaPlan> hakdashotPlans){
		final CharSequence[] items = new CharSequence[hakdashotPlans.size()];
		for(int i=0;i<items.length;i++){
			HakdashaPlan hp = hakdashotPlans.get(i);
			// Each row reads as "name (price)".
			String text = hp.getName()+" ("+hp.getPrice()+")";
			items[i] = new SpannableString(text);
		}
		// Resetting the index to 0 matches the first row, which the dialog preselects; otherwise
		// an earlier choice could carry over while row 0 is shown.
		selectedHakdashotItem = 0;
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(R.string.add_hakdasha);
		dialog.setSingleChoiceItems(items, selectedHakdashotItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectedHakdashotItem = which;
			}
		});
		dialog.setPositiveButton(R.string.next, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HakdashaPlan hp = hakdashotPlans.get(selectedHakdashotItem);
				final String sku = hp.getSku();
				// Purchase errors are only logged; on success the form activity starts with the
				// SKU under HakdashaFormActivity.SKU_ID.
				bm.launchPurchaseFlow(activity, sku, billingRequestCode, new BillingManager.BillingListener() {
					@Override
					public void onPurchaseSuccess() {
						Log.v(TAG,"Purchase Success!");
						Intent i = new Intent(activity,HakdashaFormActivity.class);
						i.putExtra(HakdashaFormActivity.SKU_ID, sku);
						activity.startActivity(i);
					}				
					@Override
					public void onError(String errorMessage) {
						Log.e(TAG, "error: "+errorMessage);
					}
				});
			}
		});
		dialog.setNegativeButton(android.R.string.cancel,null);
		dialog.create().show();
	}

	/**
	 * file the hakdashot is download , load to App
	 * @param olh
	 */
	public void requestLoadHakdashot(OnLoadHakdashot olh){
		// The listener is stored even when a list was already delivered, so a download that
		// completes later still reaches it.
		this.olh = olh;
		//if hakdashot not loaded ...
		if(!hakdashotAreLoaded){
			File file = getHakdashotFile();
			// Without a file nothing is delivered now; the listener waits for a download started
			// by initilaze, if there is one.
			if(file.exists()){
				HakdashotXmlParser hxp = new HakdashotXmlParser(file);
				ArrayList<String> hakdashot = hxp.getHakdashot();
				olh.onLoadHakdashot(hakdashot);
				hakdashotAreLoaded = true;
			}else{
				Log.e(TAG, "Can't load Hakdashot. Hakdashot file don't exit");
			}
		}
	}

	private void downloadHakdashot(){
		Log.v(TAG, "start download Hakdashot");
		File hcf = getHakdashotFile();
		DownloadFileTask dft = new DownloadFileTask();
		dft.startDownloadFile(DOMAIN +
				DOMAIN_FILE_GET_HAKDASHOT, hcf, 
				new DownloadFileTask.RequestListener() {
			@Override
			public void onError(String errorMessage) {
				Log.e(TAG, "error: "+errorMessage);
			}
			@Override
			public void onDownloadComplete(File file) {
				Log.v(TAG, "download Hakdashot completed");
				HakdashotXmlParser hxp = new HakdashotXmlParser(file);
				ArrayList<String> hakdashot = hxp.getHakdashot();
				// This callback delivers the new list whether or not an older copy was already
				// delivered, so the listener may get the list twice.
				if(hakdashot != null && hakdashot.size() > 0){
					if(olh != null){
						olh.onLoadHakdashot(hakdashot);
						hakdashotAreLoaded = true;
					}
				}else{
					Log.e(TAG, "can't read hakdashot.xml");
					// The unreadable file has already replaced the previous copy, so deleting it
					// leaves no file at all; lastModified then reads 0, and the next initilaze
					// downloads again.
					file.delete();
				}
			}
		});
	}
	
	public void sendRequestHakdashaForm(String phpRequestData,final OnFinish onFinish){
		// The parameter string is appended right after the script name, with nothing inserted
		// between them.
		String urlSpec = DOMAIN+DOMAIN_FILE_REQUEST_HAKDASHA+phpRequestData;
		PhpRequestTask prt = new PhpRequestTask();
		prt.startPhpRequestWithDialog(activity, activity.getString(R.string.sending_form), urlSpec,
				new PhpRequestTask.RequestListener() {
					@Override
					public void onRequestComplete(String result) {
						Log.v(TAG, "request Hakdasha result is: "+result);
						// Success is recognised only by this marker text in the response; any
						// other response shows the connection error dialog.
						if(result.contains("Hakdashot result = true")){
							AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
							dialog.setTitle(R.string.form_complete_title);
							dialog.setMessage(R.string.form_complete_message);
							dialog.setIcon(R.drawable.ic_action_tick);
							// onFinish runs only when the success dialog is dismissed; in the form
							// activity this closes the form.
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									onFinish.onFinish();
								}
							});
							dialog.setPositiveButton(android.R.string.ok, null);
							dialog.create().show();
						}else{
							showErrorDialog();
						}
					}
					@Override
					public void onError(String errorMessage) {
						Log.e(TAG, "error: "+errorMessage);
						showErrorDialog();
					}
				});
	}
	
	
	
	public void showHakdashotDialog(int billingRequestCode){
		HakdashotDialog hd = new HakdashotDialog(activity, this,billingRequestCode);
		hd.create().show();
	}

	public BillingManager getBillingManager() {
		return bm;
	}
	
	/**
	 * Every failure path shares this one dialog: a connection error with a single OK button.
	 */
	public void showErrorDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(R.string.error);
		dialog.setMessage(R.string.error_connection);
		dialog.setIcon(R.drawable.ic_action_cancel);
		dialog.setNegativeButton(android.R.string.ok, null);
		dialog.create().show();
	}
	
	public File getHakdashotPlansCacheFile(){
		// The plans file sits in the cache directory and is fetched again for each purchase, while
		// the dedications file stays in the private directory from getHakdashotDir.
		return new File(activity.getCacheDir()+"/"+HAKDASHOT_PLANS_CACHE_FILE);
	}
	
	public File getHakdashotFile(){
		File dir = getHakdashotDir();
		return new File(dir, HAKDASHOT_FILE);
	}

	public File getHakdashotDir() {
		return activity.getDir(HAKDASHOT_DIR, Context.MODE_PRIVATE);
	}

	
	public static interface OnLoadHakdashot{
		public void onLoadHakdashot(ArrayList<String> hakdashot);
	}

	public static interface OnFinish{
		public void onFinish();
	}
	
	
	
	
}
