/*
 * Sends booking actions to the open API: deleting, grading, signing and cancelling a booking, and
 * uploading sign photos as multipart parts. Every public method follows one pattern: call the
 * listener's onStart, look up a RequestHeaderInfo by a method key, read the API token from
 * KyeSharedPreference, build a body from a map, then enqueue the Retrofit call asynchronously. Any
 * HTTP response, successful or not, passes response.body() to the result callback, and a transport
 * failure calls loginError instead. The class keeps no fields, so calls share no state and may
 * overlap.
 */
package com.dallato.vehicle.ui.market.record.model;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.OnLoadFaileListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.openapi.KyOpenApiConfig;
import com.dallato.vehicle.openapi.RequestHeaderInfo;
import com.dallato.vehicle.ui.market.record.contract.BookCancleOrSignContract;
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

public class BookCancleOrSignModelImpl implements BookCancleOrSignContract.BookCancleOrSignModel {

    /**
     * Returns a new instance on each call; since the class has no fields, any instance behaves the
     * same as another.
     */
    public static BookCancleOrSignModelImpl newInstance() {
        BookCancleOrSignModelImpl bookCancleOrSignModel = new BookCancleOrSignModelImpl();
        return bookCancleOrSignModel;
    }


    /**
     * Deletes one booking by its code; the request body holds only bookingCode, and the outcome
     * arrives later through callBookCancleOrSignReuslt or loginError.
     */
    @Override
    public void deleteBookOrderByBookCode(String bookCode, BookCancleOrSignResultListener bookCancleOrSignResultListener) {
        // onStart is called synchronously before any network work, so the listener sees it before
        // either later callback.
        bookCancleOrSignResultListener.onStart();
        // The key selects the remote operation; getMethod and getAppkey from the returned header
        // become the first two arguments of the API call.
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.taxi.booking.deleteByApp");

        Map<String, Object> map = new HashMap<>();
        map.put("bookingCode", bookCode);

        // The token is read on every call rather than cached, so a token saved after login is
        // picked up by the next request.
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1).openApiDeleteBookOrderResult(headerJson.getMethod(),
                headerJson.getAppkey(),
                token, body)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        // Retrofit returns a null body for a non-2xx status, so the listener can
                        // receive null here and must check it before reading fields.
                        bookCancleOrSignResultListener.callBookCancleOrSignReuslt(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        // Every transport failure, such as no network or a timeout, is reported
                        // with the fixed code "404" and the generic service-failure string, and
                        // the Throwable is not passed on.
                        bookCancleOrSignResultListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * Submits a rating for a dispatch: documentCode sits at the top level, comment and score go in
     * a nested taxiBooking map, and the list of booking codes is sent as bookingCodes, so one
     * grade covers all listed bookings.
     */
    @Override
    public void requestDispathGradeByDocumentCode(String documentCode, String comment, String score, List<String> bookingCodes, BookCancleOrSignResultListener bookCancleOrSignResultListener) {
        bookCancleOrSignResultListener.onStart();
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.taxi.dispatch.gradeByApp");

        Map<String, Object> map = new HashMap<>();
        map.put("documentCode", documentCode);

        // The nested map keeps comment and score grouped under taxiBooking; score is sent as the
        // caller's String, not as a number.
        Map<String, Object> taxiBooking = new HashMap<>();
        taxiBooking.put("comment", comment);
        taxiBooking.put("score", score);

        map.put("taxiBooking", taxiBooking);
        map.put("bookingCodes", bookingCodes);

        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1).openApiDiscussOrderScopeResult(headerJson.getMethod(),
                headerJson.getAppkey(),
                token, body)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        bookCancleOrSignResultListener.callBookCancleOrSignReuslt(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        bookCancleOrSignResultListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * Signs a booking with the place it was signed; the result and error go to the same listener
     * methods as delete, grade and cancel.
     */
    @Override
    public void requestDispathSignByDocumentCode(String documentCode,
                                                 String bookingCode, String signAddress,
                                                 String signLongitude, String signLatitude,
                                                 BookCancleOrSignResultListener bookCancleOrSignResultListener) {
        bookCancleOrSignResultListener.onStart();
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.taxi.booking.signByApp");

        Map<String, Object> map = new HashMap<>();
        // Address, longitude and latitude are sent under the photograph* keys as strings, for
        // example "photographLatitude" holding "31.2".
        map.put("photographAddress", signAddress);
        map.put("photographLongitude", signLongitude);
        map.put("photographLatitude", signLatitude);
        map.put("bookingCode", bookingCode);

        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1).openApiSignBookOrderResult(headerJson.getMethod(),
                headerJson.getAppkey(),
                token, body)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        bookCancleOrSignResultListener.callBookCancleOrSignReuslt(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        bookCancleOrSignResultListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });

    }

    /**
     * Cancels a booking with a reason; the value passed as documentCode is sent under the key
     * bookingCode, so callers must pass the booking code here.
     */
    @Override
    public void requestCancleOrderByBookCode(String documentCode,
                                             String cancelReason,
                                             BookCancleOrSignResultListener bookCancleOrSignResultListener) {
        bookCancleOrSignResultListener.onStart();
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("vms.taxi.booking.cancelByApp");

        Map<String, Object> map = new HashMap<>();
        map.put("bookingCode", documentCode);
        map.put("cancelReason", cancelReason);

        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestBody body = KyOpenApiConfig.createRequestBody(map);

        Api.getDefault(1).openApiCancleBookOrderResult(headerJson.getMethod(),
                headerJson.getAppkey(),
                token, body)
                .enqueue(new Callback<BaseRespose<String>>() {
                    @Override
                    public void onResponse(Call<BaseRespose<String>> call, Response<BaseRespose<String>> response) {
                        bookCancleOrSignResultListener.callBookCancleOrSignReuslt(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseRespose<String>> call, Throwable t) {
                        bookCancleOrSignResultListener.loginError("404", BaseApplication.context().getString(R.string.tips_service_faile));
                    }
                });
    }

    /**
     * Uploads photos for a booking: each path becomes a File, the files become multipart parts,
     * and the part count, bookingCode and documentCode go along as separate call arguments.
     */
    @Override
    public void requestUploadSignPicByBookCode(String documentCode, String bookingCode, List<String> paths,
                                               LoadSignFileUploadResultListener loadSignFileUploadResultListener) {
        loadSignFileUploadResultListener.onStart();
        String token = KyeSharedPreference.getInstance().getApiToken();
        RequestHeaderInfo headerJson = KyOpenApiConfig.getHeaderJson("file.upload");

        List<File> files = new ArrayList<>();
        // Paths are not checked here; a file is only read when OkHttp writes the request body,
        // after the call has been enqueued.
        for (String item : paths) {
            files.add(new File(item));
        }

        // files.size() is sent as the count, so it always equals the number of parts; an empty
        // paths list sends zero parts and a count of 0.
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

        // Each file becomes a form field named "file" typed image/png whatever its real format;
        // for example "/sdcard/a.jpg" yields a part with filename "a.jpg" and type image/png.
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
     * Shared by delete, grade, sign and cancel, so the callback alone does not say which request
     * answered; the caller tracks which one it started.
     */
    public interface BookCancleOrSignResultListener extends OnLoadFaileListener {
        void callBookCancleOrSignReuslt(BaseRespose<String> baseRespose);

    }

    /**
     * Uses the raw BaseRespose type, so the upload result carries no typed data;
     * MarketTaskModelImpl uses this interface for its uploads too.
     */
    public interface LoadSignFileUploadResultListener extends OnLoadFaileListener {
        void loadSignPhotoUploadFileResult(BaseRespose baseRespose);
    }
}
