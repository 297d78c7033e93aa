/*
 * Shows SiteInfoWithChar entries in a RecyclerView, one position per element, each drawn either as
 * a heading with its first character or as a site row. getItemViewType picks heading when a
 * position is the first one whose entry's upper-cased first character equals this entry's first
 * character, using getSectionForPosition and getPositionForSection. onCreateViewHolder inflates
 * the layout for that type, and onBindViewHolder fills the holder from the same element. The list
 * is held by reference; clear and addAll change it and notify the view.
 */
package com.dallato.vehicle.ui.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.SiteInfo;
import com.dallato.vehicle.bean.SiteInfoWithChar;

import java.util.List;

public class SiteListAdapter extends RecyclerView.Adapter {

    private List<SiteInfoWithChar> mSiteInfoWithChar = null;
    private Context mContext;
    private ItemAdapterClickListener onAdapterItemClick;

    private static final int TYPE_TITLE = 4369;//0x1111
    /**
     * getItemViewType only returns TYPE_TITLE or TYPE_NONE; TYPE_FOOTER appears only as a switch
     * label.
     */
    private static final int TYPE_FOOTER = 1;//0x0001
    private static final int TYPE_NONE = 0;


    public SiteListAdapter(Context context, List<SiteInfoWithChar> data) {
        mContext = context;
        this.mSiteInfoWithChar = data;
    }

    public void setOnAdapterItemClick(ItemAdapterClickListener onAdapterItemClick) {
        this.onAdapterItemClick = onAdapterItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for first characters A, A, B, position 0 and position 2 are headings, while
        // position 1 maps to section 65, whose first match is 0, so it is a plain row. At a
        // heading position only the letter is shown, and that entry's SiteInfo gets no row of its
        // own.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            return TYPE_TITLE;
        }

        return TYPE_NONE;
    }

    /**
     * 获取item数据
     *
     * @param pos 当前索引
     * @return SiteInfoWithChar
     */
    private SiteInfoWithChar getItem(int pos) {
        if (pos < mSiteInfoWithChar.size()) {
            return mSiteInfoWithChar.get(pos);
        } else {
            // Positions at or past the list size step back one list length, so with 5 entries
            // position 6 reads entry 1; binding only uses positions below getItemCount, which take
            // the first branch.
            pos = pos - mSiteInfoWithChar.size();
            return mSiteInfoWithChar.get(pos);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_site_title)
        TextView mSiteTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    /**
     * 首字母
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_index_label)
        TextView mLabel;

        TitleViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        void onBindView(SiteInfoWithChar siteInfoWithChar) {
            // Recycled holders keep their old visibility, so both branches set it: an empty first
            // character hides the heading, and any other value shows it.
            if (TextUtils.isEmpty(siteInfoWithChar.getFirstChar())) {
                itemView.setVisibility(View.GONE);
            } else {
                mLabel.setText(siteInfoWithChar.getFirstChar());
                itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Any type other than TYPE_TITLE, TYPE_NONE included, reaches the default label and gets a
        // site row.
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleViewHolder(inflater.inflate(R.layout.list_search_site_label, parent, false));

            default:
            case TYPE_FOOTER: {
                ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.list_search_site_item, parent, false));
                // This row listener only logs, and only when the row's tag is a SiteInfo; the
                // callback to onAdapterItemClick is attached to the title view during binding.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null && view.getTag() instanceof SiteInfo) {
                            Log.i("TAG", "===========");
                        }
                    }
                });
                return viewHolder;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SiteInfoWithChar siteInfoWithChar = getItem(position);
        Log.i("TAG", "====onBindViewHolder============" + new Gson().toJson(siteInfoWithChar));
        // The holder's class comes from the view type, and every holder that isn't a
        // TitleViewHolder is cast to ViewHolder.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).onBindView(siteInfoWithChar);
        } else {
            ViewHolder mHolder = (ViewHolder) holder;
            mHolder.itemView.setTag(siteInfoWithChar);
            // A null entry, or one without a SiteInfo, collapses its row; a recycled row is made
            // visible again once a full entry is bound to it.
            if (siteInfoWithChar != null && siteInfoWithChar.getSiteInfo() != null) {
                mHolder.itemView.setVisibility(View.VISIBLE);
                SiteInfo siteInfo = siteInfoWithChar.getSiteInfo();
                // The click callback receives the title view, and this tag lets it read the site.
                mHolder.mSiteTitle.setTag(siteInfo);
                mHolder.mSiteTitle.setText(siteInfo.getDeptName());
                mHolder.mSiteTitle.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (onAdapterItemClick != null)
                            onAdapterItemClick.onItemAdapterClick(v);
                    }
                });
                Log.i("TAG", "=onBindViewHolder===SiteInfo============" + new Gson().toJson(siteInfo));
            } else {
                mHolder.itemView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mSiteInfoWithChar.size();
    }


    public final void clear() {
        mSiteInfoWithChar.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<SiteInfoWithChar> list) {
        if (list != null) {
            int start = mSiteInfoWithChar.size();
            mSiteInfoWithChar.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public final List<SiteInfoWithChar> getItems() {
        return mSiteInfoWithChar;
    }

    public int getSectionForPosition(int position) {
        // The section is the code of the stored first character, e.g. 'B' gives 66; the first
        // character must be non-empty, or charAt throws.
        return mSiteInfoWithChar.get(position).getFirstChar().charAt(0);
    }

    public int getPositionForSection(int section) {

        // Scans from the start and returns the first index, or -1 when nothing matches. Since the
        // scan compares upper-cased characters, a lower-case first character such as 'b' gives
        // section 98, matches no entry, and yields -1.
        for (int i = 0; i < getItemCount(); i++) {
            if (mSiteInfoWithChar.get(i).getFirstChar().toUpperCase().charAt(0) == section) {
                return i;
            }
        }

        return -1;
    }


}
