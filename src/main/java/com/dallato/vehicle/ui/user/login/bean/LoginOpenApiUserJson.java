/*
 * Holds a login response made of two token strings and an OpenApiUser, and makes it Parcelable.
 * writeToParcel writes apiToken and then token, and the Parcel constructor reads them back in the
 * same order. Only these two strings pass through the parcel.
 */
package com.dallato.vehicle.ui.user.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginOpenApiUserJson implements Parcelable{

    private String apiToken;
    private String token;
    private OpenApiUser user;


    public LoginOpenApiUserJson() {
    }

    /**
     * Reads must follow the write order in writeToParcel, or the two tokens swap.
     */
    protected LoginOpenApiUserJson(Parcel in) {
        apiToken = in.readString();
        token = in.readString();
    }

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public OpenApiUser getUser() {
        return user;
    }

    public void setUser(OpenApiUser user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(apiToken);
        dest.writeString(token);

    }


    /**
     * Parcelable needs this static CREATOR to rebuild single objects and to size arrays of them.
     */
    public static final Creator<LoginOpenApiUserJson> CREATOR = new Creator<LoginOpenApiUserJson>() {
        @Override
        public LoginOpenApiUserJson createFromParcel(Parcel in) {
            return new LoginOpenApiUserJson(in);
        }

        @Override
        public LoginOpenApiUserJson[] newArray(int size) {
            return new LoginOpenApiUserJson[size];
        }
    };



}
