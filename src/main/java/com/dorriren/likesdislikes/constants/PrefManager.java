/*
 * Wraps one private SharedPreferences file that holds the login flag, token, user id, email and
 * user name. The constructor opens the file and one editor. Every setter writes through that
 * editor and commits at once, while the getters read straight from the preferences. When a key is
 * missing, each getter returns a fixed default, such as false for the login flag and "0" for the
 * token.
 */
package com.dorriren.likesdislikes.constants;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    Context _context;
    /**
     * The values in this file are separate from anything stored under PrefConstants.PrefName.
     */
    private static final String PREF_NAME = "androidhive-welcome";
    private static final String Log_In = "LogIn";
    private static final String TOKEN_ID = "TokenId";
    /**
     * This key differs from PrefConstants.USER_ID, so an id saved here is not found under that
     * key.
     */
    public static final String USER_ID = "UserId";
    private static final String EMAIL_ID = "EmailId";
    private static final String USER_NAME = "UserName";

    SharedPreferences pref;

    SharedPreferences.Editor editor;

    /**
     * A single editor is created here and reused by every setter.
     */
    public PrefManager(Context con) {
        this._context = con;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void setLogIn(boolean isFirstTime) {
        // commit writes synchronously on the calling thread before it returns, so a later get sees
        // the value.
        editor.putBoolean(Log_In, isFirstTime);
        editor.commit();
    }

    public boolean isLogIn() {
        return pref.getBoolean(Log_In, false);
    }

    public void setTokenId(String tokenID) {
        editor.putString(TOKEN_ID, tokenID);
        editor.commit();
    }

    public String getTokenId() {
        return pref.getString(TOKEN_ID, "0");
    }

    public void setUserID(int userID) {
        editor.putInt(USER_ID, userID);
        editor.commit();
    }

    public int getUserId() {
        return pref.getInt(USER_ID, 4);
    }

    public void setEmailId(String EmailId) {
        editor.putString(EMAIL_ID, EmailId);
        editor.commit();
    }

    public String getEmailId() {
        return pref.getString(EMAIL_ID, "EmialId");
    }

    public void setUserName(String UserName) {
        editor.putString(USER_NAME, UserName);
        editor.commit();
    }

    public String getUserName() {
        return pref.getString(USER_NAME, "UserName");
    }
}
