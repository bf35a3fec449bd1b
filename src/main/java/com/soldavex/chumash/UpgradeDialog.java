/*
 * Builds an alert dialog whose message comes from the text asset upgrade.txt. Its positive button
 * opens a store page for another package through a market URI, and cancel only closes the dialog.
 * If no installed activity handles that URI, openMarket catches the ActivityNotFoundException and
 * shows a short error toast.
 */
package com.soldavex.chumash;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class UpgradeDialog extends AlertDialog.Builder{

	public UpgradeDialog(final Context context) {
		super(context);
		setTitle(R.string.remove_ads);
		String message = AssetFile.readAssetFile(context, "text/upgrade.txt");
		setMessage(message);
		setIcon(R.drawable.ic_action_halt);
		
		setPositiveButton(R.string.remove_ads_discription, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				openMarket(context,"heb.apps.chumashplus");
			}
		});
		
		setNegativeButton(android.R.string.cancel, null);
	
	}


	private void openMarket(Context context, String appPackage) {
		Uri uri = Uri.parse("market://details?id=" + appPackage);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
		    context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
		    Toast.makeText(context.getApplicationContext(), context.getString(R.string.error_market), Toast.LENGTH_SHORT).show();
		}
	}

	
}
