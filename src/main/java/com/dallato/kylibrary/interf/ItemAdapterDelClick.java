package com.dallato.kylibrary.interf;

import android.view.View;

/**
 * Row clicks of a list whose rows can also be deleted: a click on the row itself
 * ({@link #onItemAdapterClick(View)}) or on its delete control. The row's data travels in the
 * view's tag.
 */
public interface ItemAdapterDelClick extends ItemAdapterClickListener {

    void itemDelClick(View view);
}
