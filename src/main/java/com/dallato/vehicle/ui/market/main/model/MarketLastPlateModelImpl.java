/*
 * Groups four open-API calls: last known positions for a set of plate numbers, uploading sign-off
 * photos for a booking, cancelling a booking, and signing one off with the photo location. The
 * map-based calls go through KyOpenApiConfig.createRequestBody, while the upload turns local file
 * paths into multipart parts with the private helper. All calls are enqueued with the header
 * method, app key and stored token, and answer only through the listener argument. The upload,
 * cancel and sign calls take listener types declared in BookCancleOrSignModelImpl, and cancel and
 * sign share one of them.
 */
package com.dallato.vehicle.ui.market.main.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.main.bean.MarketLastplaceInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketLastplaceContract;
import com.dallato.vehicle.ui.market.record.model.BookCancleOrSignModelImpl;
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

//市场营销
public class MarketLastPlateModelImpl implements MarketLastplaceContract.MarketLastPlaceModel {

    /**
     * New stateless instance per call.
     */
    public static MarketLastPlateModelImpl newInstance() {
        return new MarketLastPlateModelImpl();
    }

    /**
     * carNumbers is sent as one string, exactly as given, so joining several plates is up to the
     * caller. No onStart is fired here, so the listener hears only the result or the error.
     */
    @Override
    public void requestVehicleGetLastPlaceByPlateNumbers(String carNumbers, MarketLastPlateLoadListener listener) {
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.external.vehicle.getLastplaceByPlateNumbers");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("carNumbers", carNumbers);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        Api.getDefault(1).openApiGetLastVehiclePlaceByPlateNumber(headerInfo.getMethod(),
                headerInfo.getAppkey(), token, body).enqueue(new Callback<BaseRespose<List<MarketLastplaceInfo>>>() {
            @Override
            public void onResponse(Call<BaseRespose<List<MarketLastplaceInfo>>> call, Response<BaseRespose<List<MarketLastplaceInfo>>> response) {
                // The list reply is passed on as received; a non-success HTTP status yields null.
                listener.loadMarketLastPlateNo(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<List<MarketLastplaceInfo>>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    /**
     * Each path becomes a File in list order; an empty list sends zero parts and a count of 0.
     */
    @Override
    public void requestUploadSignPicByBookCode(String fileId, String bookCode, List<String> imgPaths, BookCancleOrSignModelImpl.LoadSignFileUploadResultListener listener) {
        //上传签收照片
        listener.onStart();
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.upload");
        List<File> imageList = new ArrayList<>();
        for (String path : imgPaths) {
            imageList.add(new File(path));
        }
        List<MultipartBody.Part> partList = filesToMultipartBodyParts(imageList);
        // The count passed beside bookCode and fileId is the number of files, so it always matches
        // the number of parts built from the same list.
        Api.getDefault(1).openApiGetCommonUploadFileData(headerInfo.getMethod(), headerInfo.getAppkey(),
                token, imageList.size(), bookCode, fileId, partList).enqueue(new Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                // The untyped BaseRespose is forwarded as is, or null for a non-success HTTP
                // status.
                listener.loadSignPhotoUploadFileResult(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    /**
     * Builds one form part per file, all under the field name "file" and typed image/png whatever
     * the real format; for /tmp/a.jpg the part has filename a.jpg. OkHttp reads the file bytes
     * when the request is written, so the files must still exist when the call runs.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }


    /**
     * Sends the booking code and the cancel reason as given; the reply's data is a string passed
     * to callBookCancleOrSignReuslt.
     */
    @Override
    public void requestCancleOrderByBookCode(String code, String cancleMesg,BookCancleOrSignModelImpl.BookCancleOrSignResultListener listener) {
        listener.onStart();
        //取消预约单
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.taxi.booking.cancelByApp");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bookingCode", code);
        paramsMap.put("cancelReason", cancleMesg);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        Api.getDefault(1).openApiCancleBookOrderResult(headerInfo.getMethod(),
                headerInfo.getAppkey(), token, body).enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                listener.callBookCancleOrSignReuslt(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });


    }

    /**
     * Sends the booking code together with the photo address, longitude and latitude, all as
     * strings taken verbatim.
     */
    @Override
    public void requestDispathSignByDocumentCode(String photoId, String code, String address, String longitude, String latitude, BookCancleOrSignModelImpl.BookCancleOrSignResultListener listener) {
        listener.onStart();
        //签收预约单
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.taxi.booking.signByApp");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("photographAddress", address);
        paramsMap.put("photographLongitude", longitude);
        paramsMap.put("photographLatitude", latitude);
        paramsMap.put("bookingCode", code);
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(paramsMap);
        Api.getDefault(1).openApiSignBookOrderResult(headerInfo.getMethod(),
                headerInfo.getAppkey(), token, body).enqueue(new Callback<BaseRespose<String>>() {
            @Override
            public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                // Cancel and sign share this callback, so the listener cannot tell from the call
                // which action produced the reply unless it tracks that itself.
                listener.callBookCancleOrSignReuslt(response.body());
            }

            @Override
            public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                // Failures use the same fixed code "404" and localized message as every other call
                // in these models.
                listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
            }
        });

    }

    public interface BookCancleOrSignResultListener extends OnLoadFaileListener {
        void callBookCancleOrSignReuslt(BaseRespose<String> bean);
    }

    public interface LoadSignFileUploadResultListener extends OnLoadFaileListener {
        void loadSignPhotoUploadFileResult(BaseRespose bean);
    }

    /**
     * Listener for the last-place lookup, with onStart and loginError inherited through
     * OnLoadFaileListener.
     */
    public interface MarketLastPlateLoadListener extends OnLoadFaileListener {
        void loadMarketLastPlateNo(BaseRespose<List<MarketLastplaceInfo>> bean);
    }

}
