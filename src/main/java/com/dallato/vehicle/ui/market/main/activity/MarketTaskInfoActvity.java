/*
 * Opens a titled screen that inflates the same base_marker_activity layout as MarkerMainActivity
 * but attaches nothing to it, because initSubViewData is empty. show starts it from any Context.
 */
package com.dallato.vehicle.ui.market.main.activity;

import android.content.Context;
import android.content.Intent;

import com.dallato.kylibrary.base.activities.BaseTitleActivity;
import com.dallato.vehicle.R;

public class MarketTaskInfoActvity extends BaseTitleActivity {
    public static void show(Context context){
        context.startActivity(new Intent(context,MarketTaskInfoActvity.class));
    }
    @Override
    public int getSubViewLayout(){
        return R.layout.base_marker_activity;
    }

    @Override
    public void initSubViewData(){

    }
}
