/*
 * Stores one banner string in the private preferences file CMN. A single editor, made in the
 * constructor, commits each change synchronously.
 */
package com.fenrilio.tomcaganai.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * save data banner in session
 */

@SuppressLint("CommitPrefEdits")
public class SessionManager {
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context _context;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "CMN";

    private static final String KEY_BANNER = "databanner";

    public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setDataBanner(String array_banner){
        editor.putString(KEY_BANNER,array_banner);
        editor.commit();
    }

    public String getDataBanner(){
        // Returns null until setDataBanner has stored a value.
        return pref.getString(KEY_BANNER,null);
    }

    public void clearData(){
        // Removes every key in the CMN file, not only the banner.
        editor.clear();
        editor.commit();
    }
}
