/*
 * Shows the travel entries of one booking record, one numbered row per customer visit.
 * onBindViewHolder fills a numbered title, the customer name rendered from HTML with a status
 * suffix, the booking time, the meeting address and the reason. getKhNameFullName builds that HTML
 * from travelType. The holder's fields are bound by ButterKnife when each row is created.
 */
package com.dallato.vehicle.ui.market.record.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.record.bean.BookTravelInfo;

import java.util.ArrayList;
import java.util.List;

public class BookRecordDetailAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<BookTravelInfo> mData;

    public BookRecordDetailAdapter(Context context, List<BookTravelInfo> data) {
        this.mContext = context;
        this.mData = new ArrayList<BookTravelInfo>();
        // mData ends up referring to the caller's list, which replaces the ArrayList created on
        // the line before.
        this.mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.list_market_bookrecord__detailitem, parent, false);
        return new BookRecordDetailAdapter.BookRecordTextHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BookRecordDetailAdapter.BookRecordTextHolder bkHoder = (BookRecordDetailAdapter.BookRecordTextHolder) holder;
        BookTravelInfo bookTravelInfo = mData.get(position);
        // A null entry returns early, leaving whatever a recycled row showed before.
        if (bookTravelInfo == null) {
            return;
        }
        // Titles count from one, so position 0 fills the resource format with "1" and position 4
        // with "5".
        String tip = String.valueOf(position+1);
        String khtipdetialtip = BaseApplication.context().getString(R.string.market_add_usercar_khtitle);
        bkHoder.mTvKhTitle.setText(String.format(khtipdetialtip, tip));
        String khnametip = getKhNameFullName(bookTravelInfo);
        // Html.fromHtml turns the font tags built by getKhNameFullName into coloured text spans.
        bkHoder.mTvKhName.setText(Html.fromHtml(khnametip));
        String bktime = "";
        long starttime = bookTravelInfo.getBookingTime();
        // A booking time of zero or less leaves the time text empty.
        if (starttime > 0) {
            bktime = TimeUtil.formatDate(starttime, TimeUtil.dateFormatYMDHM);
        }
        bkHoder.mTvKhTime.setText(bktime);
        bkHoder.mTvKhAddr.setText(bookTravelInfo.getMeetAddress());
        bkHoder.mTvKhReason.setText(bookTravelInfo.getMeetReason());
        // The divider is hidden only on the last row, and the else branch restores it on recycled
        // rows.
        if (position == (mData.size() - 1)) {
            bkHoder.mItemLine.setVisibility(View.INVISIBLE);
        } else {
            bkHoder.mItemLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 拼接客户名称的HTML：travelType为-1时追加橙色取消标记，为1时追加绿色签约标记
     */
    private String getKhNameFullName(BookTravelInfo bookTravelInfo) {
        // The name is concatenated as is, so a null customer name appears as the text "null". Any
        // travelType other than -1 or 1, for example 0, gives only the grey name followed by an
        // empty orange span, so no status suffix is shown.
        String khnametip = bookTravelInfo.getCustomerName();
        if (bookTravelInfo.getTravelType() == -1) {
            khnametip = "<font color='#333333'>" + khnametip
                    + "</font><font color='#FFA500'>"
                    + BaseApplication.context().getString(R.string.market_record_detial_item_khname_iscancle) +  "</font>";
        } else if (bookTravelInfo.getTravelType() == 1) {
            khnametip = "<font color='#333333'>" + khnametip
                    + "</font><font color='#09BB07'>"
                    + BaseApplication.context().getString(R.string.market_record_detial_item_khname_isign) + "</font>";
        } else {
            khnametip = "<font color='#333333'>" + khnametip
                    + "</font><font color='#FFA500'></font>";
        }
        return khnametip;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class BookRecordTextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_khtitle)
        TextView mTvKhTitle;//客户序号标题
        @BindView(R.id.tv_khname)
        TextView mTvKhName;//客户名字
        @BindView(R.id.tv_khaddr)
        TextView mTvKhAddr;//客户地址
        @BindView(R.id.tv_bktime)
        TextView mTvKhTime;//客户时间
        @BindView(R.id.tv_kh_reason)
        TextView mTvKhReason;//拜访事由
        @BindView(R.id.iv_lines)
        View mItemLine;

        /**
         * Binding must happen here, since onBindViewHolder uses every field without null checks.
         */
        BookRecordTextHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
