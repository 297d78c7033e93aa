/*
 * Shows card images from VMFileInfo entries in a RecyclerView. Each row loads its URL with Glide.
 * When a row is clicked, its position and the whole list go to an optional
 * IPictureItemClickListener.
 */
package com.dallato.vehicle.ui.vmanager.icard.adapter;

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

public class KyICardDetailPictureAdapter extends RecyclerView.Adapter{
    private List<VMFileInfo> mData;
    private IPictureItemClickListener<VMFileInfo> listener;
    public KyICardDetailPictureAdapter(List<VMFileInfo> data){
        this.mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used for inflation, so the adapter stores no context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gv_filter_image,parent,false);
        return new PictureHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int postion) {
        PictureHodler hodler = (PictureHodler)holder;
        VMFileInfo info = mData.get(postion);
        // A null entry skips both the image load and the click listener.
        if(info != null){
            String url = info.getUrl();

            //加载图像
            if(!TextUtils.isEmpty(url)){
                // Loads the image as a bitmap and shows the default car image while loading and if
                // the load fails.
                Glide.with(hodler.mIvImage.getContext()).load(url).asBitmap()
                        .error(R.mipmap.ic_car_default)
                        .placeholder(R.mipmap.ic_car_default)
                        .into(hodler.mIvImage);
            }

            hodler.itemView.setTag(info);
            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getListener() != null){
                        // The whole list is passed along with the index of the tapped item.
                        getListener().pictureItemClick(postion,mData);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return mData.size();
    }

    static class PictureHodler extends RecyclerView.ViewHolder{
        @BindView(R.id.fiv)
        ImageView mIvImage;

        public PictureHodler(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public IPictureItemClickListener<VMFileInfo> getListener() {
        return listener;
    }

    public void setListener(IPictureItemClickListener<VMFileInfo> listener) {
        this.listener = listener;
    }
}
