/*
 * Sends oil trip records, their tickets and their photos to the open API. It can also ask the ID
 * center endpoint for an ID. Each public method builds a parameter map or multipart parts, adds
 * the stored API token and header values, and enqueues an asynchronous call. The call ends in one
 * listener callback: the response body (null for a non-2xx status) or loginError with code "404".
 * The methods keep no shared state, so the caller decides how results from one call feed the next.
 */
package com.dallato.vehicle.ui.vmanager.oil.model;

import android.util.Log;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.OilManagerContract;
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

public class OilManagerModelImpl implements OilManagerContract.OilManagerModel{

    /**
     * Returns a new instance on each call; the class has no fields.
     */
    public static OilManagerModelImpl newInstance(){
        return new OilManagerModelImpl();
    }

    public interface LoadPhotoSystemIdsResultListener  extends OnLoadFaileListener {
        /**
         * Receives the ID center response on a 2xx status and null otherwise.
         */
        void loadPhotoSystemId(BaseRespose<String> baseRespose);
    }

    /**
     * An empty map is serialized as the body, so the endpoint gets nothing beyond the token and
     * header values.
     */
    @Override
    public void requestUploadPhotoSystemIdcenter(final LoadPhotoSystemIdsResultListener listener) {
        listener.onStart();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("system.idcenter.get");
        Map<String, Object> map = new HashMap<>();

        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1)
                .openApiGetSystemIdcenter(headerInfo.getMethod(), headerInfo.getAppkey(), token, body)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        if (response.isSuccessful()) {
                            listener.loadPhotoSystemId(response.body());
                        } else {
                            listener.loadPhotoSystemId(null);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        // Logs the throwable's message before reporting the generic failure, so
                        // the real cause is visible only in the log.
                        Log.i("TAG","======requestUploadPhotoSystemIdcenter========"+t.getLocalizedMessage());
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }

                });
    }

    public interface LoadOilPhotoUploadDataResultListener  extends OnLoadFaileListener {
        /**
         * Receives the trip upload response on a 2xx status, null otherwise;
         * OilManagerReloadModelImpl reuses this interface.
         */
        void loadOilPhotoUploadResult(BaseRespose<String> baseRespose);
    }

    /**
     * The suppression covers this whole method.
     */
    @SuppressWarnings(value = {"unchecked", "deprecation"})
    @Override
    public void requestUploadOilManagerData(String uploadType,
                                            String plateNumber,
                                            String oilPerson,
                                            String oilPreSeal,
                                            String oilSeal,
                                            String recorder,
                                            String recordTime,
                                            String dataSource,
                                            String uploader,
                                            String documentCode,
                                            final LoadOilPhotoUploadDataResultListener listener) {
        listener.onStart();

        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oiltrip.uploadOilTrip");
        // This log shows oilPerson before the comma replacement below.
        Log.i("TAG", "=====requestUploadOilManagerData========="+oilPerson);
        // 多个加油人之间的逗号替换为"-"后提交
        if(oilPerson != null && oilPerson.length()>0){
            // For example, "Li,Wang,Zhao" is sent as "Li-Wang-Zhao"; the guard leaves null and ""
            // unchanged.
            oilPerson = oilPerson.replace(",","-");
        }

        // All ten trip fields are sent as the caller gives them, nulls included; only oilPerson is
        // altered.
        Map<String, Object> map = new HashMap<>();

        map.put("uploadType", uploadType);
        map.put("plateNumber", plateNumber);
        map.put("oilPerson", oilPerson);
        map.put("oilPreSeal", oilPreSeal);
        map.put("oilSeal", oilSeal);
        map.put("recorder", recorder);
        map.put("recordTime", recordTime);
        map.put("dataSource", dataSource);
        map.put("uploader", uploader);
        map.put("documentCode", documentCode);

        RequestBody body = KyOpenApiConfig.createRequestBody(map);


        Api.getDefault(1)
                .openApiGetOilDataUploadResult(headerInfo.getMethod(), headerInfo.getAppkey(), apiToken, body)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        if (response.isSuccessful()) {
                            listener.loadOilPhotoUploadResult(response.body());
                        } else {
                            listener.loadOilPhotoUploadResult(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }

                });
    }


    public interface LoadOilUploadTicketResultListener extends OnLoadFaileListener{
        /**
         * Takes a raw BaseRespose, so no payload type is fixed by this listener.
         */
        void loadOilTicketUploadResult(BaseRespose baseResponse);
    }

    /**
     * No onStart is sent for this request. Parameters go out under other keys than their names:
     * elasticsearchFlag as id, uploadType as dataSource, and dataSource as uploader.
     */
    @Override
    public void requestUploadOilTicket(String elasticsearchFlag, String uploadType, String dataSource, final LoadOilUploadTicketResultListener listener) {
        String token = KyeSharedPreference.getInstance().getApiToken();

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oiltrip.uploadOilTicket");
        Map<String, Object> map = new HashMap<>();
        map.put("id",elasticsearchFlag);
        map.put("dataSource",uploadType);
        map.put("uploader",dataSource);


        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1)
                .openApiGetOilDataUploadTicket(headerInfo.getMethod(), headerInfo.getAppkey(), token, body)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        // A 2xx status passes the body, otherwise null; the listener gets it as a
                        // raw BaseRespose.
                        if (response.isSuccessful()) {
                            listener.loadOilTicketUploadResult(response.body());
                        } else {
                            listener.loadOilTicketUploadResult(null);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        // Logs the cause before the generic failure callback.
                        Log.i("TAG","======requestUploadOilTicket========"+t.getLocalizedMessage());
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }

                });

    }

    public interface LoadOilFileUploadResultListener extends OnLoadFaileListener{
        /**
         * Receives the raw file upload response on a 2xx status, or null otherwise.
         */
        void loadOilFilePhotoUploadFileResult(BaseRespose baseResponse);
    }


    /**
     * Paths are turned into Files without checks; the parts and the file count sent below come
     * from the same list, so they always agree.
     */
    @Override
    public void requestUploadOilPictureFile(String dataSource, String uploadType, final List<String> picturePathList, final LoadOilFileUploadResultListener listener) {
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.upload");

        List<File> picFileList = new ArrayList<>();
        for (String path : picturePathList) {
            File file = new File(path);
            picFileList.add(file);
        }


        List<MultipartBody.Part> photoUploadList = filesToMultipartBodyParts(picFileList);

        // An empty path list still makes the call, with a count of 0 and no parts.
        Api.getDefault(1)
                .openApiGetCommonUploadFileData(headerInfo.getMethod(), headerInfo.getAppkey(), token, picFileList.size(), uploadType, dataSource, photoUploadList)
                .enqueue(new Callback<BaseRespose>() {
                    @Override
                    public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                        if (response.isSuccessful()) {
                            listener.loadOilFilePhotoUploadFileResult(response.body());
                        } else {
                            listener.loadOilFilePhotoUploadFileResult(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRespose> call, Throwable t) {
                        // The log is the only place the underlying upload error is kept.
                        Log.i("TAG","======requestUploadOilPictureFile========"+t.getLocalizedMessage());
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }

                });

    }

    /**
     * 将file数组转换为MultipartBody.Part
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Sized to the input, since each file gives exactly one part.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Every file is declared image/png regardless of its real type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // All parts use the field name "file"; each keeps its own file name from
            // File.getName().
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), requestBody));
        }
        return parts;
    }


}
