/*
 * Shows pictures from file records, loading each non-empty URL into its row with Glide and using a
 * default car icon as both placeholder and error image. A row click hands the position and the
 * whole list to the picture click listener, if one is set. As in the record list adapter, the
 * caller's list is kept by reference.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.adapter;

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

public class HygieneDetailPictureAdapter extends RecyclerView.Adapter {

    private List<VMFileInfo> mData;

    //回调监听事件
    private IPictureItemClickListener<VMFileInfo> listener;

    public HygieneDetailPictureAdapter(List<VMFileInfo> arrayList) {
        this.mData = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used since this adapter holds no context of its own.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.gv_filter_image, parent, false);
        return new PictureHodler(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PictureHodler pictureHolder = (PictureHodler) holder;
        final VMFileInfo vmFileInfo = mData.get(position);
        if (vmFileInfo != null) {
            //获取网络地址
            String url = vmFileInfo.getUrl();
            // An empty URL skips the load, so a reused row may still show an earlier image.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(pictureHolder.mIvImage.getContext()).
                        load(url).asBitmap().error(R.mipmap.ic_car_default)
                        .placeholder(R.mipmap.ic_car_default)
                        .into(pictureHolder.mIvImage);
            }

            pictureHolder.itemView.setTag(vmFileInfo);
            pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        // position is the value captured when this row was bound, and the full
                        // list is passed rather than just this item.
                        getListener().pictureItemClick(position,mData);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor makes this throw.
        return mData.size();
    }

    public IPictureItemClickListener<VMFileInfo> getListener() {
        return listener;
    }

    public void setListener(IPictureItemClickListener<VMFileInfo> listener) {
        this.listener = listener;
    }

    static class PictureHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.fiv)
        ImageView mIvImage;

        public PictureHodler(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
