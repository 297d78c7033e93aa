/*
 * Shows the pictures of an accident's files in a RecyclerView. Each VMFileInfo's URL is loaded
 * with Glide into the fiv image of a gv_filter_image row, with ic_car_default as both placeholder
 * and error image. The list passed in is kept by reference, so changes to it appear once the
 * adapter is notified. A click on a row hands its position and the whole list to the listener set
 * through setListener.
 */
package com.dallato.vehicle.ui.vmanager.accident.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.interf.IPictureItemClickListener;

import java.util.List;

/**
 * 类描述：详情里面的图片adapter
 */
public class AccidentDetailPictureAdapter extends RecyclerView.Adapter {

    /**
     * Must not be null, since getItemCount and onBindViewHolder use it without a check.
     */
    private List<VMFileInfo> mData;
    private IPictureItemClickListener<VMFileInfo> listener;

    public AccidentDetailPictureAdapter(List<VMFileInfo> data) {
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.gv_filter_image, viewGroup, false);
        return new PictureHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int postion) {
        PictureHodler hodler = (PictureHodler) holder;
        VMFileInfo item = mData.get(postion);
        if (item != null) {
            String iconPath = item.getUrl();
            // Null or empty URLs skip the Glide request entirely, and only non-empty ones are
            // loaded.
            if (!TextUtils.isEmpty(iconPath)) {
                Glide.with(hodler.mIvImage.getContext())
                        .load(iconPath)
                        .asBitmap()
                        .error(R.mipmap.ic_car_default)
                        .placeholder(R.mipmap.ic_car_default)
                        .into(hodler.mIvImage);
            }
            // Null entries get neither a tag nor a click handler.
            hodler.itemView.setTag(item);
            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks. With none set, a click does nothing.
                    if (getListener() != null) {
                        getListener().pictureItemClick(postion, mData);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public IPictureItemClickListener<VMFileInfo> getListener() {
        return listener;
    }

    public void setListener(IPictureItemClickListener<VMFileInfo> listener) {
        this.listener = listener;
    }

    static class PictureHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.fiv) ImageView mIvImage;

        public PictureHodler(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
