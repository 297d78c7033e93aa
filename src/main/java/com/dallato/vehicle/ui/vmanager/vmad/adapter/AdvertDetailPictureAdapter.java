/*
 * Turns a list of VMFileInfo into picture cells, each inflated from gv_filter_image. Glide loads
 * each entry's URL with a default car image as placeholder and error image. Tapping a cell passes
 * its position and the whole list to an optional click listener. The list is held by reference and
 * its size gives the item count.
 */
package com.dallato.vehicle.ui.vmanager.vmad.adapter;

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

public class AdvertDetailPictureAdapter extends RecyclerView.Adapter {

    private List<VMFileInfo> mData;
    private IPictureItemClickListener<VMFileInfo> listener;

    /**
     * mData must not be null, because getItemCount and onBindViewHolder call methods on it
     * directly.
     */
    public AdvertDetailPictureAdapter(List<VMFileInfo> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gv_filter_image, parent, false);
        return new PictureHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        PictureHodler pictureHodler = (PictureHodler) holder;
        VMFileInfo fileInfo = mData.get(position);
        // For a null entry nothing is loaded, tagged or given a click listener, so the cell keeps
        // whatever the holder had from earlier binds.
        if (fileInfo != null) {
            String imgUrl = fileInfo.getUrl();
            // With a null or empty URL Glide is skipped, and nothing here resets mIvImage.
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(pictureHodler.mIvImage.getContext())
                        .load(imgUrl)
                        .asBitmap()
                        .error(R.mipmap.ic_car_default)//加载失败展示
                        .placeholder(R.mipmap.ic_car_default)//加载中展示
                        .into(pictureHodler.mIvImage);
            }
            pictureHodler.itemView.setTag(fileInfo);
            // The click reports the position as it was at bind time, together with the full list.
            // For example, tapping the third picture passes 2 and mData.
            pictureHodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so one set after binding still
                    // receives clicks, and clicks do nothing while it is null.
                    if (getListener() != null) {
                        getListener().pictureItemClick(position, mData);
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

    /**
     * The holder's single ImageView is filled by ButterKnife from the fiv id when the holder is
     * built.
     */
    static class PictureHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.fiv)
        ImageView mIvImage;

        public PictureHodler(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
