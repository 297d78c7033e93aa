package com.dallato.kylibrary.interf;

import android.view.View;

/**
 * A click on an adapter row; the row's data travels in the view's tag.
 */
public interface ItemAdapterClickListener {

    void onItemAdapterClick(View view);
}
