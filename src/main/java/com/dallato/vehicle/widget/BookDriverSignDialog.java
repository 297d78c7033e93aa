/*
 * Bottom sheet for signing in against one of several taxi bookings: a wheel lists the bookings, an
 * address line shows where the sign-in happens, and an image slot holds at most one photo. The
 * host does the photo work through the listener's takePhoto and remove callbacks. It reports the
 * chosen media back through updateTakePhoto, which sets signImageUrl and the upload counter. On a
 * button tap, the booking under the wheel, the photo path and the position go to
 * selectSignTaxitItem.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.adapters.ArrayWheelAdapter;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.wheel.WheelView;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.ui.market.main.bean.TaxiBookInfo;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.widget.dialog.BottomDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class BookDriverSignDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {

    private WheelView mBookSignWheel = null;
    private Context mContext;
    private ArrayWheelAdapter<String> mArrayWheelAdapter = null;
    private List<TaxiBookInfo> mData = new ArrayList<>();
    private PositionInfo positionInfo = null;
    private String[] dataItems;
    /**
     * Path of the chosen photo, where empty means no photo; every view update and the confirm
     * check test its length against zero.
     */
    private String signImageUrl = "";

    ImageView mIvGridItem;
    LinearLayout mLLDel;
    private TextView mTvAddress;
    private TextView mTvUploadNum;
    private BookDriverSignListener bookDriverSignListener = null;

    /**
     * Copies the entries of data into the dialog's own list, so data must not be null. Position
     * and listener are stored before initView because initData reads the position to fill the
     * address line.
     */
    public BookDriverSignDialog(@NonNull Context context, List<TaxiBookInfo> data, PositionInfo pl, BookDriverSignListener bookDriverSignListener) {
        super(context, true);
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        mData.addAll(data);
        setPositionInfo(pl);
        setBookDriverSignListener(bookDriverSignListener);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_book_usercar_bottom, null, false);
        setContentView(view);
        initView(view);
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(PositionInfo positionInfo) {
        this.positionInfo = positionInfo;
    }

    public List<TaxiBookInfo> getmData() {
        return mData;
    }

    /**
     * Replaces the list that onClick indexes into; the wheel labels built from the earlier list in
     * initView are not rebuilt here.
     */
    public void setmData(List<TaxiBookInfo> mData) {
        this.mData = mData;
    }

    private void initView(View view) {
        view.findViewById(R.id.dialog_cancle).setOnClickListener(this);
        view.findViewById(R.id.top_right).setOnClickListener(this);
        mBookSignWheel = view.findViewById(R.id.book_user_signwheel);
        mLLDel=view.findViewById(R.id.ll_del);
        mIvGridItem=view.findViewById(R.id.iv_grid_item);
        mTvAddress=view.findViewById(R.id.tv_address);
        mTvUploadNum=view.findViewById(R.id.tv_upload_num);
        // One label per booking in list order, so wheel index i matches mData index i, which
        // onClick relies on.
        dataItems = new String[mData.size()];
        String card = BaseApplication.context().getString(R.string.market_add_usercar_khtitle);
        for (int i = 0; i < mData.size(); i++) {
            TaxiBookInfo data = mData.get(i);
            String cart = data.getTaxiNoIndex();
            // The taxi index is formatted into the title resource, a colon is appended, and then
            // the customer name follows.
            dataItems[i] = String.format(card + ":", cart) + data.getCustomerName();
        }
        initData(dataItems);
        // signImageUrl is still empty when the constructor runs this, so the placeholder image and
        // a count of 0 are always shown at first.
        if(signImageUrl.length()==0){
            mIvGridItem.setImageResource(R.drawable.photograph_v3);//显示拍照按钮
        }
        mLLDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getBookDriverSignListener()!=null){
                    getBookDriverSignListener().remove();
                }
            }
        });
        mIvGridItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(getBookDriverSignListener()!=null){
                   getBookDriverSignListener().takePhoto();
               }
            }
        });

        String str_num = BaseApplication.context().getString(R.string.market_record_upload_pic_num);
        if(signImageUrl.length()==0){
            mTvUploadNum.setText(String.format(str_num,"0"));
        }else{
            mTvUploadNum.setText(String.format(str_num,"1"));
        }
    }

    private void initData(String[] array) {
        mArrayWheelAdapter = new ArrayWheelAdapter<String>(getContext(), array);
        PickerConfig mPickerConfig = new PickerConfig();
        // Text size 18, with a default colour for normal rows and black for the selected row; the
        // wheel starts on the first booking.
        mPickerConfig.mWheelTVSize = 18;
        mPickerConfig.mWheelTVNormalColor = BaseApplication.context().getResources().getColor(R.color.timetimepicker_default_text_color);
        mPickerConfig.mWheelTVSelectorColor = BaseApplication.context().getResources().getColor(R.color.black);
        mArrayWheelAdapter.setConfig(mPickerConfig);
        mBookSignWheel.setViewAdapter(mArrayWheelAdapter);
        mBookSignWheel.setCurrentItem(0);
        mBookSignWheel.invalidate();

        //签到地址
        if (getPositionInfo() != null) {
            // With no position, the address line keeps the text the layout gives it.
            String str_signaddress = BaseApplication.context().getString(R.string.market_record_sign_address);
            String addressStart = String.format(str_signaddress, getPositionInfo().getAddress());
            mTvAddress.setText(addressStart);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The lookup runs for every click and assumes mData holds an entry at the wheel's current
        // index.
        int n = mBookSignWheel.getCurrentItem();
        TaxiBookInfo taxiBookInfo = mData.get(n);
        switch (v.getId()) {
            // This button reports the booking even when no photo is set, passing an empty path,
            // and then closes the sheet.
            case R.id.dialog_cancle:
                getBookDriverSignListener().selectSignTaxitItem(taxiBookInfo,signImageUrl,positionInfo);
                this.dismiss();
                break;
            case R.id.top_right:
                // Confirm needs a photo: without one a toast asks for an upload, and with one the
                // listener is called while the sheet stays open.
                if(signImageUrl.length()==0){
                    AppContext.showToast(R.string.market_record_upload_tips);
                }else{
                    getBookDriverSignListener().selectSignTaxitItem(taxiBookInfo,signImageUrl,positionInfo);
                }
                break;
        }
    }

    public BookDriverSignListener getBookDriverSignListener() {
        return bookDriverSignListener;
    }

    public void setBookDriverSignListener(BookDriverSignListener bookDriverSignListener) {
        this.bookDriverSignListener = bookDriverSignListener;
    }

    public void updateTakePhoto(List<LocalMedia> selectList){
        if(selectList!=null&&selectList.size()>0){
            LocalMedia localMedia = selectList.get(0);
            String path;
            // Picks the stored path by state. Cut and uncompressed media uses the cut path. Uncut
            // and uncompressed media reaches the second test, which reduces to the original path.
            // Any compressed media uses the compressed path.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                path = localMedia.getCutPath();//裁剪过
            } else if (!localMedia.isCompressed() && (!localMedia.isCut() || !localMedia.isCompressed())) {
                path = localMedia.getPath();//原图
            } else {
                path = localMedia.getCompressPath();//压缩过
            }
            // An empty path leaves the previous photo and signImageUrl unchanged.
            if (!TextUtils.isEmpty(path)) {
                signImageUrl=path;
                Bitmap bitmap=BitmapFactory.decodeFile(path);
                mIvGridItem.setImageBitmap(bitmap);
            }
        }else{
            // A null or empty selection clears the photo and brings back the placeholder.
            signImageUrl="";
            mIvGridItem.setImageResource(R.drawable.photograph_v3);
        }

        String str_num = BaseApplication.context().getString(R.string.market_record_upload_pic_num);
        // The counter reads 0 or 1, and the delete row is visible only while a photo is set.
        if(signImageUrl.length()==0){
            mTvUploadNum.setText(String.format(str_num,"0"));
            mLLDel.setVisibility(View.GONE);
        }else{
            mTvUploadNum.setText(String.format(str_num,"1"));
            mLLDel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * takePhoto fires from the image slot and remove from the delete row. Neither changes the
     * dialog itself, so its photo state only moves through updateTakePhoto.
     */
    public interface BookDriverSignListener {
        void selectSignTaxitItem(TaxiBookInfo data,String imgUrl,PositionInfo locationInfo);
        void takePhoto();
        void remove();
    }
}
