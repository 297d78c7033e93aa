/*
 * Applies a chosen language to resources in two ways, depending on the Android version. On 7.0 (N)
 * and later, attachBaseContext returns a new context built from a copied configuration. Earlier
 * versions change the given context's resources in place and return that same context.
 * SupportLanguageUtil turns the language string into a Locale.
 */
package com.dallato.vehicle.lib.localization;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtil {

    /**
     * update language configuration
     *
     * @param context
     * @param language
     */
    public static void applyLanguage(Context context, String language) {
        Resources resources = context.getResources();
        android.content.res.Configuration configuration = resources.getConfiguration();
        Locale locale = SupportLanguageUtil.getSupportLanguage(language);
        // On N and later, this only sets the locale on the configuration object that
        // getConfiguration returned, without calling updateConfiguration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static Context attachBaseContext(Context context, String language) {
        // android 7.0 and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(context, language);
        } else {
            applyLanguage(context, language);
            return context;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationResources(Context context, String language) {
        Resources resources = context.getResources();
        // Copies the configuration so the original context's resources keep their locale, and only
        // the returned context uses the new one.
        android.content.res.Configuration configuration = new Configuration(resources.getConfiguration());
        Locale locale;
        // Only this path checks for a null or empty language, falling back to the system's
        // preferred locale.
        if (TextUtils.isEmpty(language)) {
            locale = SupportLanguageUtil.getSystemPreferredLanguage();
        } else {
            locale = SupportLanguageUtil.getSupportLanguage(language);
        }
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
