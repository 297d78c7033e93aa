/*
 * Re-sends oil trip data for a seal number and lets the caller upload tickets and picture files,
 * reusing the listener interfaces declared in OilManagerModelImpl.
 * requestReUploadOilManagerDataByOilSeal posts only the seal to the uploadTicketByOilSeal
 * endpoint. The ticket and picture methods build the same requests as their OilManagerModelImpl
 * counterparts but log nothing on failure. Each call is asynchronous and ends in one listener
 * callback: the response (null for a non-2xx status) or loginError with code "404".
 */
package com.dallato.vehicle.ui.vmanager.oil.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.OilManagerReloadContract;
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

public class OilManagerReloadModelImpl implements OilManagerReloadContract.OilManagerReloadModel {

    /**
     * Returns a new instance each time; no state is kept.
     */
    public static OilManagerReloadModelImpl newInstance(){
        return new OilManagerReloadModelImpl();
    }

    @Override
    public void requestReUploadOilManagerDataByOilSeal(String oilSeal, final OilManagerModelImpl.LoadOilPhotoUploadDataResultListener listener) {
        // onStart precedes the single result or error callback of this request.
        listener.onStart();
        String apiToken = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oiltrip.uploadTicketByOilSeal");
        Map<String, Object> map = new HashMap<>();

        // The seal is the only parameter; the server side has to locate the trip from it.
        map.put("oilSeal", oilSeal);

        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1)
                .openApiGetOilDataIdUploadResult(headerInfo.getMethod(), headerInfo.getAppkey(), apiToken, body)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        // A 2xx status forwards the body, otherwise null reaches the listener.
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
    /**
     * No onStart is sent. The keys are filled as in OilManagerModelImpl: elasticsearchFlag goes
     * under id, uploadType under dataSource, and dataSource under uploader.
     */
    @Override
    public void requestUploadOilTicket(String elasticsearchFlag, String uploadType, String dataSource, final OilManagerModelImpl.LoadOilUploadTicketResultListener listener) {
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
                        if (response.isSuccessful()) {
                            listener.loadOilTicketUploadResult(response.body());
                        } else {
                            listener.loadOilTicketUploadResult(null);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        // Any failure is reported with code "404" and the generic service text,
                        // with no log of the cause.
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }

                });

    }


    /**
     * Paths become Files unchecked; an empty list still sends the request with count 0 and no
     * parts.
     */
    @Override
    public void requestUploadOilPictureFile(String dataSource, String uploadType, final List<String> picturePathList, final OilManagerModelImpl.LoadOilFileUploadResultListener listener) {
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.upload");

        List<File> picFileList = new ArrayList<>();
        for (String path : picturePathList) {
            File file = new File(path);
            picFileList.add(file);
        }

        List<MultipartBody.Part> photoUploadList = filesToMultipartBodyParts(picFileList);

        // The count argument matches the number of parts, because each file yields one part.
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
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }

                });

    }

    /**
     * 将file数组转换为MultipartBody.Part
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Sized to the file count; one part is added per file.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Every file is declared image/png whatever its actual format.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // All parts share the field name "file" and keep their own file names.
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), requestBody));
        }
        return parts;
    }



}
