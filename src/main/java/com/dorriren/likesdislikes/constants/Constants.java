/*
 * Holds database and link constants, plus a toast helper that drops messages arriving too close
 * together.
 */
package com.dorriren.likesdislikes.constants;

import android.content.Context;
import android.widget.Toast;

public class Constants {
    public static final String DB_Name = "LikeDislike.db";
    public static final int DB_Version = 1;
    private static long time;
    public static final String PLAY_STORE_URL="https://play.google.com/apps/details?id=com.dorriren.likesdislikes";
    public static final String DYNAMIC_LINK_URL="uhp6s.app.goo.gl";
    public static final String DYNAMIC_LINK_SHARE_PARAM="shareId";

    public static void ToastMessageShortTime(Context context, String message) {
        // The timestamp updates on every call, shown or not. After a toast at t, a call at t+1500
        // is dropped, a call at t+3000 is dropped too (since t+1500+2000 > t+3000), and a call at
        // t+3600 shows.
        if (time + 2000 <= System.currentTimeMillis()) {
            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
        }
        time = System.currentTimeMillis();
    }
}
