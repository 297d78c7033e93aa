/*
 * Renders alarm video records as RecyclerView rows. Each row has a Glide-loaded preview image,
 * plate, event type, a two-coloured speed label, location, play time and event time. The backing
 * list belongs to the caller and is read directly, so the caller must notify this adapter after
 * changing it. Each bound row carries its ArmVideoInfo as the view tag. A tap passes the row view
 * to the ItemAdapterClickListener, which reads the record back from that tag.
 */
package com.dallato.vehicle.ui.armvideo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.ArmVideoInfo;

import java.util.List;

public class ArmVideoAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ArmVideoInfo> list;
    private ItemAdapterClickListener listener;

    public ArmVideoAdapter(Context context, List<ArmVideoInfo> data) {
        this.list = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context. attachToRoot is false because RecyclerView
        // attaches the row view itself.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.list_armlist_item, parent, false);
        return new AlarmVideoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ArmVideoInfo entry = list.get(position);
        AlarmVideoHolder viewHolder = (AlarmVideoHolder) holder;
        // A null entry leaves the holder exactly as it was last bound, including its tag and click
        // listener.
        if (entry != null) {
            // Disk-caches the image with DiskCacheStrategy.ALL and center-crops it into the
            // preview. The default video icon is shown while loading and if loading fails.
            Glide.with(mContext)
                    .load(entry.getPicUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.mipmap.ic_video_default)
                    .error(R.mipmap.ic_video_default)
                    .crossFade()
                    .into(viewHolder.mPreImage);
            viewHolder.mTvPlater.setText(entry.getVehicleNo());
            viewHolder.mTvArmType.setText(entry.getEventType());

            // Splits the formatted text on the full-width colon '：'. The label part is wrapped in
            // a grey font tag and the value in a purple one. For example, 'Speed：60' becomes grey
            // 'Speed' and purple '60'. The format resource must contain that colon, or speedParts
            // has a single element and index 1 throws.
            String speed = String.format(BaseApplication.context().getString(R.string.history_loction_speed), entry.getSpeed() + "");
            String[] speedParts = speed.split("：");
            String speedStr = "<font color=\"#666666\">" + speedParts[0] + "</font>" + "：" + "<font color=\"#5C44BA\">" + speedParts[1] + "</font>";
            viewHolder.mTvSpeed.setText(Html.fromHtml(speedStr));
            viewHolder.mTvAddress.setText(entry.getLocation());
            viewHolder.mTvPreTime.setText(TimeUtil.formatDate(entry.getPlayTime(), TimeUtil.dateFormatMS));
            viewHolder.mTvTime.setText(String.format(BaseApplication.context().getString(R.string.history_loction_time),
                    TimeUtil.formatDate(entry.getRiskTime(), TimeUtil.dateFormatYMDHMS)));
            // The tag is reset on every bind, so a recycled row always reports the record it
            // currently shows.
            viewHolder.itemView.setTag(entry);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so setting it after rows are bound
                    // still works.
                    if (getListener() != null) {
                        getListener().onItemAdapterClick(v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife fills these fields in the constructor through the generated binding class, so
     * they are set as soon as the holder exists.
     */
    public class AlarmVideoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_pre_time)
        TextView mTvPreTime;
        @BindView(R.id.tv_plater)
        TextView mTvPlater;
        @BindView(R.id.tv_armtype)
        TextView mTvArmType;
        @BindView(R.id.tv_speed)
        TextView mTvSpeed;
        @BindView(R.id.tv_addr)
        TextView mTvAddress;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_pre_image)
        ImageView mPreImage;

        public AlarmVideoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ItemAdapterClickListener getListener() {
        return listener;
    }

    public void setListener(ItemAdapterClickListener listener) {
        this.listener = listener;
    }
}
