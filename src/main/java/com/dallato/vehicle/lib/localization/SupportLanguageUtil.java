package com.dallato.vehicle.lib.localization;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The languages the app offers (see LanguageConstants) and their locales.
 */
public class SupportLanguageUtil {
    private static final Map<String, Locale> SUPPORT_LANGUAGES = new HashMap<>();

    static {
        SUPPORT_LANGUAGES.put(LanguageConstants.ENGLISH, Locale.ENGLISH);
        SUPPORT_LANGUAGES.put(LanguageConstants.SIMPLIFIED_CHINESE, Locale.SIMPLIFIED_CHINESE);
        SUPPORT_LANGUAGES.put(LanguageConstants.TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
    }

    /**
     * The locale of a supported language code; any other code (or none) gives the system's
     * preferred locale.
     */
    public static Locale getSupportLanguage(String language) {
        if (!TextUtils.isEmpty(language)) {
            Locale locale = SUPPORT_LANGUAGES.get(language);
            if (locale != null) {
                return locale;
            }
        }
        return getSystemPreferredLanguage();
    }

    /**
     * The first locale of the device settings, which the app's own language setting does not
     * change.
     */
    public static Locale getSystemPreferredLanguage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }
}
