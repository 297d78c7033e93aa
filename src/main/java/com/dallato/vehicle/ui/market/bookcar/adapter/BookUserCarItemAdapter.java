/*
 * Drives a RecyclerView that shows a booking form for one or more customer trips. mData holds an
 * optional HKHeaderInfo at index 0, then KHListItemInfo rows, then a KHBottomInfo at the end, and
 * getItemViewType maps positions to header, body or footer by itemType. onBindViewHolder fills
 * each holder from its model, wires clicks back to this adapter, and installs text watchers and Rx
 * listeners. Clicks go on to an ItemAdapterClickListener, name and start-location edits to an
 * OnTextChangeCallback, and the footer button's complete-of-total label is recounted through
 * updateBtnDesc after field changes or row clicks. That label can only update once the footer has
 * been bound.
 */
package com.dallato.vehicle.ui.market.bookcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.bookcar.bean.HKHeaderInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.KHBottomInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.KHListItemInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BookUserCarItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Row models in display order; the constructor and notifyUpateData assign the caller's list by
     * reference, so that list is what getItemCount and every bind read.
     */
    private List<Object> mData = new ArrayList<>();
    public static final int KHITEM_HEADER = 0;//头部
    public static final int KHITEM_FOOTER = 1;//底部
    public static final int KHITEM_BODY = 2;//客户条目
    /**
     * KHITEM_HEADER means the list starts with a header row; any other value means body rows
     * followed by a footer only. It also chooses row numbering, which row hides its delete icon,
     * and the footer's labels.
     */
    public int itemType = KHITEM_HEADER;
    /**
     * Holds only the "cIndex" numbering offset set by the three-argument notifyUpateData; read
     * through getcIndex.
     */
    Map<String, Integer> arrayMap = new HashMap<>();
    private ItemAdapterClickListener onItemAdapterClick;
    private ItemAdapterTextCharResultListener itemAdapterTextCharListener;
    /**
     * Last bound footer holder; updateBtnDesc writes the button label through it and returns early
     * while it is null.
     */
    private KHFooterViewHolder mFooterViewHolder;
    /**
     * One Rx subscription per customer-name view; rebinding a recycled holder disposes the old one
     * first, so one view never drives two subscriptions.
     */
    private Map<TextView, Disposable> mTextChangeDisposables = new HashMap<>();
    private Drawable rightIcon;
    private Drawable errorIcon;

    /**
     * Loads the check and cross icons once and gives each an 8 dp square bounds, because
     * setCompoundDrawables draws a drawable at its existing bounds.
     */
    public BookUserCarItemAdapter(Context context, List<Object> data, int type) {
        mContext = context;
        mData = data;
        itemType = type;
        rightIcon = mContext.getResources().getDrawable(R.drawable.ic_zhengque_v3);
        rightIcon.setBounds(0, 0, (int) TDevice.dp2px(8), (int) TDevice.dp2px(8));
        errorIcon = mContext.getResources().getDrawable(R.drawable.ic_cuowu_v3);
        errorIcon.setBounds(0, 0, (int) TDevice.dp2px(8), (int) TDevice.dp2px(8));

    }


    @Override
    public int getItemViewType(int position) {
        // In header mode a one-row list still returns header at position 0, since that test comes
        // first. Example: five rows give header, body, body, body, footer; without a header, four
        // rows give body, body, body, footer.
        if (itemType == KHITEM_HEADER) {
            if (position == 0) {
                return KHITEM_HEADER;
            } else if (position == this.getItemCount() - 1) {
                return KHITEM_FOOTER;
            } else {
                return KHITEM_BODY;
            }
        } else {
            if (position == this.getItemCount() - 1) {
                return KHITEM_FOOTER;
            } else {
                return KHITEM_BODY;
            }
        }

    }

    public void notifyUpateData(List<Object> data, int type) {
        this.itemType = type;
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Also stores the starting number used for row titles in the no-header mode.
     */
    public void notifyUpateData(List<Object> data, int type, int cindex) {
        this.itemType = type;
        this.mData = data;
        arrayMap.put("cIndex", cindex);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than header or body inflates the footer.
        if (viewType == KHITEM_HEADER) {
            return new KHHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_marketorder_usercar_header, viewGroup, false));
        } else if (viewType == KHITEM_BODY) {
            return new KHListViewHoder(LayoutInflater.from(mContext).inflate(R.layout.view_add_market_usercar_item, viewGroup, false));
        } else {
            return new KHFooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_marketorder_usercar_footer, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Empty payloads mean a full bind. A non-empty payload only renumbers a body row's title
        // from its raw adapter position, e.g. position 3 shows 3, and leaves fields and listeners
        // untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof KHListViewHoder) {
                KHListViewHoder khListViewHoder = (KHListViewHoder) holder;
                khListViewHoder.tvKhTitle.setText(String.format(BaseApplication.context().getString(R.string.market_add_usercar_khtitle), position + ""));

            }
        }
    }

    private void addTextChangeListener(TextView mETKhName, TextView mETsloc, TextView mETeloc, TextView mEtArriveTime, final int position, final KHListItemInfo info) {
        // Keyed by the name field because a recycled holder keeps its views; without this disposal
        // each rebind would leave another live subscription on the same fields.
        Disposable oldDisposable = mTextChangeDisposables.get(mETKhName);
        if (oldDisposable != null) {
            oldDisposable.dispose();
        }
        // combineLatest emits only after all four sources have emitted; RxTextView.textChanges
        // emits the current text on subscribe, so the first result comes right after binding and
        // then on each edit of any of the four fields.
        mTextChangeDisposables.put(mETKhName, Observable.combineLatest(RxTextView.textChanges(mETKhName),
                RxTextView.textChanges(mETsloc),
                RxTextView.textChanges(mETeloc),
                RxTextView.textChanges(mEtArriveTime),
                new Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4) throws Exception {
                        // True only when all four texts are non-empty; the subscriber below
                        // recounts from the models instead of using this value.
                        return !TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(charSequence2) &&
                                !TextUtils.isEmpty(charSequence3) && !TextUtils.isEmpty(charSequence4);

                    }
                }).delay(DELAY_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        updateBtnDesc();
                    }
                }));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, final int position) {
        if (viewholder instanceof KHListViewHoder) {
            final KHListViewHoder viewHolder = (KHListViewHoder) viewholder;
            KHListItemInfo info = (KHListItemInfo) mData.get(position);
            // Without a header, numbering continues from cIndex: title = cIndex + position + 1, so
            // with the default cIndex 1 the row at position 0 reads 2, and with cIndex 3 the row
            // at position 2 reads 6. The top margin of 10 is in pixels.
            if (itemType != KHITEM_HEADER) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(viewholder.itemView.getLayoutParams());
                params.setMargins(0, 10, 0, 0);
                viewholder.itemView.setLayoutParams(params);
                int currentIndex = getcIndex() + (position + 1);
                info.setKhIndex(currentIndex);
                viewHolder.tvKhTitle.setText(String.format(BaseApplication.context().getString(R.string.market_add_usercar_khtitle), currentIndex + ""));

                // The first customer row hides its delete icon; in this mode it is at position 0.
                if (position == 0) {
                    viewHolder.mIButtomDel.setVisibility(View.GONE);
                } else {
                    viewHolder.mIButtomDel.setVisibility(View.VISIBLE);
                }
            } else {
                // With the header at position 0, the position is the customer number, so the first
                // customer is 1 and is the row at position 1 whose delete icon is hidden below.
                info.setKhIndex(position);
                viewHolder.tvKhTitle.setText(String.format(BaseApplication.context().getString(R.string.market_add_usercar_khtitle), info.getKhIndex() + ""));

                if (position == 1) {
                    viewHolder.mIButtomDel.setVisibility(View.GONE);
                } else {
                    viewHolder.mIButtomDel.setVisibility(View.VISIBLE);
                }
            }

            long ordertime = info.getOrdertime();
            String orderStr = "";
            // A zero or negative order time, or a format that yields an empty string, shows the
            // current date and time; this fills the view only and does not write back to info.
            if (ordertime > 0) {
                orderStr = TimeUtil.formatDate(ordertime, TimeUtil.dateFormatYMDHM);
            }
            if (orderStr.length() == 0) {
                orderStr = TimeUtil.getCurrentDate(TimeUtil.dateFormatYMDHM);
            }
            viewHolder.mEtOrderTime.setText(orderStr);
            addTextChangeListener(viewHolder.mETKhName, viewHolder.mETsloc, viewHolder.mETeloc, viewHolder.mEtArriveTime, position, info);
            // Every row control shares this adapter as its click listener and carries the holder
            // as its tag, so the outer ItemAdapterClickListener can reach the row from the clicked
            // view.
            viewHolder.mIButtomDel.setOnClickListener(BookUserCarItemAdapter.this);
            viewHolder.mTvKhRight.setOnClickListener(BookUserCarItemAdapter.this);
            viewHolder.mTvSlocRight.setOnClickListener(BookUserCarItemAdapter.this);
            viewHolder.mTvElocRight.setOnClickListener(BookUserCarItemAdapter.this);
            viewHolder.mRlArriveTime.setOnClickListener(BookUserCarItemAdapter.this);
            viewHolder.mRlOrderTime.setOnClickListener(BookUserCarItemAdapter.this);
            viewHolder.mIButtomDel.setTag(viewHolder);
            viewHolder.mTvKhRight.setTag(viewHolder);
            viewHolder.mTvSlocRight.setTag(viewHolder);
            viewHolder.mTvElocRight.setTag(viewHolder);
            viewHolder.mRlArriveTime.setTag(viewHolder);
            viewHolder.mRlOrderTime.setTag(viewHolder);
            // 客户姓名

            String khName = info.getKhname();
            // The name field's tag holds its watcher from the previous bind; removing it before
            // setText keeps the restored value from being reported as an edit through the
            // callback.
            if (viewHolder.mETKhName.getTag() instanceof TextWatcher) {
                viewHolder.mETKhName.removeTextChangedListener((TextWatcher) viewHolder.mETKhName.getTag());
            }
            viewHolder.mETKhName.setText(khName);
            // A restored name puts the cursor at its end and drops focus, so a recycled field is
            // not left focused.
            if (khName != null && khName.length() > 0) {
                viewHolder.mETKhName.setSelection(khName.length());
                viewHolder.mETKhName.clearFocus();
            }
            viewHolder.mETKhName.addTextChangedListener(viewHolder.mNameTextWatcher);
            viewHolder.mETKhName.setTag(viewHolder.mNameTextWatcher);
            // A touch makes the cursor visible again; returning false lets the field handle the
            // touch as usual.
            viewHolder.mETKhName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 获得焦点
                            viewHolder.mETKhName.setCursorVisible(true);
                            break;
                    }
                    return false;
                }
            });
            // 起始点
            if (viewHolder.mETsloc.getTag() instanceof TextWatcher) {
                viewHolder.mETsloc.removeTextChangedListener((TextWatcher) viewHolder.mETsloc.getTag());
            }
            String sLoc = info.getKhsloc();

            viewHolder.mETsloc.setText(sLoc);
            viewHolder.mETsloc.addTextChangedListener(viewHolder.mSLocationTextWatcher);
            viewHolder.mETsloc.setTag(viewHolder.mSLocationTextWatcher);
            // Validation icons are on only in header mode when the header's selected index is 10,
            // or when itemType equals KHITEM_FOOTER; the cast relies on index 0 holding an
            // HKHeaderInfo in header mode. Otherwise null is passed, which clears icons and focus
            // listeners.
            if ((itemType == KHITEM_HEADER && ((HKHeaderInfo) mData.get(0)).getHeadSelectIndex() == 10)
                    || itemType == KHITEM_FOOTER) {
                viewHolder.bindData(info);
            } else {
                viewHolder.bindData(null);
            }
            // A filled start location starts with a hidden cursor; the touch listener below shows
            // it again.
            if (sLoc != null && sLoc.length() > 0) {
                viewHolder.mETsloc.setCursorVisible(false);
            }
            viewHolder.mETsloc.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 获得焦点
                            viewHolder.mETsloc.setCursorVisible(true);
                            break;
                    }
                    return false;
                }
            });

            // The destination field gets no watcher or validation; its text comes only from the
            // model.
            String eloc = info.getKheloc();
            viewHolder.mETeloc.setText(eloc);

            // 预计到达时间
            long arriveTime = info.getArrivetime();
            // Unlike order time, an unset arrival time leaves the field empty rather than falling
            // back to now.
            String arriveTimeStr = "";
            if (arriveTime > 0) {
                arriveTimeStr = TimeUtil.formatDate(arriveTime, TimeUtil.dateFormatYMDHM);
            }
            viewHolder.mEtArriveTime.setText(arriveTimeStr);
            // countAriveTime is split into hours and minutes: 135 gives 2小时15分钟, 45 gives 45分钟;
            // zero or less leaves the text empty. The long division already truncates, so floor
            // keeps the same value.
            long countAriveTime = info.getCountAriveTime();
            String arriveTimeInfo = "";
            if (countAriveTime > 0) {
                int hour = (int) Math.floor(countAriveTime / 60);
                int minute = (int) (countAriveTime % 60);
                if (hour == 0) {
                    arriveTimeInfo = minute + "分钟";
                } else {
                    arriveTimeInfo = hour + "小时" + minute + "分钟";
                }
            }
            // countMile is divided by 1000 and shown with two decimals, e.g. 2500 becomes "2.50";
            // zero or less gives 0.
            DecimalFormat df = new DecimalFormat("#0.00");
            double mile = 0;
            if (info.getCountMile() > 0) {
                mile = info.getCountMile() / 1000d;
            }
            // The distance and duration line is set only when both are known, while the row stays
            // visible when either is known and is hidden only when both are absent.
            if (mile > 0 && arriveTimeInfo.length() > 0) {
                String arriveMile = String.format(BaseApplication.context().getString(R.string.market_add_usercar_arrivetime_hint),
                        df.format(mile), arriveTimeInfo);
                viewHolder.mTvArriveMile.setText(arriveMile);
            }
            if (arriveTimeInfo.length() == 0 && mile == 0) {
                viewHolder.mRlArriveTimeItem.setVisibility(View.GONE);
            } else {
                viewHolder.mRlArriveTimeItem.setVisibility(View.VISIBLE);
            }
        } else if (viewholder instanceof KHHeaderViewHolder) {
            KHHeaderViewHolder khHeaderViewHolder = (KHHeaderViewHolder) viewholder;
            HKHeaderInfo hkHeaderInfo = (HKHeaderInfo) mData.get(position);
            khHeaderViewHolder.mTvOrderType.setText(hkHeaderInfo.getHeadSelectName());
            // A tap anywhere on the header row goes through onClick to the outer listener.
            khHeaderViewHolder.itemView.setOnClickListener(this);
        } else if (viewholder instanceof KHFooterViewHolder) {
            // Kept so later updateBtnDesc calls can reach the footer button.
            mFooterViewHolder = (KHFooterViewHolder) viewholder;
            final KHBottomInfo khBottomInfo = (KHBottomInfo) mData.get(position);
            mFooterViewHolder.mViewAddDest.setOnClickListener(this);
            mFooterViewHolder.mEtReason.setText(khBottomInfo.getKhReason());
            // While a finger is down on the reason field, the parent is told not to intercept
            // touches, so the field itself receives the whole gesture; ACTION_UP releases this.
            // Returning false keeps normal EditText handling.
            mFooterViewHolder.mEtReason.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    return false;
                }
            });
            // Each edit is written straight into the footer model, so the reason is restored from
            // it on the next bind.
            mFooterViewHolder.mEtReason.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String reason = editable.toString();
                    khBottomInfo.setKhReason(reason);
                }
            });
            // Without a header the footer shows the go-add label and hides the reason row; with a
            // header it shows the add-destination label and the reason row.
            if (itemType != KHITEM_HEADER) {
                mFooterViewHolder.mTvAddDistion.setText(R.string.market_record_detail_goadd);
                mFooterViewHolder.mRlResonView.setVisibility(View.GONE);
            } else {
                mFooterViewHolder.mTvAddDistion.setText(R.string.market_order_add_destination);
                mFooterViewHolder.mRlResonView.setVisibility(View.VISIBLE);
            }
            mFooterViewHolder.mViewDone.setOnClickListener(this);
        }
    }

    /**
     * Wait in milliseconds before the footer label is recounted, both after text changes and after
     * delete or add-destination clicks.
     */
    private static final long DELAY_MILLIS = 200;

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        // With no ItemAdapterClickListener set, a click does nothing, not even a recount.
        if (getOnItemAdapterClick() != null) {
            getOnItemAdapterClick().onItemAdapterClick(v);
            int i = v.getId();
            // These two clicks can change the rows, so the label is recounted 200 ms later on the
            // application handler, after the forwarded click has run.
            if (i == R.id.ib_delete_kh || i == R.id.ll_add_destination) {
                BaseApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateBtnDesc();
                    }
                }, DELAY_MILLIS);
            }
        }
    }

    public void updateBtnDesc() {
        if (mFooterViewHolder == null) {
            return;
        }
        // Only customer rows count: header mode subtracts header and footer, e.g. 5 rows give 3;
        // without a header only the footer, e.g. 4 rows give 3.
        int totalCount = itemType != KHITEM_HEADER ? mData.size() - 1 : mData.size() - 2;
        int completeCount = checkAndGetCompleteCount();
        // The string resource is filled with the complete and total counts, e.g. 2 and 3.
        mFooterViewHolder.mViewDone.setText(mContext.getResources().getString(R.string.book_use_car_complete_btn_desc, completeCount, totalCount));
    }

    /**
     * Counts customer models whose name, start and end location are non-empty and whose arrival
     * time is non-zero; other row types fail the instanceof test. It reads the models, not the
     * views.
     */
    private int checkAndGetCompleteCount() {
        int count = 0;
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            Object o = mData.get(i);
            if (o instanceof KHListItemInfo) {
                KHListItemInfo khListItemInfo = (KHListItemInfo) o;
                if (!TextUtils.isEmpty(khListItemInfo.getKhname())
                        && !TextUtils.isEmpty(khListItemInfo.getKhsloc())
                        && !TextUtils.isEmpty(khListItemInfo.getKheloc())
                        && khListItemInfo.getArrivetime() != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * RecyclerView 头部viewholder
     */
    class KHHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_ordertype)
        TextView mTvOrderType;

        /**
         * ButterKnife.bind fills mTvOrderType through the binding class for this holder.
         */
        public KHHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * recyclerView 底部布局viewholder
     */
    static class KHFooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_add_destination)
        View mViewAddDest;
        @BindView(R.id.tv_reason)
        EditText mEtReason;
        @BindView(R.id.btn_user_order)
        Button mViewDone;
        @BindView(R.id.rl_reason)
        RelativeLayout mRlResonView;
        @BindView(R.id.tv_add_distion)
        TextView mTvAddDistion;

        public KHFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * recyclerView 客户信息list viewholdr
     */
    class KHListViewHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_khtitle)
        TextView tvKhTitle;
        @BindView(R.id.ib_delete_kh)
        ImageView mIButtomDel;
        @BindView(R.id.et_khname)
        AutoCompleteTextView mETKhName;
        @BindView(R.id.tv_kh_right)
        Button mTvKhRight;
        @BindView(R.id.et_sloc)
        AutoCompleteTextView mETsloc;
        @BindView(R.id.tv_sloc_right)
        Button mTvSlocRight;
        @BindView(R.id.et_eloc)
        TextView mETeloc;
        @BindView(R.id.tv_eloc_rights)
        Button mTvElocRight;
        @BindView(R.id.et_ordertime)
        TextView mEtOrderTime;
        @BindView(R.id.et_arrivetime)
        TextView mEtArriveTime;
        @BindView(R.id.tv_arrivemile)
        TextView mTvArriveMile;
        @BindView(R.id.rl_arrivetime)
        RelativeLayout mRlArriveTime;
        @BindView(R.id.rl_ordertime)
        RelativeLayout mRlOrderTime;
        @BindView(R.id.rl_arrivetime_item)
        RelativeLayout mRlArriveTimeItem;
        /**
         * Reports name edits with the holder's layout position read at the moment of the edit;
         * each bind swaps it off and on through the field's tag.
         */
        TextWatcher mNameTextWatcher; // name文字变更回调
        TextWatcher mSLocationTextWatcher;

        public KHListViewHoder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


            // The watchers are made once per holder and reused across binds; they read
            // mOnTextChangeCallback on each change, so a callback set later still gets edits.
            mNameTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mOnTextChangeCallback != null) {
                        mOnTextChangeCallback.onNameChange(mETKhName, getLayoutPosition(), s.toString());
                    }
                }
            };

            mSLocationTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mOnTextChangeCallback != null) {
                        mOnTextChangeCallback.onSLocationChange(mETsloc, getLayoutPosition(), s.toString());
                    }
                }
            };
        }

        /**
         * Model passed to bindData; null when icons are off for this bind.
         */
        private KHListItemInfo mKhListItemInfo;
        /**
         * On losing focus, re-runs the icon check for whichever of the two fields lost it; gaining
         * focus does nothing.
         */
        View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) return;
                if (view.getId() == R.id.et_khname) {
                    checkNameInput();
                } else if (view.getId() == R.id.et_sloc) {
                    checkOriginInput();
                }
            }
        };

        /**
         * A null model removes icons and focus listeners from both fields, so a recycled row keeps
         * no marks; otherwise the icons are set at once from the model and the focus listener is
         * attached for later re-checks.
         */
        private void bindData(KHListItemInfo khListItemInfo) {
            mKhListItemInfo = khListItemInfo;
            if (mKhListItemInfo == null) {
                mETKhName.setOnFocusChangeListener(null);
                mETKhName.setCompoundDrawables(null, null, null, null);
                mETsloc.setOnFocusChangeListener(null);
                mETsloc.setCompoundDrawables(null, null, null, null);
            } else {
                mETKhName.setOnFocusChangeListener(null);
                checkNameInput();
                mETKhName.setOnFocusChangeListener(mOnFocusChangeListener);

                mETsloc.setOnFocusChangeListener(null);
                checkOriginInput();
                mETsloc.setOnFocusChangeListener(mOnFocusChangeListener);
            }
        }

        /**
         * No icon for an empty name, the check icon when the model's name equals the customer
         * selected for this row, the cross otherwise; it compares model values, not the field
         * text.
         */
        private void checkNameInput() {
            if (mKhListItemInfo.getKhname() == null || mKhListItemInfo.getKhname().length() == 0) {
                mETKhName.setCompoundDrawables(null, null, null, null);
            } else {
                if (TextUtils.equals(mKhListItemInfo.getKhname(), mKhListItemInfo.getCurSelectedCustomerName())) {
                    mETKhName.setCompoundDrawables(null, null, rightIcon, null);
                } else {
                    mETKhName.setCompoundDrawables(null, null, errorIcon, null);
                }
            }
        }

        /**
         * Same rule for the start location, compared with the origin address selected for this
         * row.
         */
        private void checkOriginInput() {
            if (mKhListItemInfo.getKhsloc() == null || mKhListItemInfo.getKhsloc().length() == 0) {
                mETsloc.setCompoundDrawables(null, null, null, null);
            } else {
                if (TextUtils.equals(mKhListItemInfo.getKhsloc(), mKhListItemInfo.getCurSelectedOriginAddr())) {
                    mETsloc.setCompoundDrawables(null, null, rightIcon, null);
                } else {
                    mETsloc.setCompoundDrawables(null, null, errorIcon, null);
                }
            }
        }
    }


    /**
     * Ids equal positions, so a row's id changes when rows before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Host-side listener for the two address and distance requests below, held through the getter
     * and setter.
     */
    public interface ItemAdapterTextCharResultListener {
        void onRequestLatLngAddress(String sAddress, String eAddress);

        void onRequestLatLngForMile(String mKhname, double mSlat, double mSlng, double mElat, double mElng);
    }

    public ItemAdapterClickListener getOnItemAdapterClick() {
        return onItemAdapterClick;
    }

    public void setOnItemAdapterClick(ItemAdapterClickListener onItemAdapterClick) {
        this.onItemAdapterClick = onItemAdapterClick;
    }

    public ItemAdapterTextCharResultListener getItemAdapterTextCharListener() {
        return itemAdapterTextCharListener;
    }

    public void setItemAdapterTextCharListener(ItemAdapterTextCharResultListener itemAdapterTextCharListener) {
        this.itemAdapterTextCharListener = itemAdapterTextCharListener;
    }

    /**
     * Returns the stored offset, or 1 when none was stored: unboxing the missing Integer throws
     * NullPointerException, which the catch turns into the default.
     */
    public int getcIndex() {
        int cIndex = 1;
        try {
            cIndex = arrayMap.get("cIndex");
        } catch (Exception e) {
            e.printStackTrace();
            cIndex = 1;
        }
        return cIndex;
    }

    private OnTextChangeCallback mOnTextChangeCallback;

    /**
     * Can be set after holders exist, since the watchers read this field on each edit.
     */
    public void setmOnTextChangeCallback(OnTextChangeCallback mOnTextChangeCallback) {
        this.mOnTextChangeCallback = mOnTextChangeCallback;
    }

    /**
     * Receives the edited view, its layout position at the time of the edit and the new full text;
     * only the name and start-location fields report here.
     */
    public interface OnTextChangeCallback {
        void onNameChange(View v, int position, String s);

        void onSLocationChange(View v, int position, String s);
    }
}
