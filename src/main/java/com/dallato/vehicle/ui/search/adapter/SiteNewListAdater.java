/*
 * Lists SiteInfo records in a RecyclerView, one site row per element, each showing the department
 * name in the list_search_site_item layout. There are no heading rows; every position is a site.
 * The list can be swapped with setDatas, which returns the adapter for chaining but sends no
 * change notification, so the view updates only after the caller notifies it. Clicks on a row's
 * title view go through OnNoDoubleClickListener to the listener set by setOnAdapterItemClick.
 */
package com.dallato.vehicle.ui.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.SiteInfo;

import java.util.List;

public class SiteNewListAdater extends RecyclerView.Adapter<SiteNewListAdater.ViewHolder> {
    protected Context mContext;
    protected List<SiteInfo> mDatas;
    protected LayoutInflater mInflater;
    private ItemAdapterClickListener onAdapterItemClick;

    public void setOnAdapterItemClick(ItemAdapterClickListener onAdapterItemClick) {
        this.onAdapterItemClick = onAdapterItemClick;
    }

    public SiteNewListAdater(Context context, List<SiteInfo> data) {
        mContext = context;
        mDatas = data;
        // The inflater is built once from the context and reused for every row that
        // onCreateViewHolder creates.
        mInflater = LayoutInflater.from(mContext);
    }

    public List<SiteInfo> getDatas() {
        return mDatas;
    }

    public SiteNewListAdater setDatas(List<SiteInfo> datas) {
        // Only the reference changes here; RecyclerView learns nothing until a notify call is
        // made.
        mDatas = datas;
        return this;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemt_view)
        LinearLayout mLinearLayout;


        @BindView(R.id.tv_site_title)
        TextView mSiteTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    @NonNull
    @Override
    public SiteNewListAdater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new SiteNewListAdater.ViewHolder(mInflater.inflate(R.layout.list_search_site_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //数据绑定，通用逻辑

        SiteInfo siteInfo = mDatas.get(position);
        // Elements must be non-null, since the tag and text are read from siteInfo without a
        // check; the tag lets the click callback read the site from the title view.
        holder.mSiteTitle.setTag(siteInfo);
        holder.mSiteTitle.setText(siteInfo.getDeptName());
        holder.mSiteTitle.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The listener is read at click time, so clicks before setOnAdapterItemClick are
                // ignored and later ones are delivered.
                if (onAdapterItemClick != null)
                    onAdapterItemClick.onItemAdapterClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return mDatas != null ? mDatas.size() : 0;
    }

}
