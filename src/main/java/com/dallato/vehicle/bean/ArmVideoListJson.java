/*
 * Carries one page of ArmVideoInfo results with the page number, page size and total row and page
 * counts, and is Parcelable so the whole page can be passed between screens.
 */
package com.dallato.vehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ArmVideoListJson implements Parcelable {

    private int page;
    private int pageSize;
    private int rowTotal;
    private int pageTotal;
    private List<ArmVideoInfo> rows;

    public ArmVideoListJson() {
    }

    /**
     * Reads the four ints and then the row list in the order writeToParcel() writes them;
     * createTypedArrayList rebuilds each row through ArmVideoInfo.CREATOR and returns null when a
     * null list was written.
     */
    protected ArmVideoListJson(Parcel in) {
        page = in.readInt();
        pageSize = in.readInt();
        rowTotal = in.readInt();
        pageTotal = in.readInt();
        rows = in.createTypedArrayList(ArmVideoInfo.CREATOR);
    }

    public static final Creator<ArmVideoListJson> CREATOR = new Creator<ArmVideoListJson>() {
        @Override
        public ArmVideoListJson createFromParcel(Parcel in) {
            return new ArmVideoListJson(in);
        }

        @Override
        public ArmVideoListJson[] newArray(int size) {
            return new ArmVideoListJson[size];
        }
    };

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRowTotal() {
        return rowTotal;
    }

    public void setRowTotal(int rowTotal) {
        this.rowTotal = rowTotal;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<ArmVideoInfo> getRows() {
        return rows;
    }

    public void setRows(List<ArmVideoInfo> rows) {
        this.rows = rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeInt(pageSize);
        dest.writeInt(rowTotal);
        dest.writeInt(pageTotal);
        // writeTypedList writes a length of -1 for a null rows list, so a page without rows comes
        // back with rows null, not empty.
        dest.writeTypedList(rows);
    }

}
