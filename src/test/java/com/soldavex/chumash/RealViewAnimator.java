/*
 * Replaces Robolectric's ViewAnimator shadow for tests that ask for it through @Config, forwarding
 * five paging methods to the real ViewAnimator code. Real, marked @ForType, is a reflector
 * interface whose @Direct methods call the framework's own implementation and skip this shadow. So
 * each @Implementation method can call through without looping back into itself.
 */
package com.soldavex.chumash;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's default ViewAnimator shadow flips pages without their animations; this one runs
 * the real ViewAnimator, so the animations and their listeners run as on a device.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewAnimator {
	/**
	 * Robolectric injects the ViewAnimator instance being shadowed.
	 */
	@RealObject
	private ViewAnimator real;

	@ForType(ViewAnimator.class)
	interface Real {
		@Direct
		int getDisplayedChild();

		@Direct
		void setDisplayedChild(int whichChild);

		@Direct
		View getCurrentView();

		@Direct
		void showNext();

		@Direct
		void showPrevious();
	}

	@Implementation
	protected int getDisplayedChild() {
		return reflector(Real.class, real).getDisplayedChild();
	}

	@Implementation
	protected void setDisplayedChild(int whichChild) {
		reflector(Real.class, real).setDisplayedChild(whichChild);
	}

	@Implementation
	protected View getCurrentView() {
		return reflector(Real.class, real).getCurrentView();
	}

	@Implementation
	protected void showNext() {
		reflector(Real.class, real).showNext();
	}

	@Implementation
	protected void showPrevious() {
		reflector(Real.class, real).showPrevious();
	}
}
