/*
 * Wraps one SharedPreferences file named after the app's package, opened in private mode, with
 * typed getters that return the given default when a key is absent and setters that write each
 * value at once.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Preferences {
    public SharedPreferences prefs;

    public Preferences(Context context) {
        Log.e("package", "package name = "+ context.getPackageName());
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getString(String name, String defaultValue) {
        return prefs.getString(name, defaultValue);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return prefs.getBoolean(name, defaultValue);
    }

    public void putString(String name, String value) {
        Log.e("setstring", "Str name = "+ name+ " Str val= "+value);
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after this sees the new value.
        prefs.edit().putString(name, value).apply();
    }

    public void putBoolean(String name, boolean value) {
        prefs.edit().putBoolean(name, value).apply();
    }
}
