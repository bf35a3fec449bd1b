/*
 * A centered TextView that rotates through Message objects, applying each message's colors,
 * optional link and press color. loadMessages stops the current cycle, replaces the list and posts
 * the first step. run shows the next message, wraps to the start after the last one, and reposts
 * itself after delayMillis on the view's Handler. showMessage clears the click or touch listener
 * when a message has no link or press color, so the previous message's behavior is not left
 * attached.
 */
package heb.apps.messages;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class MessageView extends TextView implements Runnable {

	private long delayMillis;

	private Handler handler;
	private ArrayList<Message> messages;

	private int currentMessageIndex;

	/* CONSTRUCTORS */

	public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
		init();
	}

	public MessageView(Context context, AttributeSet attrs) {

		super(context, attrs);
		init();
	}

	public MessageView(Context context) {

		super(context);
		init();
	}

	/* METHODS */

	protected void init() {

		handler = new Handler();
			
		setGravity(Gravity.CENTER);

		currentMessageIndex = -1;
		// Default rotation interval of 8000 ms, changeable through setMessageRefreshTime.
		delayMillis = 8 * 1000;
	}

	public void showMessage(Message message) {

		final int textColor = message.getTextColor();
		
		setTextColor(textColor);
		setBackgroundColor(message.getBackgroundColor());
		
		final String text = message.getText();
		SpannableString ss = new SpannableString(text);
		final String link = message.getLink();
		// A non-empty link underlines the whole text and makes a click open it with ACTION_VIEW;
		// an empty one removes any click listener set for an earlier message.
		if (CustomString.isEmpty(link) == false) {

			try {

				Uri uri = Uri.parse(link);
				final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
				
				UnderlineSpan underlineSpan = new UnderlineSpan();
				ss.setSpan(underlineSpan, 0, text.length(), 0);

				setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						try {

							// No app handling the link raises ActivityNotFoundException; it is
							// printed and the click does nothing.
							getContext().startActivity(intent);

						} catch (ActivityNotFoundException e) {

							e.printStackTrace();
						}
					}
				});

			} catch (Exception e) {

				e.printStackTrace();
			}

		} else {

			setOnClickListener(null);
		}
		
		final int textClickColor = message.getTextClickColor();
		// A press color of 0 is treated as unset: no touch listener is installed, and the text
		// keeps its normal color while pressed.
		if (textClickColor != 0) {
			
			setOnTouchListener(new OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						
						setTextColor(textClickColor);
					} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						
						setTextColor(textColor);
					}
					
					// Returning false leaves the event unconsumed, so the click listener still
					// receives the tap.
					return false;
				}
			});
		} else {
			
			setOnTouchListener(null);
		}

		// SPANNABLE keeps the underline span attached to the displayed text.
		setText(ss, BufferType.SPANNABLE);
	}
	
	public void loadMessages(ArrayList<Message> messages) {

		stop();

		// A null or empty list leaves the cycle stopped and the previous messages in place,
		// without logging.
		if ((messages != null) && (messages.size() > 0)) {

			this.messages = messages;

			currentMessageIndex = -1;
			handler.post(this);
		}
	}

	public void stop() {

		handler.removeCallbacks(this);
	}

	public void setMessageRefreshTime(long delayMillis) {

		this.delayMillis = delayMillis;
	}

	public long getMessageRefreshTime() {

		return delayMillis;
	}

	/* RUNNABLE IMPLEMENT METHODS */

	public void run() {

		currentMessageIndex++;
		showMessage(messages.get(currentMessageIndex));

		// Wrap example: with 2 messages, showing index 1 resets the index to -1, so the next run
		// shows message 0 again.
		if (messages.size() == currentMessageIndex + 1) {

			currentMessageIndex = -1;
		}

		handler.postDelayed(this, delayMillis);
	}
}
