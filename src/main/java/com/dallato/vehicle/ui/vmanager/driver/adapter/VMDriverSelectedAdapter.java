/*
 * Shows a list of VMDriverInfo rows, each with a checkbox, the driver name, the employee number as
 * the description, an edit button and a divider line. The adapter keeps the caller's list by
 * reference, so the caller changes that list and then calls notifyDataSetChanged to redraw. Taps
 * on a row and on its edit button both go to one OnDriverSelectedItemListener with the row
 * position and the tapped view, and the caller tells them apart by view id.
 */
package com.dallato.vehicle.ui.vmanager.driver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;

import java.util.List;

public class VMDriverSelectedAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VMDriverInfo> list;
    private OnDriverSelectedItemListener listener;

    public VMDriverSelectedAdapter(Context context, List<VMDriverInfo> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_vmanager_selected_driver_item, viewGroup, false);
        return new DriverSelectedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        fillValue(position, (DriverSelectedHolder) holder);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class DriverSelectedHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_driver)
        CheckBox mCbDriver;
        @BindView(R.id.tv_driver_name)
        TextView mDriverName;
        @BindView(R.id.tv_driver_desc)
        TextView mDriverDesc;
        @BindView(R.id.ib_edit)
        ImageButton mIBedit;
        @BindView(R.id.item_line)
        View mItemLine;

        DriverSelectedHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through the matching
            // DriverSelectedHolder _ViewBinding class.
            ButterKnife.bind(this,itemView);
        }
    }

    private void fillValue(final int position, DriverSelectedHolder holder) {
        VMDriverInfo vmDriverInfo = list.get(position);
        holder.mDriverName.setText(vmDriverInfo.getVmDriverName());
        String employeeNumber = vmDriverInfo.getEmployeeNumber();
        holder.mDriverDesc.setText(employeeNumber);
        // Both visibility branches are set because a recycled holder keeps whatever the previous
        // row left. The edit button hides only for a self entry in the first slot; a self entry
        // anywhere else still shows it.
        if (position == 0 && vmDriverInfo.isSelf()) {
            holder.mIBedit.setVisibility(View.GONE);
        } else {
            holder.mIBedit.setVisibility(View.VISIBLE);
        }
        // Only the last row hides its divider; with 3 items, position 2 hides it and positions 0
        // and 1 show it.
        if (position == list.size() - 1) {
            holder.mItemLine.setVisibility(View.GONE);
        } else {
            holder.mItemLine.setVisibility(View.VISIBLE);
        }
        holder.mCbDriver.setChecked(vmDriverInfo.isCheck());
        holder.mIBedit.setOnClickListener(new View.OnClickListener() {//点击编辑按钮，弹出底部框
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets clicks,
                // and with none set the tap is ignored. The position is fixed when the row is
                // bound, so it stays correct only while the list is rebound after every change.
                if (getListener() != null) {
                    getListener().OnItemClick(position, v);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().OnItemClick(position, v);
                }
            }
        });

    }

    public interface OnDriverSelectedItemListener {
        void OnItemClick(int position, View view);
    }

    public OnDriverSelectedItemListener getListener() {
        return listener;
    }

    public void setListener(OnDriverSelectedItemListener listener) {
        this.listener = listener;
    }
}
