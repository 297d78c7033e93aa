package com.dallato.vehicle.openapi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.dallato.vehicle.api.UrlAddr;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * 开放接口(Retrofit)入口:按类型缓存 KyOpenApi 实例
 * <p>
 * The open-API gateway host is not named anywhere in the app, so it is the host UrlAddr points
 * at (which honours the api.host system property). Replies are parsed by fastjson, which keeps
 * the generic type of BaseRespose&lt;T&gt;, and callbacks run on the main thread.
 */
public class Api {

    private static final long TIMEOUT_SECONDS = 20;

    private static final Map<Integer, Api> sApis = new HashMap<>();

    private final String baseUrl;
    private final KyOpenApi kyOpenApi;

    private Api(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .callbackExecutor(new MainThreadExecutor())
                .build();
        kyOpenApi = retrofit.create(KyOpenApi.class);
    }

    /**
     * @param hostType 服务器类型;所有调用使用1(开放接口网关)
     */
    public static KyOpenApi getDefault(int hostType) {
        String baseUrl = getOpenApiBaseUrl();
        synchronized (sApis) {
            Api api = sApis.get(hostType);
            if (api == null || !api.baseUrl.equals(baseUrl)) {
                api = new Api(baseUrl);
                sApis.put(hostType, api);
            }
            return api.kyOpenApi;
        }
    }

    /**
     * 开放接口网关地址,以"/"结尾
     */
    private static String getOpenApiBaseUrl() {
        String url = UrlAddr.getUrlAddr().getApiUrl("");
        return url.endsWith("/") ? url : url + "/";
    }

    private static class MainThreadExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
