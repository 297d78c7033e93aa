/*
 * Fetches the arm type list over HTTP and reports back through a listener. apiGetArmType calls
 * onStart first, then gives KyeVehicleApi an async handler. A success body is decoded with
 * fastjson into BaseRespose<List<ArmTypeInfo>> and passed to loadArmTypeListListResult. An HTTP
 * failure goes to loginError with the status code as text. The model keeps no state, so
 * newInstance just builds a new one.
 */
package com.dallato.vehicle.ui.armvideo.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.remote.KyeVehicleApi;
import com.dallato.vehicle.bean.ArmTypeInfo;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.armvideo.contract.ArmTypeContract;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

public class ArmTypeModelImpl implements ArmTypeContract.ArmTypeModel {

    public static ArmTypeModelImpl newInstance(){
        return new ArmTypeModelImpl();
    }

    /**
     * Callbacks for the type list request; onStart and loginError come from OnLoadFaileListener,
     * and the methods here report completion and the decoded response.
     */
    public interface LoadArmTypeListResultListener extends OnLoadFaileListener {

        /**
         * 访问网络
         */
        void isRequestFinish(boolean isFinish);

        /**
         * 读取车辆类型列表结果接口
         */
        void loadArmTypeListListResult(BaseRespose<List<ArmTypeInfo>> respose);


    }

    @Override
    public void apiGetArmType(final LoadArmTypeListResultListener listResultListener) {
        listResultListener.onStart();
        KyeVehicleApi.apiGetArmTypeList(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listResultListener.isRequestFinish(true);
                String result = new String(bytes);
                BaseRespose<List<ArmTypeInfo>> respose = null;
                try {
                    // The anonymous TypeReference subclass keeps the full generic type, so
                    // fastjson builds a list of ArmTypeInfo rather than raw maps.
                    Type type = new TypeReference<BaseRespose<List<ArmTypeInfo>>>() {}.getType();
                    respose = JSON.parseObject(result, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    listResultListener.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
                // Runs whether or not parsing succeeded; after a parse failure the listener gets
                // loginError with "000000" and then this call with a null response.
                listResultListener.loadArmTypeListListResult(respose);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The HTTP status is sent as a string, for example 500 becomes "500".
                listResultListener.loginError(i + "", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }
}
