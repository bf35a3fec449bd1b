/*
 * Breadcrumb row that inserts each new title at child index 0, preceded by a " < " separator after
 * the first, so the newest title sits at the start of the row. Each title's view id is its depth,
 * which a click hands to the listener so it can cut the page stack back to that level.
 */
package heb.apps.navigator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NavigatorView extends LinearLayout
{
	private OnNavigateChangeListener oncl;

	public NavigatorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public NavigatorView(Context context)
	{
		super(context);
		init();
	}

	protected void init()
	{
		setGravity(Gravity.RIGHT);
	}

	public void setOnNavigateChangeListener(OnNavigateChangeListener oncl)
	{
		this.oncl = oncl;
	}

	public void pop()
	{
		// Removes the newest title and, unless it is the only child, the separator inserted just
		// after it.
		if (getChildCount() == 1)
			removeViewAt(0);
		else
		{
			removeViewAt(0);
			removeViewAt(0);
		}
	}

	public void push(String text)
	{
		int childCount = getChildCount();

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (childCount != 0)
		{
			TextView tv = new TextView(getContext());
			tv.setText(" < ");
			tv.setTextColor(Color.parseColor("#181918"));
			addView(tv, 0, lp);
		}

		final TextView tv = new TextView(getContext());
		tv.setText(text);
		if (childCount == 0)
		{
			tv.setId(0);
		}
		else if (childCount == 1)
		{
			tv.setId(1);
		}
		else
			tv.setId((childCount / 2) + 1);
		tv.setTextColor(Color.BLACK);

		// Green while touched, black on release
		tv.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					tv.setTextColor(Color.GREEN);
				}
				else if(event.getAction()==MotionEvent.ACTION_UP)
				{
					tv.setTextColor(Color.BLACK);
				}
				// Returning false leaves the event unconsumed, so the click listener still fires.
				return false;
			}
		});
		
		tv.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				oncl.onNavigateChange(v.getId());
			}
		});
		addView(tv, 0, lp);
	}

	public interface OnNavigateChangeListener {
		public void onNavigateChange(int navigateIndex);
	}
}
