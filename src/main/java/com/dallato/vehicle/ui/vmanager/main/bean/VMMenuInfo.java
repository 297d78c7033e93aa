/*
 * Holds one row of the vehicle manager menu: whether it is a header or an item, its display name
 * and icon, and the two flags that decide whether a click is allowed. It can travel through a
 * Parcel, though only some of its fields are carried.
 */
package com.dallato.vehicle.ui.vmanager.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallato.vehicle.constant.SimpleBackPage;

public class VMMenuInfo implements Parcelable {

    //标识 item/header
    public enum Type {
        /**
         * The adapter turns TypeHEADER into a title-only row and TypeITEM into a clickable row
         * with icon and divider.
         */
        TypeHEADER, TypeITEM
    }


    
    //当前fragment对应的枚举类
    private SimpleBackPage page;
    //标识是否为 header
    private Type type;
    private String mName;
    private int mId;
    private int mIcon;
    //权限id
    private String uId;
    //控制是否具有某一项操作的权限
    private boolean isHaveAuth;
    //设置此项功能是否可用 (true 可用  false 不可用)
    private boolean isEnable;

    /**
     * Both flags start false, so a new entry counts as disabled and shows the unavailable toast
     * when clicked until setEnable(true) is called; page and type start null.
     */
    public VMMenuInfo() {
    }
    

    public SimpleBackPage getPage() {
        return page;
    }

    public void setPage(SimpleBackPage page) {
        this.page = page;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public int getmIcon() {
        return mIcon;
    }

    public void setmIcon(int mIcon) {
        this.mIcon = mIcon;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public boolean isHaveAuth() {
        return isHaveAuth;
    }

    public void setHaveAuth(boolean haveAuth) {
        isHaveAuth = haveAuth;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes six values; page and type are not written, so an entry rebuilt from the parcel
        // has both null. The parcel constructor must read in exactly this order.
        parcel.writeString(this.mName);
        parcel.writeInt(this.mId);
        parcel.writeInt(this.mIcon);
        parcel.writeString(this.uId);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        parcel.writeByte(this.isHaveAuth ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isEnable ? (byte) 1 : (byte) 0);
    }

    protected VMMenuInfo(Parcel parcel) {
        this.mName = parcel.readString();
        this.mId = parcel.readInt();
        this.mIcon = parcel.readInt();
        this.uId = parcel.readString();
        // Any nonzero byte reads back as true.
        this.isHaveAuth = parcel.readByte() != 0;
        this.isEnable = parcel.readByte() != 0;
    }

    /**
     * Rebuilds entries through the protected parcel constructor; newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Creator<VMMenuInfo> CREATOR = new Creator<VMMenuInfo>() {
        @Override
        public VMMenuInfo createFromParcel(Parcel source) {
            return new VMMenuInfo(source);
        }

        @Override
        public VMMenuInfo[] newArray(int size) {
            return new VMMenuInfo[size];
        }
    };
}
