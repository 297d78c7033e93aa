/*
 * Handles three independent accident-photo requests against the open API: fetching an id from the
 * id center, saving accident fields as a vo object, and uploading local files as a multipart
 * request. None of the request methods calls another, so any order between them is up to the
 * caller. Each queues its call asynchronously and reports to its own listener interface. Transport
 * failures are mapped to code "404" and a fixed message.
 */
package com.dallato.vehicle.ui.vmanager.accident.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.accident.contract.AccidentPhotoContract;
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

public class AccidentPhotoModelImpl implements AccidentPhotoContract.AccidentPhotoModel {
    public static AccidentPhotoModelImpl newInstance() {
        return new AccidentPhotoModelImpl();
    }


    @Override
    public void requestUploadPhotoSystemIdcenter(final LoadPhotoSystemIdsResultListener listener) {
        // Only this request calls onStart; the save and file-upload methods skip it.
        listener.onStart();

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("system.idcenter.get");
        // No parameters are needed, so an empty map is still turned into a request body.
        Map<String,Object> map=new HashMap<>();
        String apitoken= KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody=KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1)
                .openApiGetSystemIdcenter(headerInfo.getMethod(),headerInfo.getAppkey(),apitoken,requestBody)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        listener.loadPhotoSystemId(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * Parameters go into vo under keys that do not always match their names: mDriverCode becomes
     * vehicleId, fleetman becomes increaseName, temporaryLockOrderTime becomes increaseTime,
     * driverCodeAccidentMark becomes accidentResponsible and dutyId becomes accidentResponsibleId.
     */
    @Override
    public void requestSaveUploadAccidentData(String id, String createBy, String creationDate, String type, String location, String plateNumber, String mDriverCode, String fleetman, String temporaryLockOrderTime, String driverCodeAccidentMark, int photoOrderFlag,String dutyId, final LoadPhotoUploadDataResultListener listener) {

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.vehicleAccident.uploadSaveByApp");
        Map<String,Object> map=new HashMap<>();
        Map<String,Object> vo=new HashMap<>();

        vo.put("id",id);
        vo.put("createdBy",createBy);
        vo.put("creationDate",creationDate);
        vo.put("accidentResponsibleType",type);
        vo.put("location",location);
        vo.put("plateNumber",plateNumber);
        vo.put("increaseName",fleetman);
        vo.put("increaseTime",temporaryLockOrderTime);
        vo.put("photoFlag",photoOrderFlag);
        vo.put("accidentResponsibleId",dutyId);
        vo.put("accidentResponsible",driverCodeAccidentMark);
        vo.put("vehicleId",mDriverCode);

        // The fields are nested under a single vo key rather than sent at the top level.
        map.put("vo",vo);

        String apitoken= KyeSharedPreference.getInstance().getApiToken();
        RequestBody requestBody=KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1)
                .openApiGetAccidentUploadSaveResult(headerInfo.getMethod(),headerInfo.getAppkey(),apitoken,requestBody)
                .enqueue(new Callback<BaseRespose>() {
                    @Override
                    public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                        // As with the other calls, body() is null on a non-successful HTTP status
                        // and is passed on as is.
                        listener.loadAccidentPhotoUploadResult(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose> call, Throwable t) {
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    @Override
    public void requestUploadAccidentFile(String bizCodeAttachment, String bizIdAttachment, List<String> fileList, final LoadPhotoFileUploadResultListener listener) {
        String apitoken= KyeSharedPreference.getInstance().getApiToken();

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.upload");
        ArrayList<File> files = new ArrayList<>();

        // Paths are not checked here; a missing file only shows up when OkHttp writes the part
        // body, and the error then reaches onFailure.
        for (String path : fileList) {
            File file = new File(path);
            files.add(file);
        }

        // Parts keep the order of fileList.
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(files);
        // The file count, business id and business code travel as separate arguments alongside the
        // parts; an empty fileList sends a count of 0 with no parts.
        Api.getDefault(1)
                .openApiGetCommonUploadFileData(
                        headerInfo.getMethod(),
                        headerInfo.getAppkey(),
                        apitoken,
                        files.size(),
                        bizIdAttachment,
                        bizCodeAttachment,
                        parts)
                .enqueue(new Callback<BaseRespose>() {
                    @Override
                    public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                        listener.loadAccidentPhotoUploadFileResult(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose> call, Throwable t) {
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });

    }

    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Sized to the file count up front, since exactly one part is made per file.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Every file is declared image/png whatever its real format.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // All parts share the form field name file, and each part's file name is the last path
            // segment; for example, /sdcard/acc/p1.jpg goes up as p1.jpg under type image/png.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Receives the id-center response, whose payload is a String.
     */
    public interface LoadPhotoSystemIdsResultListener extends OnLoadFaileListener {
        void loadPhotoSystemId(BaseRespose<String> callback);
    }
    public interface LoadPhotoUploadDataResultListener extends OnLoadFaileListener {
        void loadAccidentPhotoUploadResult(BaseRespose<String> callback);
    }
    /**
     * Receives the raw response of the file upload, with no payload type.
     */
    public interface LoadPhotoFileUploadResultListener extends OnLoadFaileListener {
        void loadAccidentPhotoUploadFileResult(BaseRespose callback);
    }
}
