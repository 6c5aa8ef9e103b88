/*
 * Key and file names for the user id stored in shared preferences.
 */
package com.dorriren.likesdislikes.constants;

public class PrefConstants {
    public static final String USER_ID = "Pref_UserId";
    public static final String PrefName = "LikeDislike_Prefs";
}
