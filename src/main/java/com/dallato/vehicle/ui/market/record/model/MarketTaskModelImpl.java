/*
 * Runs the task steps of a dispatch: uploading photos, signing, starting a drive-out and ending
 * it, each as one asynchronous Retrofit call. Every method calls its listener's onStart first,
 * builds a header from an operation key, reads the API token from KyeSharedPreference, turns a map
 * into the body, and enqueues the call. A response hands response.body() to the matching result
 * method, which may be null for a non-2xx status, and a transport failure calls loginError with
 * "404". Uploads reuse the listener type from BookCancleOrSignModelImpl, so one listener can serve
 * both classes.
 */
package com.dallato.vehicle.ui.market.record.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketTaskContract;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketTaskModelImpl implements MarketTaskContract.MarketTaskModel {

    /**
     * Returns a new instance on each call; no state is shared between instances.
     */
    public static MarketTaskModelImpl newInstance() {
        MarketTaskModelImpl marketTaskModel = new MarketTaskModelImpl();
        return marketTaskModel;
    }

    /**
     * Builds the same multipart request as the booking-sign upload: one part per path, with the
     * count, bookingCode and documentCode passed as separate arguments.
     */
    @Override
    public void requestUploadPicByBookCode(String documentCode, String bookingCode, List<String> paths, BookCancleOrSignModelImpl.LoadSignFileUploadResultListener loadSignFileUploadResultListener) {
        loadSignFileUploadResultListener.onStart();
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("file.upload");

        List<File> files = new ArrayList<>();
        for (String item : paths) {
            files.add(new File(item));
        }

        // The count sent is files.size(), so it matches the parts list; an empty paths list sends
        // no parts and a count of 0.
        List<MultipartBody.Part> partList = filesToMultipartBodyParts(files);
        Api.getDefault(1).openApiGetCommonUploadFileData(
                headerJson.getMethod(),
                headerJson.getAppkey(),
                token,
                files.size(),
                bookingCode,
                documentCode,
                partList)
                .enqueue(new Callback<BaseRespose>() {
                    @Override
                    public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                        loadSignFileUploadResultListener.loadSignPhotoUploadFileResult(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose> call, Throwable t) {
                        loadSignFileUploadResultListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    //获取多个文件
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {

        // Every part is named "file" and typed image/png; for example "/sdcard/b.jpg" becomes a
        // part with filename "b.jpg".
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            //生成上传对象
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            //将BODY对象加入PART中
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

            parts.add(part);
        }

        return parts;
    }

    /**
     * Signs a dispatch: documentCode is top-level and the booking code, address, longitude and
     * latitude are nested under taxiBooking. This calls the same API method as the booking sign
     * but sends "vms.taxi.dispatch.signByApp" as the operation, so the header decides which
     * operation runs.
     */
    @Override
    public void requestDispathSignByDocumentCode(String documentCode, String bookingCode, String dignAddr,
                                                 String signAddLon, String signAddrLat, MarketTaskSignListener marketTaskSignListener) {
        marketTaskSignListener.onStart();
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.signByApp");

        Map<String, Object> map = new HashMap<>();
        map.put("documentCode", documentCode);

        // The nested keys here are signAddress, signLongitude and signLatitude, not the
        // photograph* keys the booking sign sends.
        Map<String, Object> taxiBooking = new HashMap<>();
        taxiBooking.put("bookingCode", bookingCode);
        taxiBooking.put("signAddress", dignAddr);
        taxiBooking.put("signLongitude", signAddLon);
        taxiBooking.put("signLatitude", signAddrLat);

        map.put("taxiBooking", taxiBooking);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1).openApiSignBookOrderResult(headerJson.getMethod(),
                headerJson.getAppkey(),
                token, body)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        marketTaskSignListener.loadTaskSignResult(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        marketTaskSignListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });

    }

    /**
     * Starts a drive-out for a dispatch with its start place, coordinates, start kilometre reading
     * and plate number.
     */
    @Override
    public void requestDispathStartDriverOutByApp(String documentCode, String startAddress,
                                                  double startLongitude, double startLatitude,
                                                  double startKm, String plateNumber,
                                                  MarketTaskStartDriverOutListener marketTaskSignListener) {
        marketTaskSignListener.onStart();
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.startByApp");

        Map<String, Object> map = new HashMap<>();
        map.put("documentCode", documentCode);
        map.put("startAddress", startAddress);
        // Coordinates and startKm are put as boxed Double values, so they are sent as numbers,
        // while the sign requests send coordinates as strings.
        map.put("startLongitude", startLongitude);
        map.put("startLatitude", startLatitude);
        map.put("startKm", startKm);
        map.put("plateNumber", plateNumber);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1).openApiDispatchStartApp(headerJson.getMethod(),
                headerJson.getAppkey(),
                token, body)
                .enqueue(new Callback<BaseRespose>() {
                    @Override
                    public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                        marketTaskSignListener.loadTaskStartDriverOutResult(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose> call, Throwable t) {
                        marketTaskSignListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * Ends a drive-out with the end place, coordinates and two distance values, endKm and appKm,
     * both sent as numbers.
     */
    @Override
    public void requestDispathEndDriverOutByApp(String documentCode, String endAddress,
                                                double endLongitude, double endLatitude,
                                                double endKm, double appKm,
                                                MarketTaskEndDriverOutListener
                                                        marketTaskEndDriverOutListener) {
        marketTaskEndDriverOutListener.onStart();
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.endByApp");

        Map<String, Object> map = new HashMap<>();
        map.put("documentCode", documentCode);
        map.put("endAddress", endAddress);
        map.put("endLatitude", endLatitude);
        map.put("endLongitude", endLongitude);
        // Both distances are sent side by side; HashMap ordering means the key order in the body
        // is not the put order.
        map.put("appKm", appKm);
        map.put("endKm", endKm);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1).openApiDispatchEndApp(headerJson.getMethod(),
                headerJson.getAppkey(),
                token, body)
                .enqueue(new Callback<BaseRespose>() {
                    @Override
                    public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                        // The raw BaseRespose carries no typed payload, and it is null when the
                        // HTTP status was not successful.
                        marketTaskEndDriverOutListener.loadTaskEndDriverOutResult(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose> call, Throwable t) {
                        // A transport failure is reported as "404" with the generic
                        // service-failure string; the cause is not passed on.
                        marketTaskEndDriverOutListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * Receives the dispatch-sign reply as BaseRespose<String>, or null on a non-2xx status.
     */
    public interface MarketTaskSignListener extends OnLoadFaileListener {
        void loadTaskSignResult(BaseRespose<String> baseRespose);
    }

    /**
     * Receives the start reply as a raw BaseRespose.
     */
    public interface MarketTaskStartDriverOutListener extends OnLoadFaileListener {
        void loadTaskStartDriverOutResult(BaseRespose baseRespose);
    }

    /**
     * Receives the end reply as a raw BaseRespose, kept separate from the start listener so the
     * two steps report to distinct methods.
     */
    public interface MarketTaskEndDriverOutListener extends OnLoadFaileListener {
        void loadTaskEndDriverOutResult(BaseRespose baseRespose);
    }
}
