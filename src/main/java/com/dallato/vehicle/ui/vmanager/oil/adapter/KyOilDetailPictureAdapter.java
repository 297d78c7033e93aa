/*
 * Shows a list of VMFileInfo items as pictures in a RecyclerView. Each row inflates
 * gv_filter_image, loads the item's url into its ImageView with Glide, and sends clicks to an
 * optional listener. The constructor keeps the caller's list by reference, and getItemCount and
 * onBindViewHolder read it directly, so a caller that changes the list must notify the adapter.
 * The listener is looked up only when a row is clicked, so setting it after binding still takes
 * effect, and while it is null clicks do nothing.
 */
package com.dallato.vehicle.ui.vmanager.oil.adapter;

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

public class KyOilDetailPictureAdapter extends RecyclerView.Adapter {

    private List<VMFileInfo> mData;
    private IPictureItemClickListener<VMFileInfo> listener;
    public KyOilDetailPictureAdapter(List<VMFileInfo> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gv_filter_image, parent, false);
        return new PictureHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int postion) {
        PictureHodler hodler = (PictureHodler) holder;
        // mData needs an entry at every index below getItemCount. A null entry leaves the row with
        // no image load, no tag and no click handler.
        VMFileInfo info = mData.get(postion);
        if (info != null){
            String url = info.getUrl();
            // An empty or null url starts no Glide load, so the placeholder and error image
            // ic_car_default appear only when a url is present.
            if (!TextUtils.isEmpty(url)){
                Glide.with(hodler.mIvImage.getContext())
                        .load(url)
                        .asBitmap()
                        .error(R.mipmap.ic_car_default)
                        .placeholder(R.mipmap.ic_car_default)
                        .into(hodler.mIvImage);
            }
            // The click passes the position captured at bind time and the whole list, not the
            // single item stored in the tag.
            hodler.itemView.setTag(info);
            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getListener() != null){
                        getListener().pictureItemClick(postion,mData);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class PictureHodler extends RecyclerView.ViewHolder{

        @BindView(R.id.fiv)
        ImageView mIvImage;

        public PictureHodler(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public IPictureItemClickListener<VMFileInfo> getListener() {
        return listener;
    }

    public void setListener(IPictureItemClickListener<VMFileInfo> listener) {
        this.listener = listener;
    }
}
