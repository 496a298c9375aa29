/*
 * Applies the user's saved language to a Context. A lazily created singleton maps numeric ids 1 to
 * 15 to locales; wrapContext reads the saved id from KvStore under locale_config, and getLocale
 * turns it into a Locale. Id 1 is the system locale as it stood when the singleton was built. An
 * id outside the map falls back to the current system locale when its language appears among the
 * mapped ones, and to English otherwise.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class LocaleManager {

    public volatile static LocaleManager instance;
    public HashMap<Integer, Locale> localeMap;
    public Locale defaultLocale;

    public LocaleManager() {
        localeMap = new HashMap<>();
        // Captured once, so later changes to the system language do not update entry 1 for the
        // life of the process.
        defaultLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        localeMap.put(1, defaultLocale);
        localeMap.put(2, Locale.ENGLISH);
        localeMap.put(3, Locale.SIMPLIFIED_CHINESE);
        localeMap.put(4, Locale.TRADITIONAL_CHINESE);
        localeMap.put(5, new Locale("th", "TH"));
        localeMap.put(6, new Locale("vi", "VN"));
        localeMap.put(7, Locale.JAPAN);
        localeMap.put(8, Locale.KOREA);
        localeMap.put(9, Locale.GERMANY);
        localeMap.put(10, new Locale("ru", "RU"));
        localeMap.put(11, Locale.FRENCH);
        localeMap.put(12, new Locale("pt", "PT"));
        localeMap.put(13, new Locale("te", "IN"));
        localeMap.put(14, new Locale("in", "ID"));
        localeMap.put(15, new Locale("es", "ES"));
    }

    public static LocaleManager getInstance() {
        if (instance == null) {
            synchronized (LocaleManager.class) {
                if (instance == null) {
                    instance = new LocaleManager();
                }
            }
        }
        return instance;
    }

    public final Context wrapContext(Context baseContext) {
        // Defaults to -1 when nothing is saved, which getLocale treats as an id outside the map.
        int localeId = KvStore.getInstance().store.decodeInt("locale_config", -1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Configuration configuration = baseContext.getResources().getConfiguration();
            Locale toSet = getLocale(localeId);
            configuration.setLocales(new LocaleList(toSet));
            // From API 25 on, returns a new context built from the changed configuration.
            return baseContext.createConfigurationContext(configuration);
        } else {
            Configuration configuration = baseContext.getResources().getConfiguration();
            Locale toSet = getLocale(localeId);
            configuration.setLocales(new LocaleList(toSet));
            // Below API 25, the base context's resources are updated in place and that same
            // context is returned.
            baseContext.getResources().updateConfiguration(configuration, baseContext.getResources().getDisplayMetrics());
            return baseContext;
        }
    }

    public final Locale getLocale(int localeId) {
        if (localeMap.containsKey(localeId)) {
            return localeMap.get(localeId);
        }
        Locale systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        // Example: id -1 with system locale fr-CA matches Locale.FRENCH on the language "fr" and
        // returns fr-CA itself, not French. Entry 1 usually matches as well, so English is reached
        // only when the system language has changed since construction to one missing from the
        // map.
        for (Map.Entry<Integer, Locale> entry : localeMap.entrySet()) {
            if (entry.getValue().getLanguage().equals(systemLocale.getLanguage())) {
                return systemLocale;
            }
        }
        return Locale.ENGLISH;
    }
}
