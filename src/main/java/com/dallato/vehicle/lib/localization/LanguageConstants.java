/*
 * Holds code strings for English, Traditional Chinese and Simplified Chinese.
 */
package com.dallato.vehicle.lib.localization;

/**
 * Supported languages.
 */

public class LanguageConstants {

    public static final String ENGLISH = "en";
    public static final String TRADITIONAL_CHINESE = "zh-hant";
    public static final String SIMPLIFIED_CHINESE = "zh";
}
