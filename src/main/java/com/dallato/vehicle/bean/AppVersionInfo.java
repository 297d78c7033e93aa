/*
 * Holds a version name and version code plus three download addresses (direct APK, web page and QR
 * code image), and carries them between Android components as a Parcelable whose fields are all
 * strings.
 */
package com.dallato.vehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersionInfo implements Parcelable {

    private String versionName;
    private String apkUrl;//apk更新地址
    private String apkWebUrl;// 网站下载地址,
    private String apkQrCodeUrl;// 二维码地址,
    /**
     * Kept as a String, so a caller that compares it with numeric version codes must parse it
     * first.
     */
    private String versionCode;

    /**
     * Reads the five strings in exactly the order writeToParcel() writes them; adding or moving a
     * field means changing both methods together.
     */
    protected AppVersionInfo(Parcel in) {
        versionName = in.readString();
        apkUrl = in.readString();
        apkWebUrl = in.readString();
        apkQrCodeUrl = in.readString();
        versionCode = in.readString();
    }

    public AppVersionInfo() {
    }

    /**
     * Used by Parcel and Intent extras to rebuild instances; newArray only allocates, leaving
     * every slot null.
     */
    public static final Creator<AppVersionInfo> CREATOR = new Creator<AppVersionInfo>() {
        @Override
        public AppVersionInfo createFromParcel(Parcel in) {
            return new AppVersionInfo(in);
        }

        @Override
        public AppVersionInfo[] newArray(int size) {
            return new AppVersionInfo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionName);
        dest.writeString(apkUrl);
        dest.writeString(apkWebUrl);
        dest.writeString(apkQrCodeUrl);
        dest.writeString(versionCode);
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkWebUrl() {
        return apkWebUrl;
    }

    public void setApkWebUrl(String apkWebUrl) {
        this.apkWebUrl = apkWebUrl;
    }

    public String getApkQrCodeUrl() {
        return apkQrCodeUrl;
    }

    public void setApkQrCodeUrl(String apkQrCodeUrl) {
        this.apkQrCodeUrl = apkQrCodeUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
