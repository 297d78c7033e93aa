/*
 * Feeds a list of monitored vehicles, one DevicesInfo per row, turning each record into an icon
 * plus plate, length and type, driver, user type, motion status, address and last-fix time text.
 * getView reuses rows through a ViewHolder stored as the row's tag, so inflation and view lookup
 * happen only for new rows. Taps on three views in each row go, with that row's DevicesInfo, to
 * the single listener set through setOnAdapterItemClick. The backing list is held by reference and
 * swapped wholesale by notifyData, which also asks the list to redraw.
 */
package com.dallato.vehicle.ui.monitor.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.kylibrary.uitls.ImageLoader;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.bean.DriverInfoJson;
import com.dallato.vehicle.constant.AppData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ListMonitorAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor and by notifyData with the caller's own list, not a copy, so a
     * null list passed there makes getCount throw.
     */
    private List<DevicesInfo> mData = new ArrayList<>();
    /**
     * While this is null, row taps do nothing.
     */
    private OnAdapterItemClickListener onAdapterItemClick;

    public ListMonitorAdapter(Context ctx, List<DevicesInfo> list) {
        this.mData = list;
    }

    private RequestManager mImgLoader;

    /**
     * Creates the Glide manager on first use against the application context rather than an
     * activity. The method is synchronized, so concurrent first calls share one instance.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(BaseApplication.context());
        }
        return mImgLoader;
    }

    @Override
    public int getCount() {
        return this.mData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow a vehicle when notifyData reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(BaseApplication.context()).inflate(R.layout.list_cars_location_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder as the tag, so its views are not looked up
            // again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DevicesInfo item = mData.get(position);
        // For a null item, a recycled row keeps the text and listeners it showed last.
        if (item != null) {
            String iconCode = new String(item.getTailboardFlag() + "");
            //车长
            String containerLength = item.getContainerLength();
            String vehicleType = new String("" + item.getVehicleType());
            String iconurl = "";
            BigDecimal bcarLength = null;
            // Length is parsed only when non-empty, and non-empty text must be a decimal number:
            // BigDecimal throws on anything else, and nothing here catches it.
            if (containerLength != null && containerLength.length() > 0)
                bcarLength = new BigDecimal(containerLength);
            //车型图标
            iconurl = AppData.getVehicleUrlByCode(vehicleType + "", iconCode, bcarLength);
            // Both an empty URL and any exception while loading fall back to the built-in default
            // car drawable.
            try {
                //设置车型图标
                if (iconurl != null && iconurl.length() > 0)
                    ImageLoader.loadImage(getImgLoader(), viewHolder.ivCarsIcon, iconurl, R.mipmap.ic_car_default, R.mipmap.ic_car_default);
                else
                    viewHolder.ivCarsIcon.setImageResource(R.drawable.icon_defaule_car);
            } catch (Exception e) {
                viewHolder.ivCarsIcon.setImageResource(R.drawable.icon_defaule_car);
                e.printStackTrace();
            }
            //车牌号、车长
            String plateNumber = item.getPlateNumber();
            if (TextUtils.isEmpty(plateNumber))
                plateNumber = "";
            viewHolder.tvItemPlate.setText(plateNumber);
            String contLen = item.getContainerLength();
            String strCtx = "";
            if (contLen != null && contLen.length() > 0) {
                // A length of "0" or "0.0" shows as blank, while "9.6" shows as "9.6米". The meters
                // suffix is added to the original text, not to the parsed float.
                float fLen = Float.parseFloat(contLen);
                if (fLen == 0f)
                    strCtx = "";
                else
                    strCtx = contLen + "米";
            }
            //车辆类型与箱长
            viewHolder.tvCarDesc.setText(String.format(BaseApplication.context().getString(R.string.cars_contrain_length), strCtx, AppData.getCarTypeV2ForVMS(item.getVehicleType())));
            //设置司机
            List<DriverInfoJson> driver = null;
            // getDriver is wrapped so that a failure there leaves only an empty driver name
            // instead of breaking the row.
            try {
                driver = item.getDriver();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String strDrive = "";
            if (driver != null && driver.size() > 0) {
                // Only the first driver in the list is shown.
                strDrive = driver.get(0).getDriverName();
            }
            if (TextUtils.isEmpty(strDrive))
                strDrive = "";
            viewHolder.tvItemDriver.setText(String.format(BaseApplication.context().getString(R.string.site_driver_name), strDrive));
            //设置用车用户
            int businessType = item.getBusinessType();
            //用车用户
            viewHolder.tvItemDesc.setText(String.format(BaseApplication.context().getString(R.string.cars_user_type), getCarsTypeForUser(businessType)));
            {
                //设置车辆状态
                String strSpeed = item.getSpeed() + "km/h";
                // Only accStatus 1 reads as ACC on, and any other value shows off.
                String strAcc = item.getAccStatus() == 1 ? "ACC 开" : "ACC 关";
                int online = item.getOnLine(); //在线 = 1

                // Status starts as stationary with the ACC state. When online is 0 it becomes
                // offline. When online, vehicleStatus 1 gives driving with the speed (for example,
                // speed 40 gives "行驶中 / 40km/h") and vehicleStatus 0 gives offline. Any other
                // status keeps stationary with ACC.
                strCtx = "静止" + " / " + strAcc;
                if (online == 0) {  //离线
                    strCtx = "离线";
                } else {
                    int vehStatus = item.getVehicleStatus(); //  1移动
                    if (vehStatus == 1) {
                        strCtx = "行驶中" + " / " + strSpeed;
                    } else if (vehStatus == 0) {
                        strCtx = "离线";
                    }
                }
                //车辆状态
                if (online == 0) {
                    strCtx = String.format(BaseApplication.context().getString(R.string.cars_status_acc0), strCtx);
                } else {
                    strCtx = String.format(BaseApplication.context().getString(R.string.cars_status_acc0), strCtx);
                }
                viewHolder.tvItemStatus.setText(strCtx);
            }
            String address = item.getAddress();
            //车辆位置
            if (TextUtils.isEmpty(address)) {
                // A missing address shows a placeholder saying there is no location yet.
                address = "暂无定位";
            }
            viewHolder.tvItemLocation.setText(address);
            long lastTime = item.getLastTime();
            String strTime = "";
            // A zero or negative lastTime leaves the time blank instead of formatting the epoch.
            if (lastTime > 0) {
                strTime = TimeUtil.formatDate(lastTime, TimeUtil.dateFormatYMDHMS);
            }
            viewHolder.tvItemLoctime.setText(String.format(BaseApplication.context().getString(R.string.cars_loction_time), strTime));
            // New listeners are made on every bind so each one captures this position's item;
            // otherwise a recycled row would report the vehicle it showed before.
            viewHolder.tvCarAll.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (onAdapterItemClick != null) {
                        onAdapterItemClick.itemClick(v, item);
                    }
                }
            });
            viewHolder.tvCarPlay.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (onAdapterItemClick != null) {
                        onAdapterItemClick.itemClick(v, item);
                    }
                }
            });
            viewHolder.mItemList.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (onAdapterItemClick != null) {
                        onAdapterItemClick.itemClick(v, item);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 返回当前用车用户字符串
     */
    public String getCarsTypeForUser(int iType) {
        // The string array needs at least eight entries, because code 80 reads index 7.
        String[] users = BaseApplication.context().getResources().getStringArray(R.array.car_usertype_ary);
        String strCtx = users[0];
        // Codes 10 through 80 map in order to entries 0 to 7, so 30 gives users[2]. Any other
        // code, including 0, keeps the users[0] default.
        switch (iType) {
            case 10:
                strCtx = users[0];
                break;
            case 20:
                strCtx = users[1];
                break;
            case 30:
                strCtx = users[2];
                break;
            case 40:
                strCtx = users[3];
                break;
            case 50:
                strCtx = users[4];
                break;
            case 60:
                strCtx = users[5];
                break;
            case 70:
                strCtx = users[6];
                break;
            case 80:
                strCtx = users[7];
                break;
        }
        return strCtx;
    }

    public String getCarTypeV2(int iType) {
        String[] userTpes = BaseApplication.context().getResources().getStringArray(R.array.car_type_v2);
        // The default reads index 10 before the switch, and code 140 reads index 11, so the array
        // needs at least twelve entries.
        String strCtx = userTpes[10];
        // Unlisted codes, as well as 100, 130, 150, 160 and 170, all give entry 10. Codes 30 and
        // 90 share entry 8, and the other codes map out of order: 80 gives entry 2, and 60 gives
        // entry 3.
        switch (iType) {
            case 10:
                strCtx = userTpes[0];
                break;
            case 20:
                strCtx = userTpes[1];
                break;
            case 30:
                strCtx = userTpes[8];
                break;
            case 40:
                strCtx = userTpes[5];
                break;
            case 50:
                strCtx = userTpes[6];
                break;
            case 60:
                strCtx = userTpes[3];
                break;
            case 70:
                strCtx = userTpes[4];
                break;
            case 80:
                strCtx = userTpes[2];
                break;
            case 90:
                strCtx = userTpes[8];
                break;
            case 100:
                strCtx = userTpes[10];
                break;
            case 110:
                strCtx = userTpes[9];
                break;
            case 120:
                strCtx = userTpes[7];
                break;
            case 130:
                strCtx = userTpes[10];
                break;
            case 140:
                strCtx = userTpes[11];
                break;
            case 150:
                strCtx = userTpes[10];
                break;
            case 160:
                strCtx = userTpes[10];
                break;
            case 170:
                strCtx = userTpes[10];
                break;
        }
        return strCtx;
    }

    public void setOnAdapterItemClick(OnAdapterItemClickListener onAdapterItemClick) {
        // Only one listener is kept, so a later call replaces the earlier one.
        this.onAdapterItemClick = onAdapterItemClick;
    }

    public interface OnAdapterItemClickListener {
        void itemClick(View view, DevicesInfo item);
    }

    public void notifyData(List<DevicesInfo> list) {
        // Takes the caller's list by reference. Later changes to that list show only after another
        // notifyDataSetChanged.
        this.mData = list;
        notifyDataSetChanged();
    }

    public List<DevicesInfo> getData() {
        // Returns the live backing list, not a copy.
        return this.mData;
    }

    public class ViewHolder {
        @BindView(R.id.iv_cars_icon)
        ImageView ivCarsIcon;
        @BindView(R.id.tv_item_plate)
        TextView tvItemPlate;
        @BindView(R.id.tv_cars_desc)
        TextView tvCarDesc;
        @BindView(R.id.tv_item_driver)
        TextView tvItemDriver;
        @BindView(R.id.tv_item_desc)
        TextView tvItemDesc;
        @BindView(R.id.tv_item_status)
        TextView tvItemStatus;
        @BindView(R.id.tv_cars_call)
        TextView tvCarAll;
        @BindView(R.id.tv_cars_play)
        TextView tvCarPlay;
        @BindView(R.id.item_car_loction)
        TextView tvItemLocation;
        @BindView(R.id.item_car_loctime)
        TextView tvItemLoctime;
        @BindView(R.id.item_car_list)
        ConstraintLayout mItemList;

        public ViewHolder(View view) {
            // Butter Knife fills the annotated fields from view through
            // ListMonitorAdapter$ViewHolder_ViewBinding. The returned Unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
