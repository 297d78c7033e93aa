/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.Config: the debug switch the app sets.
 */
package com.umeng.socialize;

public class Config {

    /** When true, ShareAction logs what it hands to the system share sheet. */
    public static boolean DEBUG = false;
}
