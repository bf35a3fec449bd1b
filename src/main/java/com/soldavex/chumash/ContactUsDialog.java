/*
 * Builds an email dialog: the user types into a text box, and the send button opens a mailto
 * intent through a chooser, with the app name as subject and a body made of the message followed
 * by the Android version, device model and screen size. An empty message sends nothing and shows a
 * toast instead. The caller still has to create and show the dialog.
 */
package com.soldavex.chumash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

public class ContactUsDialog extends AlertDialog.Builder {

    public ContactUsDialog(final Context context) {
        super(context);
        // White background and black text are set explicitly, independent of the dialog theme.
        final EditText et_content = new EditText(context);
        et_content.setBackgroundColor(Color.WHITE);
        et_content.setTextColor(Color.BLACK);
        et_content.setMinLines(3);
        setTitle(context.getString(R.string.contact_us));
        setMessage(context.getString(R.string.content));
        setIcon(android.R.drawable.ic_dialog_email);
        setView(et_content);

        setPositiveButton(context.getString(R.string.send_message), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only an empty string is rejected; whitespace-only text still counts as a
                // message.
                if (et_content.getText().toString().length() > 0) {
                    // ACTION_SENDTO with a mailto URI targets email apps; the address comes from
                    // resources.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", context.getString(R.string.email_address), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                    String content = et_content.getText().toString();
                    String androidVersionLabel = context.getString(R.string.android_version) + ": ";
                    String androidVersion = Build.VERSION.RELEASE;
                    String modelLabel = context.getString(R.string.model) + ": ";
                    String model = Build.MODEL;
                    String resolutionLabel = context.getString(R.string.resolution) + ": ";
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);
                    String width = String.valueOf(metrics.widthPixels);
                    String height = String.valueOf(metrics.heightPixels);
                    String pixels = " " + context.getString(R.string.pixels);
                    // The message is followed by three blank lines, then the version, model and
                    // resolution lines, each with a label from string resources; for example width
                    // 1080 and height 1920 give 1080*1920 followed by the pixels label.
                    emailIntent.putExtra(Intent.EXTRA_TEXT, content + "\n\n\n\n" + androidVersionLabel + androidVersion +
                            "\n" + modelLabel + model + "\n" + resolutionLabel + width + "*" + height + pixels);
                    context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_message) + " " + context.getString(R.string.via)));
                } else {
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.fill_message), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
