/*
 * Shows list entries as images. onCreateViewHolder inflates one item layout per holder, and
 * onBindViewHolder loads each entry's URL into its image with Glide and attaches a click handler.
 * The constructor keeps the caller's list by reference, so later changes to it show once the owner
 * notifies the adapter. The click listener is read when a click happens, so it can be set at any
 * time.
 */
package com.dallato.vehicle.ui.vmanager.repair.adapter;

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

public class RepairPictureAdapter extends RecyclerView.Adapter{

    private List<VMFileInfo> mData; // 图片列表
    private IPictureItemClickListener<VMFileInfo> listener; // 子项点击监听器

    public RepairPictureAdapter(List<VMFileInfo> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gv_filter_image,viewGroup,false);
        return new PictureHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int postion) {
        PictureHodler hodler = (PictureHodler) viewHolder;
        // A null entry leaves the recycled holder with whatever it showed before, and it gets no
        // new click handler.
        final VMFileInfo info = mData.get(postion);
        if (info != null) {
            String url = info.getUrl();
            // With an empty URL no load starts, so the image view keeps its previous picture
            // rather than the default one.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(hodler.mIvImage.getContext())
                        .load(url)
                        .asBitmap()
                        .error(R.mipmap.ic_car_default) // 加载错误显示图片
                        .placeholder(R.mipmap.ic_car_default) // 加载中默认显示图片
                        .into(hodler.mIvImage);
            }

            hodler.itemView.setTag(info);
            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getListener() != null) {
                        // The listener gets the position captured at bind time and the whole list,
                        // not the single entry.
                        getListener().pictureItemClick(postion, mData);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because every count and bind reads it directly.
        return mData.size();
    }

    static class PictureHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.fiv)
        ImageView mIvImage;

        public PictureHodler(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public IPictureItemClickListener<VMFileInfo> getListener() {
        return listener;
    }

    public void setListener(IPictureItemClickListener<VMFileInfo> listener) {
        this.listener = listener;
    }
}
