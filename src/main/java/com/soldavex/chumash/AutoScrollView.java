/*
 * Scroll view that moves itself down 5 px per tick on a Handler. startAutoScrolling sets the tick
 * length from the speed and schedules the runnable, which reposts itself while isScrolling is
 * true; stopAutoScrolling clears the flag and removes the pending callback.
 */
package com.soldavex.chumash;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AutoScrollView extends ScrollView {
    private Handler timer;
    private int timerTick;
    private boolean isScrolling;
    private Runnable runnable = new Runnable(){
        public void run(){
            AutoScrollView.this.post(new Runnable(){
                public void run(){
                    AutoScrollView.this.scrollBy(0, 5);
                }
            });
            if(isScrolling){
                timer.postDelayed(runnable, timerTick);
            }
        }
    };

    public AutoScrollView(Context context) {
        super(context);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isScrolling(){
        return isScrolling;
    }

    /**
     * @param pxPerSec should be an even number
     * @throws Exception if pxPerSec is an odd number
     */
    public void startAutoScrolling(int pxPerSec) throws Exception {
        if (pxPerSec % 2 != 0) {
            throw new Exception("illegal pxPerSec value [" + String.valueOf(pxPerSec) + "]");
        }

        timer = new Handler();
        // Each tick moves 5 px, so 10 px/sec gives a 200 ms tick; a speed of zero would divide by
        // zero.
        timerTick = 2000/pxPerSec;
        isScrolling = true;
        timer.postDelayed(runnable, timerTick);
    }

    public void stopAutoScrolling(){
        isScrolling = false;
        // Works only after startAutoScrolling, which creates the handler.
        timer.removeCallbacks(runnable);
    }
}
