/*
 * Returns a Context whose resources resolve strings for a given language code, using the locale
 * API the running platform level supports.
 */
package app.support;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleContextWrapper {

    /**
     * languageCode goes to new Locale unchanged, for example "ur". On API 24 and up it also sets
     * the process default LocaleList; on 17 to 23 only the configuration changes. Both return a
     * new configuration context, while below 17 the shared Resources are updated in place and the
     * same context is returned.
     */
    public static Context withLocale(Context context, String languageCode) {
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        Locale locale = new Locale(languageCode);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conf.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            conf.setLocales(localeList);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(locale);
        } else {
            conf.locale = locale;
            res.updateConfiguration(conf, res.getDisplayMetrics());
            return context;
        }
        context = context.createConfigurationContext(conf);
        return context;
    }
}
