/*
 * Process-wide singleton that picks the app locale, Russian or Uzbek, from a stored choice or the
 * device language, and applies it to Contexts. init must run once, with the supported language
 * codes, before getInstance, updateContext(Context), getLabel or wrap are used; destroy clears it
 * so init can run again. The static helpers build a configuration Context for a locale and also
 * set the process default LocaleList. getLabel uses the current locale to pick a label from a
 * Translatable.
 */
package kz.albevo.sdk.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LocaleHelper {

    public static final String PREF_NAME = "localization";
    public static final String LOCALE_KEY = "locale_key";
    public static final Locale LOCALE_UZ = new Locale("uz", "LATN");
    public static final Locale LOCALE_RU = new Locale("ru", "RU");
    private static final Locale DEFAULT_LOCALE = LOCALE_RU;

    private Locale mLocale;
    private SharedPreferences mSharedPreferences;
    private Set<String> mSupportedLocales;

    private static LocaleHelper sInstance;

    public static void init(final Context context, final String... locales) {
        if (sInstance != null) {
            // A second init throws until destroy has cleared the instance.
            throw new IllegalStateException("LocaleHelper has been already initialized");
        }
        sInstance = new LocaleHelper(context, locales);
    }

    public static LocaleHelper getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        throw new IllegalStateException("LocaleHelper hasn't been initialized yet");
    }

    private LocaleHelper(final Context context, final String... supportedLocales) {
        mSharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Holds language codes, compared against Locale.getLanguage().
        mSupportedLocales = new HashSet<>(Arrays.asList(supportedLocales));
        mLocale = loadLocale();
    }

    private Locale loadLocale() {
        final Locale defaultLocale = Locale.getDefault();
        // With supported {"ru", "uz"} and a device language of "en", the fallback is "ru"; a
        // device language of "uz" is used as is.
        final String defaultLang = mSupportedLocales.contains(defaultLocale.getLanguage())
                ? defaultLocale.getLanguage() : DEFAULT_LOCALE.getLanguage();
        // A stored choice under LOCALE_KEY overrides the device-based fallback.
        final String lang = mSharedPreferences.getString(LOCALE_KEY, defaultLang);
        // Any code other than the Uzbek one maps to the Russian locale, so a stored "en" still
        // yields LOCALE_RU.
        return lang.equals(LOCALE_UZ.getLanguage()) ? LOCALE_UZ : DEFAULT_LOCALE;
    }

    public static Context updateContext(final Context context) {
        return updateContext(context, getInstance().getLocale());
    }

    public static Context updateContext(final Context context, final Locale locale) {
        final Resources res = context.getResources();
        // Copies the configuration so the original Resources configuration is not modified.
        final Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        final LocaleList localeList = getLocales(locale);
        config.setLocales(localeList);
        // Returns a new Context; the one passed in keeps its old configuration.
        return context.createConfigurationContext(config);
    }

    public static String getLabel(final Translatable translatable) {
        final Locale locale = sInstance.getLocale();
        // The English label is never chosen; any locale other than the two known ones falls back
        // to Russian.
        if (locale.equals(LOCALE_RU)) {
            return translatable.getLabelRus();
        } else if (locale.equals(LOCALE_UZ)) {
            return translatable.getLabelUzb();
        } else {
            // default
            return translatable.getLabelRus();
        }
    }

    public static ContextWrapper wrap(final Context context) {
        final Locale locale = sInstance.getLocale();
        final Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.locale = locale;
        config.setLocales(getLocales(locale));
        final Context configurationContext = context.createConfigurationContext(config);
        return new ContextWrapper(configurationContext);
    }

    public static LocaleList getLocales(final Locale locale) {
        final LocaleList localeList = new LocaleList(locale);
        // Each call also replaces the process-wide default LocaleList as a side effect.
        LocaleList.setDefault(localeList);
        return localeList;
    }

    public static void destroy() {
        sInstance = null;
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    public Locale getLocale() {
        return mLocale;
    }

    /**
     * Changes only the in-memory value; nothing is written to the preferences here.
     */
    public void setLocale(final Locale locale) {
        mLocale = locale;
    }
}
