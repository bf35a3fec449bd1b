/*
 * A centered, black-text TextView that cycles through a list of strings, rescheduling itself on
 * the view's Handler after each delay. loadHakdashot stops any pending cycle, resets the index and
 * posts the first step at once. run shows the next string and wraps to the start after the last
 * one. The loop continues until stop removes the pending callback.
 */
package heb.apps.hakdashot;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;

public class HakdashotSwitchView extends TextView implements Runnable {

	private long delayMillis;

	private Handler handler;
	private ArrayList<String> hakdashot;

	/**
	 * Index of the string last shown; -1 means the next run shows element 0.
	 */
	private int currentMessageIndex;

	/* CONSTRUCTORS */

	public HakdashotSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
		init();
	}

	public HakdashotSwitchView(Context context, AttributeSet attrs) {

		super(context, attrs);
		init();
	}

	public HakdashotSwitchView(Context context) {

		super(context);
		init();
	}

	/* METHODS */

	protected void init() {

		handler = new Handler();

		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);

		currentMessageIndex = -1;
		// Default interval of 4000 ms; setRefreshTime takes effect from the next reschedule.
		delayMillis = 2000 * 2;
	}

	public void loadHakdashot(ArrayList<String> hakdashot) {

		stop();

		// A null or empty list leaves the view stopped with its previous list and text, and only
		// logs an error.
		if ((hakdashot == null) || (hakdashot.size() <= 0)) {

			Log.e("HakdashotSwitchView", "Hakdashot is empty. can't load Hakdashot");
		} else {

			this.hakdashot = hakdashot;

			currentMessageIndex = -1;
			handler.post(this);
		}

	}

	public void stop() {

		handler.removeCallbacks(this);
	}

	public void setRefreshTime(long delayMillis) {

		this.delayMillis = delayMillis;
	}

	public long getRefreshTime() {

		return delayMillis;
	}

	/* RUNNABLE IMPLEMENT METHODS */

	public void run() {

		currentMessageIndex++;
		setText(hakdashot.get(currentMessageIndex));

		// Wrap example: with 3 strings, after showing index 2 the index is set back to -1, so the
		// next run shows index 0.
		if (hakdashot.size() == currentMessageIndex + 1) {

			currentMessageIndex = -1;
		}

		handler.postDelayed(this, delayMillis);
	}
}
