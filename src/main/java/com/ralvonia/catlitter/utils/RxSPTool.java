package com.ralvonia.catlitter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvonia.catlitter.App;

/**
 * Saved user values (SharedPreferences); a null value removes the key, and missing keys read as "".
 */
public class RxSPTool {

    private static SharedPreferences prefs(Context context) {
        // A null context falls back to the application context; one private file, "catlitter",
        // holds every key.
        Context c = context != null ? context : App.getContext();
        return c.getSharedPreferences("catlitter", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk later; the value reads back at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
