/*
 * Supplies a list view of vehicles with multi-select rows, one DevicesInfo per row. getView
 * inflates or reuses a row, keeps its ViewHolder in the view tag, and fills it from the item:
 * icon, plate, container length and type, first driver, business type, online and motion status,
 * address, last position time and the selection button. Icon requests go through one lazily
 * created Glide RequestManager for the adapter's context. The list passed to the constructor is
 * held by reference, and notifyData swaps in a new list and redraws.
 */
package com.dallato.vehicle.ui.monitor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.uitls.ImageLoader;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.bean.DriverInfoJson;
import com.dallato.vehicle.constant.AppData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MultipleListViewChoiseAdapter extends BaseAdapter {

    /**
     * Created on the first getImgLoader call and reused for every row after that.
     */
    private RequestManager mImgLoader;

    /**
     * Synchronized so that concurrent first calls still create only one RequestManager.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(mContext);
        }
        return mImgLoader;
    }

    private Context mContext;
    /**
     * The constructor and notifyData replace this with the caller's list. getCount and getView
     * read whichever list is current, so passing a null list makes getCount throw.
     */
    private List<DevicesInfo> mData = new ArrayList<>();

    public MultipleListViewChoiseAdapter(Context mContext, List<DevicesInfo> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot, not the vehicle, when the list is
        // replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its holder is stored as the view's tag. A recycled row gets
        // its earlier holder back, so view lookup runs once per row view.
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the list's layout params;
            // the list view attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_multiple_cars_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DevicesInfo info = mData.get(position);
        // For a null item nothing below runs, so the row is returned as inflated or as it was last
        // filled.
        if (info != null) {
            String mTailboardType = new String("" + info.getTailboardFlag());
            String mAxis = info.getContainerLength();
            String mVehicleType = new String("" + info.getVehicleType());
            // An empty or null container length becomes a null BigDecimal for the URL lookup;
            // "9.6" becomes 9.6.
            BigDecimal mLength = (null == mAxis || mAxis.length() <= 0) ? null : new BigDecimal(mAxis);
            // The icon URL is looked up from the vehicle type code, the tailboard flag and the
            // length; a null or empty result means there is no image URL.
            String identify = AppData.getVehicleUrlByCode("" + mVehicleType, mTailboardType, mLength);
            try {
                // A non-empty URL is loaded with ic_car_default as both placeholder and error
                // image. No URL, or any exception from the load call, falls back to
                // icon_defaule_car.
                if (null != identify && identify.length() > 0) {
                    ImageLoader.loadImage(getImgLoader(),
                            holder.ivCarsIcon, identify,
                            R.mipmap.ic_car_default, R.mipmap.ic_car_default);
                } else {
                    holder.ivCarsIcon.setImageResource(R.drawable.icon_defaule_car);
                }
            } catch (Exception e) {
                holder.ivCarsIcon.setImageResource(R.drawable.icon_defaule_car);
                e.printStackTrace();
            }

            String sPlateNumber = info.getPlateNumber();
            if (TextUtils.isEmpty(sPlateNumber)) {
                sPlateNumber = "";
            }
            holder.tvItemPlate.setText(sPlateNumber);
            String sAxis = info.getContainerLength();
            String sAxisDesc = "";
            // A length that parses to zero leaves the text empty; any other value is shown as the
            // raw string plus the metre suffix. For example, "6.8" shows 6.8米 and "0.0" shows
            // nothing.
            if (null != sAxis && sAxis.length() > 0) {
                float nAxis = Float.parseFloat(sAxis);
                sAxisDesc=0==nAxis?sAxisDesc:sAxis + "米";
            }
            holder.tvCarDesc.setText(String.format(BaseApplication.context().getString(R.string.cars_contrain_length),
                    sAxisDesc, AppData.getCarTypeV2ForVMS(info.getVehicleType())));
            // The getDriver call is wrapped, so an exception there is printed and treated as
            // having no driver.
            List<DriverInfoJson> driver = null;
            try {
                driver = info.getDriver();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String sSiteDriverName = "";
            // Only the first driver's name is shown. An empty list, or a null or empty name, shows
            // an empty name.
            if (null != driver && driver.size() > 0) {
                sSiteDriverName = driver.get(0).getDriverName();
            }
            if (TextUtils.isEmpty(sSiteDriverName)) {
                sSiteDriverName = "";
            }
            holder.tvItemDriver.setText(String.format(BaseApplication.context().getString(R.string.site_driver_name),
                    sSiteDriverName));
            int iusingtype = info.getBusinessType();
            holder.tvItemDesc.setText(String.format(BaseApplication.context().getString(R.string.cars_user_type),
                    getCarsTypeForUser(iusingtype)));

            String speedDesc = info.getSpeed() + "km/h";
            // ACC state is compared through its string form, so only a value that prints as 1
            // counts as on.
            String accDesc = "1".equals(String.valueOf(info.getAccStatus())) ? "ACC 开" : "ACC 关";
            String stateDesc = "";
            // Online 0 always shows offline. When online, vehicle status 1 shows moving plus
            // speed: status 1 with speed 40 gives 行驶中 / 40km/h. Status 0 shows offline, and any
            // other status shows stationary plus the ACC text.
            int online = info.getOnLine();//0离线
            if (online != 0) {
                int tems = info.getVehicleStatus();//0 离线 1 行驶 其他 静止
                String rstResult = "";
                if (tems == 1) {
                    rstResult += "行驶中 / " + speedDesc;
                } else if (tems == 0) {
                    rstResult += "离线";
                } else {
                    rstResult += "静止 / " + accDesc;
                }
                stateDesc = rstResult;//在线
            } else {
                stateDesc = "离线";

            }
            String realStatus;
            if (0 != online) {
                realStatus = String.format(BaseApplication.context().getString(R.string.cars_status_acc0), stateDesc);
            } else {
                realStatus = String.format(BaseApplication.context().getString(R.string.cars_status_acc0), stateDesc);
            }
            holder.tvItemStatus.setText(realStatus);
            String sPosionDesc = info.getAddress();
            if (TextUtils.isEmpty(sPosionDesc)) {
                sPosionDesc = "暂无定位";
            }
            holder.tvItemLocation.setText(sPosionDesc);
            long lPosionTime = info.getLastTime();
            String sPosionTime = "";
            // A time of zero or below leaves the time slot empty; otherwise the formatted date
            // fills the cars_loction_time template.
            if (lPosionTime > 0) {
                //格式化时间并显示
                sPosionTime = TimeUtil.formatDate(lPosionTime, TimeUtil.dateFormatYMDHMS);
            }
            holder.tvItemLoctime.setText(String.format(BaseApplication.context().getString(R.string.cars_loction_time), sPosionTime));

            // The check state is set from the item's selected flag on every bind, so a recycled
            // row does not keep the previous vehicle's check.
            boolean isSelect = info.isSelected();
            holder.mRbMultiple.setChecked(isSelect);

            // The item is also stored under the radio button's id, so code holding the row view
            // can read back the DevicesInfo with getTag(R.id.rb_multiple).
            convertView.setTag(R.id.rb_multiple, info);
        }
        return convertView;
    }


    /**
     * 业务类型编码 10~80 对应 car_usertype_ary 中的描述，其他取第一项
     */
    public String getCarsTypeForUser(int iUsingType) {
        // Codes map by tens: 30 gives index 2 and 80 gives index 7. The array needs at least eight
        // entries, or codes up to 80 throw ArrayIndexOutOfBoundsException.
        String[] allies = this.mContext.getResources().getStringArray(R.array.car_usertype_ary);
        String sUsingType = allies[0];
        switch (iUsingType) {
            case 10:
                sUsingType = allies[0];
                break;
            case 20:
                sUsingType = allies[1];
                break;
            case 30:
                sUsingType = allies[2];
                break;
            case 40:
                sUsingType = allies[3];
                break;
            case 50:
                sUsingType = allies[4];
                break;
            case 60:
                sUsingType = allies[5];
                break;
            case 70:
                sUsingType = allies[6];
                break;
            case 80:
                sUsingType = allies[7];
                break;
            default:
                break;
        }
        return sUsingType;
    }


    /**
     * 车辆类型编码对应 car_type_v2 中的描述，未知编码取第 11 项
     */
    public String getCarTypeV2(int position) {
        // The mapping does not follow array order. Both 30 and 90 give index 8, 40 gives 5, and
        // 140 gives 11. Codes 100, 130, 150, 160 and 170 share index 10 with unknown codes. The
        // array needs at least twelve entries.
        String[] allies = BaseApplication.context().getResources().getStringArray(R.array.car_type_v2);
        String sCarType = allies[10];
        switch (position) {
            case 10:
                sCarType = allies[0];
                break;
            case 20:
                sCarType = allies[1];
                break;
            case 30:
                sCarType = allies[8];
                break;
            case 40:
                sCarType = allies[5];
                break;
            case 50:
                sCarType = allies[6];
                break;
            case 60:
                sCarType = allies[3];
                break;
            case 70:
                sCarType = allies[4];
                break;
            case 80:
                sCarType = allies[2];
                break;
            case 90:
                sCarType = allies[8];
                break;
            case 100:
                sCarType = allies[10];
                break;
            case 110:
                sCarType = allies[9];
                break;
            case 120:
                sCarType = allies[7];
                break;
            case 130:
                sCarType = allies[10];
                break;
            case 140:
                sCarType = allies[11];
                break;
            case 150:
                sCarType = allies[10];
                break;
            case 160:
                sCarType = allies[10];
                break;
            case 170:
                sCarType = allies[10];
                break;
            default:
                break;
        }
        return sCarType;
    }

    /**
     * Stores the listener and replaces any earlier one; passing null clears it.
     */
    public void setOnAdapterItemClick(OnAdapterItemClickListener onAdapterItemClick) {
        this.onAdapterItemClick = onAdapterItemClick;
    }

    private OnAdapterItemClickListener onAdapterItemClick;

    /**
     * Callback that receives the DevicesInfo of a clicked row.
     */
    public interface OnAdapterItemClickListener {
        void itemClick(DevicesInfo allInfo);
    }

    /**
     * Keeps the caller's list rather than copying it, then asks the list view to redraw its
     * visible rows. Later changes to pResult appear on the next redraw.
     */
    public void notifyData(List<DevicesInfo> pResult) {
        mData = pResult;
        this.notifyDataSetChanged();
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
        @BindView(R.id.rb_multiple)
        RadioButton mRbMultiple;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
