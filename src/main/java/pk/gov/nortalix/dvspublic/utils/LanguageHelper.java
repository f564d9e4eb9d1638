package pk.gov.nortalix.dvspublic.utils;

import android.content.Context;

import app.support.Preferences;

public class LanguageHelper {

    /**
     * An unset "language" preference counts as "en"; any value other than "en" is not English.
     */
    public static boolean isEnglish(Context context) {
        return new Preferences(context).getString("language", "en").equals("en");
    }
}
