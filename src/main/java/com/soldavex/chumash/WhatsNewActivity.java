/*
 * Runs a paged walk-through in a ViewFlipper, with one scrollable page per image that shows the
 * image above the matching string-array entry and a row of dot indicators. The next and previous
 * buttons flip pages with opposite slide animations. isAnimate blocks clicks while an incoming
 * page animates. onAnimationEnd syncs the dots, the previous button's visibility and the next
 * button's label with the shown page. It is also called once at startup. On the last page, next
 * finishes the activity.
 */
package com.soldavex.chumash;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class WhatsNewActivity extends ActionBarActivity implements
		Animation.AnimationListener {

	private ViewFlipper vf;
	/**
	 * Set by onAnimationStart and cleared by onAnimationEnd. Only the two incoming animations
	 * report here, so the flag spans the incoming page's slide.
	 */
	private boolean isAnimate;
	private Button bt_next;
	private Button bt_previous;
	private CirclesView cv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.switch_layout);
		getWindow().setBackgroundDrawableResource(R.drawable.background);

		vf = (ViewFlipper) findViewById(R.id.viewFlipper);
		bt_next = (Button) findViewById(R.id.button_next);
		bt_previous = (Button) findViewById(R.id.button_previous);
		cv = (CirclesView) findViewById(R.id.circlesView);

		// This array decides the page count; the whats_new string array must have at least as many
		// entries, in the same order.
		int[] images_ids = { R.drawable.whats_new1, R.drawable.whats_new2,
				R.drawable.whats_new4, R.drawable.whats_new5 };

		String[] texts = getResources().getStringArray(R.array.whats_new);

		for (int i = 0; i < images_ids.length; i++) {
			ScrollView sv = new ScrollView(this);
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER_HORIZONTAL);

			TextView tv = new TextView(this);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			tv.setText(texts[i]);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);

			ImageView iv = new ImageView(this);
			iv.setImageResource(images_ids[i]);

			ll.addView(iv);
			ll.addView(tv);
			sv.addView(ll);
			vf.addView(sv);
		}

		cv.setNumOfCircles(images_ids.length);
		cv.setCircleSelectedNum(0);

		final Animation in_from_left = AnimationUtils.loadAnimation(this,
				R.anim.in_from_left);
		final Animation out_to_right = AnimationUtils.loadAnimation(this,
				R.anim.out_to_right);
		final Animation in_from_right = AnimationUtils.loadAnimation(this,
				R.anim.in_from_right);
		final Animation out_to_left = AnimationUtils.loadAnimation(this,
				R.anim.out_to_left);

		in_from_left.setAnimationListener(this);
		in_from_right.setAnimationListener(this);

		// Called directly with null so that the first page starts with previous hidden and the
		// dots and label set; the method ignores its argument.
		onAnimationEnd(null);

		bt_previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isAnimate)
					return;

				// Previous is ignored on the first page; going back uses the right-to-left pair,
				// the reverse of next.
				if (vf.getDisplayedChild() > 0) {
					vf.setInAnimation(in_from_right);
					vf.setOutAnimation(out_to_left);
					vf.showPrevious();
				}
			}
		});
		bt_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int dispalyChild = vf.getDisplayedChild();
				int childCount = vf.getChildCount();

				if (isAnimate)
					return;

				// With four pages, child 3 is the last, so next ends the activity there instead of
				// flipping.
				if (dispalyChild == childCount - 1)
					finish();
				else if (dispalyChild < childCount - 1) {
					vf.setInAnimation(in_from_left);
					vf.setOutAnimation(out_to_right);
					vf.showNext();
				}

			}
		});

	}

	/**
	 * Left empty so back does nothing; the next button on the last page is the only way out.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		isAnimate = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		int currentChild = vf.getDisplayedChild();
		cv.setCircleSelectedNum(currentChild);

		if (currentChild == 0) {
			bt_previous.setVisibility(Button.INVISIBLE);
		} else {
			// Visibility and label are changed back only when they still hold the first-page or
			// last-page state, which restores them after moving away from either end.
			if (bt_previous.getVisibility() == Button.INVISIBLE)
				bt_previous.setVisibility(Button.VISIBLE);
		}

		String finish = getString(R.string.finish);
		if (currentChild == vf.getChildCount() - 1) {
			bt_next.setText(finish);
		} else {
			if (bt_next.getText().toString().equals(finish))
				bt_next.setText(R.string.next);
		}

		isAnimate = false;

	}

}
