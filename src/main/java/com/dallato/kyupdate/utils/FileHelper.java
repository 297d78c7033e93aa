/*
 * Builds the directory used to cache downloaded APKs, under the external storage root when it is
 * mounted and under the data directory otherwise, creating the directory if it does not exist.
 * checkSDCard picks the root by comparing the storage state to MEDIA_MOUNTED.
 */
package com.dallato.kyupdate.utils;

import android.os.Environment;

import java.io.File;

public class FileHelper {
    private static final String KyeversionPath="/KyeversionPath/";


    /**
     * 获取下载的APK缓存路径,如果没有SDCard,则存在本地,如果存在,就默认存在SDCard上
     *
     * @return PATH
     */
    public static String getDownloadApkCachePath() {
        String PATH;
        if (checkSDCard()) {
            PATH = Environment.getExternalStorageDirectory() + KyeversionPath;
        } else {
            PATH = Environment.getDataDirectory().getPath() + KyeversionPath;
        }

        File file = new File(PATH);
        if (!file.exists()) {
            file.mkdirs();
        }


        return PATH;
    }
    public static boolean checkSDCard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }
}
