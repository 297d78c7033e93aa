/*
 * Shows the details of one IC card inside a fragment. show starts the screen with the card as a
 * Serializable extra. initWidget adds the detail fragment to main_container, and initData reads
 * the extra back and passes it to that fragment, so initData relies on initWidget having run
 * first.
 */
package com.dallato.vehicle.ui.vmanager.icard.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.icard.bean.ICardInfo;
import com.dallato.vehicle.ui.vmanager.icard.fragment.ICardDetailFragment;
import com.dallato.vehicle.ui.vmanager.icard.interf.ICardInfoFragmentInterf;

public class ICCardDetailActivity extends BaseActivity{
    private ICardInfoFragmentInterf iCardInfoFragmentInterf = null;
    private ICardInfo iCardInfo = null;

    public static void show(Activity context, ICardInfo iCardInfo){
        Intent intent = new Intent(context,ICCardDetailActivity.class);
        // The key "iCardInfo" must match the one read back in initData.
        intent.putExtra("iCardInfo",iCardInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vmanager_icardinfo;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        iCardInfoFragmentInterf = ICardDetailFragment.newInstance();
        // The object from newInstance must be a Fragment as well as an ICardInfoFragmentInterf, or
        // this cast throws.
        addFragment(R.id.main_container, (Fragment) iCardInfoFragmentInterf);
    }

    @Override
    protected void initData() {
        super.initData();
        try{
            // A missing extra leaves iCardInfo null, and so does an extra of another type, because
            // the cast exception is caught. In either case the fragment gets no data.
            iCardInfo = (ICardInfo)getIntent().getSerializableExtra("iCardInfo");
        }catch (Exception e){
            e.printStackTrace();
        }
        if(iCardInfo != null){
            iCardInfoFragmentInterf.loadIcardInfoDetail(iCardInfo);
        }
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @OnClick(R.id.left_back)
    public void onHygieneDetailClick(View view){
        if(view.getId() == R.id.left_back){
            // The back button closes the screen through AppManager.
            AppManager.getAppManager().finishActivity();
        }
    }
}
