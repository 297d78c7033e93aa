/*
 * Shows a bottom sheet that collects a mileage entry and one photo for starting or ending a task,
 * shows the position's address, and passes the values to a listener. The constructor stores the
 * type, position and listener, then builds the views and fills them in. signImageUrl is the shared
 * state: updateTakePhoto sets or clears it from picker results, and it drives the placeholder
 * image, the upload counter and the delete button. Tapping the photo or the delete area only calls
 * the listener's takePhoto or remove. The confirm button calls taskInfoClick only once both the
 * mileage and the photo path are non-empty.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.widget.dialog.BottomDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * <p>
 * -- 任务信息底部弹窗
 */

public class TaskInfoBottomDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {

    private TextView tvTitle;
    private TextView tvCancle;
    private TextView tvOk;
    private EditText mEtMile;
    private TextView mTvAddr;
    ImageView mIvGridItem;
    LinearLayout mLLDel;
    private TextView mTvUploadNum;

    /**
     * Local file path of the chosen photo, where "" means no photo. It is never null, because
     * updateTakePhoto assigns only a non-empty path or "".
     */
    private String signImageUrl = "";

    /*
    * 0 开始任务
    * 其他 结束任务
    * */
    private int taskActionType = 0;

    private PositionInfo positionInfo;

    private TaskInfoClickListener taskInfoClickListener;

    /**
     * Position and listener are stored before initView and initData because initData reads the
     * position's address; initView must come before initData, which uses the views it looks up.
     */
    public TaskInfoBottomDialog(@NonNull Context context, int type, PositionInfo positionInfo, TaskInfoClickListener taskInfoClickListener) {
        super(context, R.style.BottomSheetEdit);
        this.taskActionType = type;
        setCanceledOnTouchOutside(false); //触摸到外面是否允许消失
        setPositionInfo(positionInfo);
        setTaskInfoClickListener(taskInfoClickListener);
        initView();
        initData();
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(PositionInfo positionInfo) {
        this.positionInfo = positionInfo;
    }

    private void initView() {
        // Inflated without a parent; the setContentView override in BottomDialog then sets up the
        // sheet behavior and attaches keyboard-hiding touch listeners to the whole tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_taskinfo_bottom, null, false);
        setContentView(view);
        this.tvTitle = (TextView) view.findViewById(R.id.top_title);
        this.tvCancle = (TextView) view.findViewById(R.id.dialog_cancle);
        this.tvOk = (TextView) view.findViewById(R.id.top_right);
        this.mEtMile = (EditText) view.findViewById(R.id.et_input_mile);
        this.mTvAddr = (TextView) view.findViewById(R.id.tv_address);
        this.tvOk.setOnClickListener(this);
        this.tvCancle.setOnClickListener(this);


        this.mLLDel = (LinearLayout) view.findViewById(R.id.ll_del);
        this.mIvGridItem = (ImageView) view.findViewById(R.id.iv_grid_item);
        this.mTvUploadNum = (TextView) view.findViewById(R.id.tv_upload_num);
    }

    /**
     * The title depends on the type: 0 selects the start-task text and any other value the
     * end-task text. The address line is formatted only when a position is present; otherwise it
     * keeps the layout's text.
     */
    private void initData() {
        if (taskActionType == 0) {
            tvTitle.setText(R.string.dialog_driveout_start_task);
        } else {
            tvTitle.setText(R.string.dialog_driveout_end_task);
        }
        if (getPositionInfo() != null) {
            String strAddr = BaseApplication.context().getString(R.string.market_record_sign_address);
            mTvAddr.setText(String.format(strAddr, getPositionInfo().getAddress()));
        }


        // At construction signImageUrl is still its initial "", so the placeholder image and a
        // count of "0" are what first appear.
        if (signImageUrl.length() == 0) {
            this.mIvGridItem.setImageResource(R.drawable.photograph_v3);
        }


        // Delete only notifies the listener; the photo is cleared only when updateTakePhoto later
        // receives a null or empty list.
        this.mLLDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getTaskInfoClickListener() != null) {
                    getTaskInfoClickListener().remove(); //删除
                }
            }
        });


        this.mIvGridItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getTaskInfoClickListener() != null) {
                    getTaskInfoClickListener().takePhoto(); //拍照
                }
            }
        });


        // The counter receives either "0" or "1" because the dialog holds at most one photo.
        String strUpload = BaseApplication.context().getString(R.string.market_record_upload_pic_num);
        if (signImageUrl.length() == 0) {
            this.mTvUploadNum.setText(String.format(strUpload, "0"));
        } else {
            this.mTvUploadNum.setText(String.format(strUpload, "1"));
        }


    }


    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    /**
     * Each failed check shows a toast and returns without dismissing. On success the dialog stays
     * open and the listener gets the mileage text, the type, the position (possibly null) and the
     * photo path.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancle:
                this.dismiss();
                break;
            case R.id.top_right:
                String strMileAge = mEtMile.getText().toString();
                // Only an empty string is rejected; the text is passed on as typed, without
                // parsing it as a number.
                if (strMileAge.length() == 0) {
                    AppContext.showToast(R.string.dialog_driverout_input_hint);
                    return;
                }
                if (signImageUrl.length() == 0) {
                    AppContext.showToast(R.string.market_record_upload_tips);
                    return;
                }
                if (getTaskInfoClickListener() != null) {
                    getTaskInfoClickListener().taskInfoClick(strMileAge, taskActionType, getPositionInfo(), signImageUrl);
                }
                break;
            default:
                break;
        }
    }

    public interface TaskInfoClickListener {
        /**
         * The fourth argument receives signImageUrl, the local photo path.
         */
        void taskInfoClick(String mile, int actionType, PositionInfo positionInfo, String signperson);

        void remove();

        void takePhoto();
    }

    public TaskInfoClickListener getTaskInfoClickListener() {
        return taskInfoClickListener;
    }

    public void setTaskInfoClickListener(TaskInfoClickListener taskInfoClickListener) {
        this.taskInfoClickListener = taskInfoClickListener;
    }

    /**
     * Only the first entry of the list is used. Path choice: cut but not compressed gives the cut
     * path; compressed, with or without a cut, gives the compressed path; otherwise the original
     * path. For example, isCut true and isCompressed true gives getCompressPath().
     */
    public void updateTakePhoto(List<LocalMedia> photos) {
        if (photos != null && photos.size() > 0) {
            LocalMedia localMedia = photos.get(0);
            String path;
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = localMedia.getCompressPath();
            } else {
                path = localMedia.getPath();
            }
            // If the chosen path is empty, the previous photo and path stay in place, and the
            // counter below is recomputed from them.
            if (!TextUtils.isEmpty(path)) {
                signImageUrl = path;
                // Decodes the file at full resolution on the calling thread; decodeFile returns
                // null when the file cannot be decoded.
                Bitmap bitmap = BitmapFactory.decodeFile(signImageUrl);
                mIvGridItem.setImageBitmap(bitmap);
            }
        } else {
            signImageUrl = "";
            this.mIvGridItem.setImageResource(R.drawable.photograph_v3);
        }

        // The counter and the delete area follow signImageUrl: when it is empty they show "0" with
        // delete hidden, otherwise "1" with delete visible. initData never changes the delete
        // area's visibility, so until this method runs it keeps the layout's setting.
        String strUpload = BaseApplication.context().getString(R.string.market_record_upload_pic_num);
        if (signImageUrl.length() == 0) {
            this.mTvUploadNum.setText(String.format(strUpload, "0"));
            this.mLLDel.setVisibility(View.GONE);
        } else {
            this.mTvUploadNum.setText(String.format(strUpload, "1"));
            this.mLLDel.setVisibility(View.VISIBLE);
        }
    }
}
