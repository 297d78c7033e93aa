/*
 * Shows a search screen for one ChaoBao type. show passes a title and an id string. initWidget
 * reads them, applies defaults, sets the header and attaches a ChaoBaoSearchFragment built from
 * the resolved values. onActivityResult forwards every result to that fragment.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.vmanager.vehicle.fragment.ChaoBaoSearchFragment;

public class ChaoBaoSearchActivity extends BaseActivity{

    /**
     * Defaults are an empty title and id "10"; the extras read in initWidget overwrite both.
     */
    private String topTitleStr = "",chaoBaoId = "10";

    @BindView(R.id.top_title)
    TextView mTvTopTitle;

    private ChaoBaoSearchFragment chaoBaoSearchFragment = null;

    /**
     * 显示超拨搜索页
     * */
    public static void show(Context context,String title,String chaoBaoId){
        Intent it = new Intent(context, ChaoBaoSearchActivity.class);
        it.putExtra("title",title);
        it.putExtra("chaoBaoId",chaoBaoId);
        context.startActivity(it);
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_chaobao_manager_search;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    /**
     * 初始化UI
     * */
    @Override
    protected void initWidget(){
        super.initWidget();

        try {
            Intent it = getIntent();
            if(it != null){
                topTitleStr = it.getStringExtra("title");
                chaoBaoId = it.getStringExtra("chaoBaoId");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A non-empty title replaces the header text; an empty title leaves the layout's own text.
        if(topTitleStr.length() > 0)
            mTvTopTitle.setText(topTitleStr);
        // An empty id falls back to "10", the same default ChaoBaoManagerActivity sends when no
        // type is selected.
        if(chaoBaoId.length() == 0)
            chaoBaoId = "10";

        // The fragment is built only after the defaults are applied, so it always receives the
        // final title and id.
        chaoBaoSearchFragment = ChaoBaoSearchFragment.newInstance(topTitleStr,chaoBaoId);
        addFragment(R.id.main_container, chaoBaoSearchFragment);
    }

    @OnClick({R.id.left_back})
    public void onRepairQueryDetailClick(View view){
        // Only left_back is bound to this handler; it closes the screen through AppManager.
        switch (view.getId()){
            case R.id.left_back:
                AppManager.getAppManager().finishActivity(this);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results arriving at this activity reach the fragment only through this forwarding;
        // nothing is forwarded if the fragment was never created.
        if(chaoBaoSearchFragment != null)
            chaoBaoSearchFragment.onActivityResult(requestCode,resultCode,data);
    }
}
