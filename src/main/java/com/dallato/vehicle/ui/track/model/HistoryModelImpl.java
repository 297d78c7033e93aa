/*
 * Fetches a vehicle's track points and its stop points over HTTP for a time range, and turns each
 * JSON body into a BaseRespose of typed lists with fastjson. Both load methods follow the same
 * order: the listener's onStart fires before the request is sent, then the async handler's success
 * or failure callback reports back. A failed request becomes loginError with the HTTP status as
 * the code. A body that cannot be parsed gives loginError with code 000000 and then still delivers
 * a null result. The two listener interfaces carry the typed results back to the presenter, and a
 * static helper splits long text across several log lines.
 */
package com.dallato.vehicle.ui.track.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.remote.KyeVehicleApi;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.HistoryInfo;
import com.dallato.vehicle.bean.HistoryStopInfo;
import com.dallato.vehicle.ui.track.contract.HistoryContract;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class HistoryModelImpl implements HistoryContract.HistoryModel {

    public static HistoryModelImpl newInstance() {
        return new HistoryModelImpl();
    }

    @Override
    public void loadHistoryData(String acc_sn, String start, String end, final LoadHistoryListResultListener listResultListener) {
        // Called directly on the calling thread before the request starts, so the caller can show
        // a loading state before any HTTP callback arrives.
        listResultListener.onStart();
        KyeVehicleApi.apiCarsHistory(acc_sn, start, end, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is decoded with the platform default charset, as the String(byte[])
                // constructor does.
                String str = new String(bytes);
                // Stores the raw body under the key myJson before parsing, so it is saved even
                // when parsing later fails.
                KyeSharedPreference.getInstance().put("myJson", str);
                BaseRespose<List<HistoryInfo>> mHistoryRespose = null;

                try {                    
                    // The anonymous TypeReference subclass keeps the full generic type, so
                    // fastjson builds HistoryInfo elements inside data rather than plain JSON
                    // objects.
                    mHistoryRespose = JSON.parseObject(str, new TypeReference<BaseRespose<List<HistoryInfo>>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    listResultListener.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }
                // Also reached after a parse failure, so the listener then gets a null response
                // right after the loginError call; the presenter turns null into a no-data error.
                listResultListener.loginHistoryListResult(mHistoryRespose);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The HTTP status code is passed on as a string, e.g. 500 becomes "500".
                listResultListener.loginError(i + "", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    @Override
    public void loadCarStopInfo(String accSn, String start, String end, String stopped_time_filter, final LoadHistoryStopListResultListener listResultListener) {
        listResultListener.onStart();

        // stopped_time_filter is sent to the server unchanged; the presenter applies the same
        // value again to the result.
        KyeVehicleApi.apiCarsStopInfoFillter(accSn, start, end, stopped_time_filter, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Same flow as the track request, except that the raw body is not stored.
                String str = new String(responseBody);
                BaseRespose<List<HistoryStopInfo>> stopRespose = null;

                try {                  
                    stopRespose = JSON.parseObject(str, new TypeReference<BaseRespose<List<HistoryStopInfo>>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    listResultListener.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                }

                listResultListener.loginHistoryStopInfoResult(stopRespose);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                listResultListener.loginError(statusCode + "", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });
    }

    /**
     * Result channel for track points; onStart and loginError come from OnLoadFaileListener.
     */
    public interface LoadHistoryListResultListener extends OnLoadFaileListener {
        /**
         * 加载完成事件
         *
         * @param mHistoryRespose 返回参数
         */
        void loginHistoryListResult(BaseRespose<List<HistoryInfo>> mHistoryRespose);
    }

    public interface LoadHistoryStopListResultListener extends OnLoadFaileListener {
        /**
         * 加载完成事件
         *
         * @param stopRespose 返回参数
         */
        void loginHistoryStopInfoResult(BaseRespose<List<HistoryStopInfo>> stopRespose);
    }

    /**
     * 分块打印字符串（如果字符串过大，日志会把后面的截取掉）
     *
     * @param tag 方法标签
     * @param msg 打印的日志内容
     */
    public static void i(String tag, String msg) {
        // Each chunk holds at most 2001 minus the tag length characters; with tag "TAG", a
        // 5000-character message logs as 1998, 1998 and then 1004 characters.
        int p = 2001; //长度
        String str = "";
        int start = 0;
        int len = p - tag.length();
        while (msg.length() > len) {//超过单段长度就分段打印
            // start stays 0 and msg is cut down after each chunk, so the next chunk is always
            // taken from the front of what remains.
            str = msg.substring(start, len);
            Log.i(tag, str);
            msg = msg.substring(len);
        }
        Log.i(tag, msg);//剩余部分
    }

}
