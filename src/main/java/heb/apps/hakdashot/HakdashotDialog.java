/*
 * Builds the dialog that shows the current dedications and offers to buy one. The locally stored
 * dedications file, if it exists, becomes a bulleted message with a blank line between entries.
 * The buy button hands off to HakdashotManager.showBillingHakdashotDialog with the given request
 * code.
 */
package heb.apps.hakdashot;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;

public class HakdashotDialog extends AlertDialog.Builder{

	public HakdashotDialog(Context context,final HakdashotManager hm,final int billingRequestCode) {
		super(context);
		setTitle(R.string.hakdashot);
		File hakdashotFile = hm.getHakdashotFile();
		// Without the file the dialog shows only its title and buttons.
		if(hakdashotFile.exists()){
			HakdashotXmlParser hxp = new HakdashotXmlParser(hakdashotFile);
			ArrayList<String> hakdashot = hxp.getHakdashot();
			StringBuilder sb = new StringBuilder();
			for(String hakdasha:hakdashot){
				sb.append("• ");
				sb.append(hakdasha);
				sb.append("\n\n");
			}
			setMessage(sb);
		}
		
		setPositiveButton(R.string.buy_hakdasha, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hm.showBillingHakdashotDialog(billingRequestCode);
			}
		});
		setNegativeButton(android.R.string.cancel, null);
	}

}
