/*
 * Shows a tall bottom sheet with a grid of example photos, each paired with a caption from a
 * string array. The constructor inflates the layout, then initView finds the grid and wires the
 * confirm button, then bindView pairs captions with the fixed drawable list into entities. Those
 * entities go to a BaseAdapter that recycles rows through a ViewHolder tag. getWindowHeight
 * overrides the base dialog to size the sheet as a fixed fraction of the screen height.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.widget.dialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * usage :底部弹框 拍照示例说明
 */
public class BottomHygienePhotoProDialog extends BottomDialog {

    private BottomSheetGridView mGridView;

    /**
     * Field initializers run after the super constructor returns, so getContext() already holds
     * the dialog's context here.
     */
    private String[] photoDescs = getContext().getResources().getStringArray(R.array.vmanager_photo_demo);

    /**
     * Drawables in the same order as the caption array, with entry i paired to caption i, so
     * reordering one list means reordering the other.
     */
    private int[] imgResIds = new int[]{
            R.mipmap.vmanager_health_left_side,
            R.mipmap.vmanager_health_right_side,
            R.mipmap.vmanager_health_left_forward_forty_five_degrees,
            R.mipmap.vmanager_health_right_forward_forty_five_degrees,
            R.mipmap.vmanager_health_rear_of_the_car,
            R.mipmap.vmanager_health_cab
    };

    private static class HealthAdapter extends BaseAdapter {

        private List<HealthEntity> healthEntities;

        public HealthAdapter(List<HealthEntity> healthEntities) {
            this.healthEntities = healthEntities;
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid instead of failing.
            return healthEntities == null ? 0 : healthEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return healthEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows inflate the item layout and cache their two child views in a ViewHolder
            // tag. Recycled rows reuse that tag, so findViewById runs only once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vmanager_health, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_photo_desc);
                viewHolder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_health_photo);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            HealthEntity entity = healthEntities.get(position);
            viewHolder.tvDesc.setText(entity.desc);
            viewHolder.ivPhoto.setImageResource(entity.imgResId);
            return convertView;
        }
    }

    private static class ViewHolder {
        private TextView tvDesc;
        private ImageView ivPhoto;
    }

    private class HealthEntity {
        private String desc;
        @DrawableRes
        private int imgResId;
    }

    public BottomHygienePhotoProDialog(@NonNull Context context) {
        super(context, true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hygiene_photo_bottom_pro, null, false);
        setContentView(view);
        initView(view);
        bindView();
    }

    private void initView(View view) {
        mGridView = (BottomSheetGridView) view.findViewById(R.id.gv_health_photo);
        // Looked up on the dialog itself rather than on the passed view, which works only because
        // setContentView ran earlier in the constructor.
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindView() {
        // The caption count drives the loop, and each index also reads imgResIds, so the caption
        // array must have at most six entries.
        int size = photoDescs.length;
        List<HealthEntity> healthEntities = new ArrayList<>(size);
        HealthEntity entity = null;
        for (int i = 0; i < size; i++) {
            entity = new HealthEntity();
            entity.desc = photoDescs[i];
            entity.imgResId = imgResIds[i];
            healthEntities.add(entity);
        }
        HealthAdapter healthAdapter = new HealthAdapter(healthEntities);
        mGridView.setAdapter(healthAdapter);
    }

    @Override
    protected int getWindowHeight() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Multiplies before dividing so that integer division does not cut the ratio to zero. For
        // example, a display 1334 px tall gives 1334 * 567 / 667 = 1134 px.
        return dm.heightPixels * 567 / 667;
    }
}
