/*
 * Sends oil depot purchase records and their receipt photos to the open API. One request posts the
 * purchase fields as a map, one posts a record id to the photo-flag endpoint, and one uploads
 * image files as multipart parts through the shared file.upload endpoint. Each builds its body,
 * attaches the stored API token and enqueues an asynchronous call. The result reaches the caller's
 * listener once, either as a response object (null for a non-2xx status) or through loginError.
 * The methods share no state, so any order between them is left to the caller.
 */
package com.dallato.vehicle.ui.vmanager.oil.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.OilDepotInContract;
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

public class OilDepotInModelImpl implements  OilDepotInContract.OilDepotInModel {

    /**
     * Returns a new instance each time; nothing is cached or shared between instances.
     */
    public static OilDepotInModelImpl newInstance(){
        return new OilDepotInModelImpl();
    }


    public interface LoadOilDepotPhotoUploadDataResultListener  extends OnLoadFaileListener {
        /**
         * Called with the body on a 2xx status and with null otherwise.
         */
        void loadOilDepotPhotoUploadResult(BaseRespose<String> baseRespose);
    }

    /**
     * Puts every purchase field into the map exactly as given, null included; no parsing, unit
     * conversion or validation happens here.
     */
    @Override
    public void requestUploadOilDepotManagerData(String branchCode, String buyTime, String unitType,
                                                 String density, String buyLitre,
                                                 String buyTon, String buyCompany, String incharge,
                                                 final OilDepotInModelImpl.LoadOilDepotPhotoUploadDataResultListener listener) {
        // onStart is called before the request is built, so it precedes the single result or error
        // callback.
        listener.onStart();
        String token = KyeSharedPreference.getInstance().getApiToken();

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oildepot.kye.uploadOilDepotKye");
        Map<String, Object> map = new HashMap<>();
        map.put("branchCode", branchCode);
        map.put("buyTime", buyTime);
        map.put("unitType", unitType);
        map.put("density", density);
        map.put("buyLitre", buyLitre);
        map.put("buyTon", buyTon);
        map.put("buyCompany", buyCompany);
        map.put("incharge", incharge);

        // The map becomes the request body; its keys must match the field names the
        // uploadOilDepotKye endpoint expects.
        RequestBody body = KyOpenApiConfig.createRequestBody(map);


        Api.getDefault(1)
                .openApiGetOilProviderUploadDataResult(headerInfo.getMethod(), headerInfo.getAppkey(), token, body)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        // A 2xx status passes the body on, which Retrofit may itself give as null;
                        // any other status passes null.
                        if (response.isSuccessful()) {
                            listener.loadOilDepotPhotoUploadResult(response.body());
                        } else {
                            listener.loadOilDepotPhotoUploadResult(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        // Network or conversion failures are reported as code "404" with the
                        // generic service-failure text.
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }

                });
    }


    public interface LoadoilDepotUploadTicketResultListener extends OnLoadFaileListener{
        /**
         * Takes a raw BaseRespose, so callers read its payload without a type argument.
         */
        void loadOilDepotTicketUploadResult(BaseRespose baseRespose);
    }

    /**
     * Sends only the record id to the updatePhotoFlag endpoint. No onStart callback is made here,
     * so the listener sees just the result or loginError.
     */
    @Override
    public void requestUploadOilDepotTicket(String id, final LoadoilDepotUploadTicketResultListener listener) {
        String token = KyeSharedPreference.getInstance().getApiToken();

        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("vms.oildepot.kye.updatePhotoFlag");
        Map<String, Object> map = new HashMap<>();
        map.put("id",id);


        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1)
                .openApiGetOilProviderUploadTicket(headerInfo.getMethod(), headerInfo.getAppkey(), token, body)
                .enqueue(new Callback<BaseRespose>() {
                    @Override
                    public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                        if (response.isSuccessful()) {
                            listener.loadOilDepotTicketUploadResult(response.body());
                        } else {
                            listener.loadOilDepotTicketUploadResult(null);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseRespose> call, Throwable t) {
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }

                });


    }

    public interface LoadOilDepotFileUploadResultListener extends OnLoadFaileListener{
        /**
         * Receives the raw upload response on a 2xx status, or null for any other status.
         */
        void loadOilDepotFilePhotoUploadFileResult(BaseRespose baseRespose);
    }


    /**
     * Each path is wrapped in a File without an existence check. OkHttp reads the file only when
     * it writes the body, so a bad path shows up during the call rather than here.
     */
    @Override
    public void requestUploadOilDepotPictureFile(String dataSource, String uploadType, final List<String> picturePathList, final LoadOilDepotFileUploadResultListener listener) {
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerInfo = KyOpenApiConfig.getHeaderJson("file.upload");

        List<File> picFileList = new ArrayList<>();
        for (String path : picturePathList) {
            File file = new File(path);
            picFileList.add(file);
        }

        List<MultipartBody.Part> photoUploadList = filesToMultipartBodyParts(picFileList);

        // The count argument always equals the number of parts, because filesToMultipartBodyParts
        // makes one part per file; an empty path list sends a count of 0 and no parts.
        Api.getDefault(1)
                .openApiGetCommonUploadFileData(headerInfo.getMethod(), headerInfo.getAppkey(), token, picFileList.size(), uploadType, dataSource, photoUploadList)
                .enqueue(new Callback<BaseRespose>() {
                    @Override
                    public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                        if (response.isSuccessful()) {
                            listener.loadOilDepotFilePhotoUploadFileResult(response.body());
                        } else {
                            listener.loadOilDepotFilePhotoUploadFileResult(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRespose> call, Throwable t) {
                        // Any failure of the multipart call, including one while reading a file,
                        // ends here with code "404".
                        listener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }

                });

    }

    /**
     * 将file数组转换为MultipartBody.Part
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Sized to the file count, since exactly one part is added per file.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Every file is labelled image/png whatever its real format, and all parts share the
            // form field name "file", so the server can tell them apart only by file name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), requestBody));
        }
        return parts;
    }

}
