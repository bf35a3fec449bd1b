/*
 * Wraps an in-app billing helper so a caller can buy a product and have it consumed through one
 * chain of callbacks. setup starts the helper, and launchPurchaseFlow stores the SKU and the
 * listener in fields that the three chained callbacks read later. A finished purchase triggers an
 * inventory query, that query triggers consumption of the SKU's purchase, and the consumption
 * outcome reaches the listener. The purchase result only arrives if the host activity forwards its
 * activity result through handleActivityResult.
 */
package heb.apps.billing.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import heb.apps.billing.util.IabHelper;
import heb.apps.billing.util.IabResult;
import heb.apps.billing.util.Inventory;
import heb.apps.billing.util.Purchase;

public class BillingManager {
	private static final String TAG = "heb.apps.billing.manager";
	private Context context;
	private String itemSku;
	private IabHelper iabHelper; 
	/**
	 * Listener of the most recent launchPurchaseFlow call, which every callback below reports to;
	 * a second launch before the first ends redirects the first one's outcome.
	 */
	private BillingListener bl;
	
	public BillingManager(Context context,String base64EncodedPublicKey) {
		this.context = context;
		iabHelper = new IabHelper(context, base64EncodedPublicKey);
		iabHelper.enableDebugLogging(true, TAG);
	}
	/**
	 * The setup result is only logged, so no listener ever hears of a failed setup.
	 */
	public void setup(){
		iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isFailure()) {
					Log.d(TAG, "In-app Billing is set up OK");
				} else {
					Log.d(TAG, "In-app Billing setup failed: " + result);
				}
			}
		});
	}
	public void launchPurchaseFlow(Activity act,String sku,int requestCode,BillingListener bl){
		itemSku = sku;
		this.bl = bl;
		// Any exception from the helper becomes an onError call instead of propagating to the
		// caller.
		try{
			iabHelper.launchPurchaseFlow(act, sku, requestCode, mPurchaseFinishedListener);
		}catch(Exception e){
			bl.onError("can't launch paurchase flow");
		}
	}
	public boolean handleActivityResult(int requestCode,int resultCode,Intent data){
		return iabHelper.handleActivityResult(requestCode,resultCode,data);
	}
	
	public void dispose(){
		iabHelper.dispose();
	}
	
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
	= new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{            
			// A successful purchase whose SKU differs from the stored one matches neither branch,
			// so the listener gets no call.
			if (result.isFailure()) {
				bl.onError("Purchase failure");
			}      
			else if (purchase.getSku().equals(itemSku)) {
				// consume the item and make a purchase
				Log.d(TAG,"purchase process");
				consumeItem();
			}
		}
	};
	
	private void consumeItem() {
		iabHelper.queryInventoryAsync(mReceivedInventoryListener);
	}
	
	private IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener
	= new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			if (result.isFailure()) {
				bl.onError("received inventory failure");
			}
			else {
				Log.d(TAG,"consume");
				// The stored SKU picks the purchase out of the fresh inventory, so the item just
				// bought is the one consumed.
				iabHelper.consumeAsync(inventory.getPurchase(itemSku),mConsumeFinishedListener);
			}
		}
	};
	
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
			new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			// Success is reported only after consumption has finished, not when the purchase
			// itself completes.
			if (result.isSuccess()) {
				Log.d(TAG,"Success!");
				bl.onPurchaseSuccess();
			} else {
				bl.onError("consume not Success");
			}
		}
	};
	
	
	public interface BillingListener{
		public void onPurchaseSuccess();
		public void onError(String err);
	}

}
