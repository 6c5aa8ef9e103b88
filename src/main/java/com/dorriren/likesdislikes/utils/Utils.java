/*
 * Provides static helpers for the screens: a connectivity check, a yes/no dialog, and a timestamp.
 * The check asks ConnectivityManager for the active network. On "Yes" the dialog first calls
 * Advertise.disp_ad and then APIConstants.ItemDownloader for one animation id. The timestamp is
 * the current time as day, short month name, year, 12-hour clock and AM/PM marker.
 */
package com.dorriren.likesdislikes.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.dorriren.likesdislikes.advertise.Advertise;
import com.dorriren.likesdislikes.constants.APIConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * Returns true only when an active network exists and reports itself connected. A null
     * NetworkInfo, which is what no active network gives, yields false instead of throwing.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Offers an ad for credits. On yes the interstitial loaded by Advertise.display is shown and
     * the animation's credits are downloaded again from the server.
     */
    public static void OpenAdmobDialog(final Context context, final int animId) {
        new AlertDialog.Builder(context)
                .setTitle("Earn credits")
                .setMessage("Watch an ad to earn credits for this animation?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The ad call comes before the download request. "No" has a null listener,
                        // so declining only dismisses the dialog and changes no credits.
                        new Advertise().disp_ad();
                        APIConstants.ItemDownloader(context, animId);
                    }
                })
                .setNegativeButton("No", null).show();
    }

    /**
     * The "dd/MMM/yyyy hh:mm a" form that the send and receive adapters parse.
     */
    public static String getCurrentDate() {
        // A new SimpleDateFormat is built per call with the default locale, so the month
        // abbreviation follows the device locale. "hh" runs 1 to 12, so noon prints as 12 with PM.
        return new SimpleDateFormat("dd/MMM/yyyy hh:mm a").format(new Date());
    }
}
