/*
 * Holds four string identifiers as a Parcelable bean, nested inside ScheduleResultInfo. The
 * protected constructor reads the strings in the same order writeToParcel writes them: taskId,
 * vehicleId, job_id, server_path.
 */
package com.dallato.vehicle.ui.market.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc: 发送调度响应实体
 */
public class SendResponseInfo implements Parcelable{

    /**
     * Each may be null and survives a Parcel round trip as null; the accessors for job_id and
     * server_path keep the underscore names as they are.
     */
    private String taskId;
    private String vehicleId;
    private String job_id;
    private String server_path;

    public SendResponseInfo() {
    }

    /**
     * Read order must match writeToParcel exactly, or the four identifiers land in the wrong
     * fields without any error.
     */
    protected SendResponseInfo(Parcel in) {
        taskId = in.readString();
        vehicleId = in.readString();
        job_id = in.readString();
        server_path = in.readString();
    }

    public static final Creator<SendResponseInfo> CREATOR = new Creator<SendResponseInfo>() {
        @Override
        public SendResponseInfo createFromParcel(Parcel in) {
            return new SendResponseInfo(in);
        }

        @Override
        public SendResponseInfo[] newArray(int size) {
            return new SendResponseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused because only strings are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(vehicleId);
        dest.writeString(job_id);
        dest.writeString(server_path);
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getServer_path() {
        return server_path;
    }

    public void setServer_path(String server_path) {
        this.server_path = server_path;
    }
}
