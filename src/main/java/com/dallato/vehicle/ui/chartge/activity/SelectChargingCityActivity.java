/*
 * Lets the user pick a charging area and return it to the screen that started this one. initData
 * shows the located city from the intent and the current selection, then asks the presenter for
 * the city list. The presenter answers through showChargingCity, which fills the list and binds an
 * adapter and item listener. Tapping a city that has an area code sends its areaCode and areaName
 * back as a RESULT_OK result and closes the screen. loginError sends the user to login on token
 * errors and otherwise shows the server's tip.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.adapter.SelectChargingCityAdapter;
import com.dallato.vehicle.ui.chartge.bean.ChargingCityBean;
import com.dallato.vehicle.ui.chartge.contract.SelectChargingCityContract;
import com.dallato.vehicle.ui.chartge.model.SelectChargingCityModelImpl;
import com.dallato.vehicle.ui.chartge.presenter.SelectChargingCityPresenter;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for SelectChargingCityPresenter; the base class holds that presenter in
 * mPresenter.
 */
public class SelectChargingCityActivity extends BaseMvpActivity<SelectChargingCityPresenter,SelectChargingCityModelImpl> implements SelectChargingCityContract.SelectChargingCityView, AdapterView.OnItemClickListener {
    @BindView(R.id.et_city)
    EditText et_city;
    @BindView(R.id.lv_city)
    ListView lv_city;
    @BindView(R.id.tv_location_city)
    TextView tv_location_city;
    @BindView(R.id.tv_select_city)
    TextView tv_select_city;

    private SelectChargingCityAdapter adapter;
    private List<ChargingCityBean> list = new ArrayList<>();
    private List<ChargingCityBean> newList = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        if(getIntent() != null){
            tv_location_city.setText(getIntent().getStringExtra("cityName"));
            String areaName = getIntent().getStringExtra("areaName");
            // Falls back to the located city when no area was passed: with cityName "A" and an
            // empty areaName, both labels show "A".
            tv_select_city.setText(StringUtils.isEmpty(areaName)?getIntent().getStringExtra("cityName"):areaName);
        }
        // The presenter's reply arrives later in showChargingCity, or in loginError or
        // showErrorTip on failure.
        mPresenter.requestChargingCityList();
    }

    /**
     * 启动SelectChargingCityActivity界面
     * @param context
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, SelectChargingCityActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.ll_back, R.id.tv_cancel})
    void onClick(View view){
        // Both ids finish without calling setResult, so the caller receives RESULT_CANCELED and no
        // area extras.
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_select_charging_city;
    }

    @NonNull
    @Override
    protected SelectChargingCityPresenter BaseMvpPresenter() {
        return new SelectChargingCityPresenter();
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    public void showChargingCity(BaseRespose<List<ChargingCityBean>> baseRespose) {
        // With null data the list stays empty and no adapter or item listener is set, so nothing
        // can be picked.
        if (baseRespose.data != null) {
            // Cities are appended, so a second response adds its entries after the first and a new
            // adapter replaces the old one.
            list.addAll(baseRespose.data);
            adapter = new SelectChargingCityAdapter(list, this);
            lv_city.setAdapter(adapter);
            lv_city.setOnItemClickListener(this);
        }
    }

    @Override
    public void loginError(String resultCode, String tip) {
        // token expired or invalid: go back to login
        if ("100201".equals(resultCode) || "100202".equals(resultCode) ||
                "10403".equals(resultCode) || "10404".equals(resultCode)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(this);
            // The login screen is started first, then every activity that AppManager tracks is
            // finished.
            AppManager.getAppManager().finishAllActivity();
        } else {
            // Any other result code only shows the tip text and leaves this screen open.
            AppContext.showToast(tip);
        }
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void stopLoading() {
        hideWaitDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly because the adapter was built from that same list; a city
        // with an empty area code is ignored and the screen stays open.
        if(list.size() > 0 && !StringUtils.isEmpty(list.get(position).getAreaCode())){
            Intent intent = new Intent();
            intent.putExtra("areaCode",list.get(position).getAreaCode());
            intent.putExtra("areaName",list.get(position).getAreaName());
            // The caller reads the "areaCode" and "areaName" extras from this result.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
