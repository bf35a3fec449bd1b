/*
 * Shows a help dialog whose title carries the installed version name and whose body is the asset
 * text/help.txt, turned into rich text by TextBuilder. The OK button just closes the dialog. The
 * other button opens a chooser of apps that handle a mailto address, with the app name as the
 * subject. loadAssetsFile reads the asset through the same context that the constructor stores.
 */
package com.soldavex.chumash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class Help {
	
	private Context context;
	
	public Help(Context context) {
		this.context = context;
	}
	
	public void showHelpMessage() {
		
		// Used as the title's version if the package lookup fails.
		String verison="1";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			verison = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		AlertDialog.Builder  builder = new AlertDialog.Builder (context);
		
		builder.setTitle("עזרה - גרסה "+verison);

		builder.setIcon(android.R.drawable.ic_dialog_info);
		
		builder.setMessage(TextBuilder.buildRichText(loadAssetsFile("text/help.txt")));
		
		builder.setPositiveButton(android.R.string.ok,null);
		
		builder.setNegativeButton("שליחת איימל", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_SENDTO with a mailto URI limits the chooser to mail apps.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
			            "mailto","contact@torah-tools.example", null));
			    emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
			    context.startActivity(Intent.createChooser(emailIntent, ""));
				
			}
		});
		
		    builder.create().show();
	}
	
	/**
	 * Returns null when the asset can't be opened or read.
	 */
	private String loadAssetsFile( String path) {
		String text=null;
		try {
			InputStream is = context.getAssets().open(path);
			// The buffer is sized from available(), filled by one read(), then decoded as UTF-8.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			text = new String(buffer, "utf-8");
		}	catch (IOException e) {
								e.printStackTrace();
							}
		return text;
	}
}
