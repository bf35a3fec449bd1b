/*
 * Keeps the last reading position, a parasha path and a scroll offset, in the "LAST_LOCATION"
 * shared preferences, loading it on construction and writing it on each put. When nothing is
 * stored yet, update falls back to parasha {1, 1, 1} at offset 0 and saves that.
 */
package com.soldavex.chumash;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldavex.chumash.bookmarks.Bookmark;

public class LastLocation {
    public SharedPreferences secure;
    private static final String PARASHA_ID_KEY = "parashaId";
    private static final String SCROLL_Y_KEY = "scrollY";
    private Bookmark lstLct;

    public LastLocation(Context context) {
        secure = context.getSharedPreferences("LAST_LOCATION", Context.MODE_PRIVATE);
        update();
    }

    private void save() {
        SharedPreferences.Editor editor = secure.edit();
        // Each value is committed separately, so the path is written before the scroll offset.
        editor.putString(PARASHA_ID_KEY, lstLct.getParashaId().getParashaPath()).commit();
        editor.putInt(SCROLL_Y_KEY, lstLct.getScrollY()).commit();
    }

    public void put(Bookmark bookmark) {
        this.lstLct = bookmark;
        save();
    }

    public void update(){
        String parashaPath = secure.getString(PARASHA_ID_KEY, null);
        lstLct = new Bookmark();
        if (parashaPath != null) {
            lstLct.setParashaId(new ParashaId(parashaPath));
            lstLct.setScrollY(secure.getInt(SCROLL_Y_KEY, 0));
        } else {
            lstLct.setParashaId(new ParashaId(new int[]{1, 1, 1}));
            lstLct.setScrollY(0);
            save();
        }
    }

    public Bookmark getLastLocation() {
        return lstLct;
    }
}
