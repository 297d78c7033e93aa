/*
 * Holds a list row that shows a clear-history text view, and binds that view by id as soon as the
 * holder is built.
 */
package com.dallato.vehicle.ui.common.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.vehicle.R;

public class DeleteHistoryHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_clear)
    TextView mTvClearText;

    public DeleteHistoryHolder(@NonNull View itemView) {
        super(itemView);
        // Binding happens in the constructor, so the text view is set before any adapter code can
        // use the holder.
        ButterKnife.bind(this, itemView);
    }
}
