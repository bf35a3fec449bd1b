/*
 * Builds a dialog whose seek bar picks the auto-scroll speed in MAX_PROGRESS + 1 steps; the caller
 * sets the current speed, then registers a listener that gets the chosen speed only when OK is
 * pressed.
 */
package com.soldavex.chumash;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

public class AutoScrollDialog extends AlertDialog.Builder {
    public static final int MAX_PROGRESS = 20;
    private SeekBar sb;

    public interface OnValueChangeListener {
        void onValueChange(int value);
    }

    public AutoScrollDialog(Context context) {
        super(context);
        setTitle(R.string.auto_scroll);
        setMessage(R.string.auto_scroll_message);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.asv_dialog, null);
        sb = (SeekBar) v.findViewById(R.id.seekBar1);
        sb.setMax(MAX_PROGRESS);
        setView(v);
    }

    public void setValue(int value) {
        // Inverse of the OK mapping: 10 px/sec becomes progress 4, and an odd value rounds down,
        // so 11 also gives (11-2)/2 = 4.
        int progress = ((value-2)/2);
        sb.setProgress(progress);
    }

    public void setOnValueChangeListener(final OnValueChangeListener ovcl) {
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Speeds are always even, which is what AutoScrollView.startAutoScrolling accepts.
                int value = (sb.getProgress() * 2 + 2); // from 2 to 42 px/sec
                ovcl.onValueChange(value);
            }
        });
        setNegativeButton(android.R.string.cancel, null);
    }
}
