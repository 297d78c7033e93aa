/*
 * Holds one process-wide AsyncHttpClient and routes the app's HTTP calls through it. init builds
 * the client and passes it to setHttpClient, which installs default headers, the token header and
 * a TLS socket factory and stores it in CLIENT. Every verb helper then refreshes the token header,
 * turns a relative path into a full URL with getAbsoluteApiUrl and hands the request to CLIENT.
 * The client subclass wraps each request so that, when the device is offline, it is cancelled
 * after one second. Cookie helpers read and clear the cookie store kept in the client's
 * HttpContext, and destroyAndRestore rebuilds the whole client.
 */
package com.dallato.vehicle.api;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.AbstractHttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * API客户端接口：用于访问网络数据
 */
public class ApiHttpClient {
    /**
     * Resolved once when the class loads, so a later change to the api.host property does not
     * reach the Host header.
     */
    public final static String HOST = UrlAddr.getUrlAddr().getApiHost();
    /**
     * Also computed at class load, then recomputed by init from UrlAddr.
     */
    public static String API_URL=UrlAddr.getUrlAddr().getApiUrl("");
    private static AsyncHttpClient CLIENT;

    private ApiHttpClient() {
    }

    private static String sessionKey = "";

    //设置请求header
    public static void setHeaderNewsId() {
        // Before init there is no client and nothing happens; otherwise the old token header is
        // removed first, so the value read fresh from KyeSharedPreference replaces it.
        if (CLIENT == null) return;
        CLIENT.removeHeader("token");
        CLIENT.addHeader("token",String.valueOf(KyeSharedPreference.getInstance().getApiToken()));

    }

    public static void init(Application application) {
        API_URL= UrlAddr.getUrlAddr().getApiUrl("");
        Log.i("TAG", "====API_URL==" + API_URL);
        // ApiAsyncHttpClient makes every request check connectivity; both timeouts are 20000 ms,
        // that is 20 seconds.
        AsyncHttpClient mClient = new ApiAsyncHttpClient();
        mClient.setConnectTimeout(20000);    //设置链接超时
        mClient.setResponseTimeout(20000);   //设置接收超时
        setHttpClient(mClient);
    }


    public static void cancelALL() {

        // If init has not run, CLIENT is null and the resulting NullPointerException is caught and
        // printed.
        try {
            CLIENT.cancelAllRequests(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AsyncHttpClient getHttpClient() {
        return CLIENT;
    }

    /**
     * Each verb helper needs CLIENT set by init or setHttpClient; with CLIENT null,
     * setHeaderNewsId returns quietly and the next line throws NullPointerException.
     */
    public static void delete(String relativeUrl, AsyncHttpResponseHandler responseHandler) {
        setHeaderNewsId();
        CLIENT.delete(getAbsoluteApiUrl(relativeUrl), responseHandler);
        log("DELETE " + relativeUrl);
    }

    public static void get(String relativeUrl, AsyncHttpResponseHandler responseHandler) {
        setHeaderNewsId();
        CLIENT.get(getAbsoluteApiUrl(relativeUrl), responseHandler);
        log("GET " + relativeUrl);
    }

    public static void get(String relativeUrl, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        setHeaderNewsId();
        CLIENT.get(getAbsoluteApiUrl(relativeUrl), params, responseHandler);
        log("GET " + relativeUrl + "?" + params);
    }

    public static String getAbsoluteApiUrl(String url) {
        setHeaderNewsId();
        // A url starting with http: or https: is used unchanged; any other url is passed as the
        // argument of String.format with API_URL as the pattern.
        if (url.startsWith("http:") || (url.startsWith("https:"))) {
            // 绝对地址直接使用
        } else {
            url = String.format(API_URL, url);
        }

        log("request:" + url);
        return url;
    }

    /**
     * Skips getAbsoluteApiUrl, so absoluteUrl must already be a complete URL.
     */
    public static void getDirect(String absoluteUrl, AsyncHttpResponseHandler responseHandler) {
        setHeaderNewsId();
        CLIENT.get(absoluteUrl, responseHandler);
        log("GET " + absoluteUrl);
    }

    public static void log(String text) {
        Log.i("ApiHttpClient", text);
    }

    public static void post(String relativeUrl, AsyncHttpResponseHandler responseHandler) {
        setHeaderNewsId();
        CLIENT.post(getAbsoluteApiUrl(relativeUrl), responseHandler);
        log("POST " + relativeUrl);
    }

    public static void post(String relativeUrl, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        setHeaderNewsId();
        CLIENT.post(getAbsoluteApiUrl(relativeUrl), params, responseHandler);
        log("POST " + relativeUrl + "?" + params);
    }
    public static void postJson(String relativeUrl, Map<String, Object> params, AsyncHttpResponseHandler responseHandler) {
        Log.i("TAG","=====postJson==========partUrl===="+relativeUrl);
        setHeaderNewsId();
        // If serialization throws, stringEntity stays null and the post is still sent with that
        // null entity.
        StringEntity stringEntity=null;
        try {
            stringEntity = new StringEntity(JSON.toJSONString(params), "utf-8");
            Log.i("TAG", "===postJson====" + JSON.toJSONString(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike post, this overload passes the application context and an explicit JSON content
        // type for the entity.
        CLIENT.post(BaseApplication.context(), getAbsoluteApiUrl(relativeUrl), stringEntity,"application/json;charset=utf-8",responseHandler);
        log("POST " + relativeUrl + "?" + stringEntity);
    }

    public static void put(String relativeUrl, AsyncHttpResponseHandler responseHandler) {
        setHeaderNewsId();
        CLIENT.put(getAbsoluteApiUrl(relativeUrl), responseHandler);
        log("PUT " + relativeUrl);
    }

    public static void put(String relativeUrl, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        setHeaderNewsId();
        CLIENT.put(getAbsoluteApiUrl(relativeUrl), params, responseHandler);
        log("PUT " + relativeUrl + "?" + params);
    }

    public static void setHttpClient(AsyncHttpClient client) {
        // These headers go on every request made by this client, including a Host header fixed to
        // HOST and a JSON Content-Type.
        client.addHeader("Accept-Language", Locale.getDefault().toString());
        client.addHeader("Host", HOST);
        client.addHeader("Connection", "Keep-Alive");
        client.addHeader("Content-Type", "application/json;charset=utf-8");
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        client.setUserAgent(ApiClientHelper.getDefaultUserAgent());
        // CLIENT must be assigned before setHeaderNewsId, which does nothing while CLIENT is null.
        CLIENT = client;
        setHeaderNewsId();
        initSSL(CLIENT);
    }

    public static void setCookieHeader(String paramString) {
        if (!TextUtils.isEmpty(paramString))
            CLIENT.addHeader("Cookie", paramString);
        log("setCookieHeader:" + paramString);
    }

    /**
     * 销毁并恢复client
     */
    public static void destroyAndRestore(Application application) {
        // Cookies are cleared on the old client before it is dropped, and init builds a fresh one
        // with default headers.
        cleanCookie();
        CLIENT = null;
        init(application);
    }

    /**
     * 清除cookie
     */
    public static void cleanCookie() {
        AsyncHttpClient client = CLIENT;
        if (client != null) {
            // The cookie store is looked up by the http.cookie-store attribute of the client's
            // HttpContext; a missing store or client is skipped.
            CookieStore localCookieStore = (CookieStore) client.getHttpContext().getAttribute("http.cookie-store");
            if (localCookieStore != null)
                localCookieStore.clear();
            client.removeHeader("Cookie");
        }
        log("cleanCookie");
    }

    /**
     * 获得客户端cookie
     */
    private static String getClientCookie(AsyncHttpClient client) {
        // Each cookie adds name=value plus a trailing semicolon, so cookies a=1 and b=2 give
        // "a=1;b=2;"; no client, store or cookies gives an empty string.
        String cookies = "";
        if (client != null) {
            CookieStore cookieStore = (CookieStore) client.getHttpContext().getAttribute("http.cookie-store");
            if (cookieStore != null) {
                List<Cookie> cookies2 = cookieStore.getCookies();
                if (cookies2 != null && cookies2.size() > 0) {
                    for (Cookie cookie : cookies2) {
                        String str = cookie.getName() + "=" + cookie.getValue() + ";";
                        cookies += str;
                    }
                }
            }
        }
        log("getClientCookie:" + cookies);
        return cookies;
    }

    /**
     * 获取cookie
     */
    public static String getCookie(Header[] headers) {
        String result = getClientCookie(getHttpClient());
        // Falls back to the response headers only when the client's store yields nothing. Values
        // of headers whose name contains Set-Cookie, compared case-sensitively, are joined with
        // semicolons and the last one is trimmed: x=1 and y=2 give "x=1;y=2". Null headers give an
        // empty string.
        if (TextUtils.isEmpty(result)) {
            result = "";
            if (headers != null) {
                for (Header h : headers) {
                    String key = h.getName();
                    String value = h.getValue();
                    if (key.contains("Set-Cookie")) {
                        result = result + value + ";";
                    }
                }
                if (result.length() > 0) {
                    result = result.substring(0, result.length() - 1);
                }
            }
        }
        log("getCookie:" + result);
        return result;
    }

    /**
     * create the SSL socket factory
     */
    private static void initSSL(AsyncHttpClient client) {
        KeyStore trustStore = null;
        try {
            // An empty key store of the default type is loaded with a null stream and password; on
            // any exception the error is printed and the client keeps whatever socket factory it
            // had.
            trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            client.setSSLSocketFactory(sf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both createSocket overrides take their sockets from sslContext rather than from the
     * superclass.
     */
    private static class MySSLSocketFactory extends SSLSocketFactory {


        /**
         * Initialised in the constructor with null managers and random source, which in JSSE
         * selects the platform defaults.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
                KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // 使用系统默认的证书校验
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
                throws IOException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    static class ApiAsyncHttpClient extends AsyncHttpClient {


        /**
         * Every request this client builds becomes a CheckNetAsyncHttpRequest; the contentType and
         * context arguments are not passed on.
         */
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return new CheckNetAsyncHttpRequest(client, httpContext, uriRequest, responseHandler);

        }
    }

    static class CheckNetAsyncHttpRequest extends AsyncHttpRequest {


        public CheckNetAsyncHttpRequest(AbstractHttpClient client, HttpContext context, HttpUriRequest request, ResponseHandlerInterface responseHandler) {
            super(client, context, request, responseHandler);

        }

        @Override
        public void run() {

            // 无网络时延迟一秒后取消请求
            if (!TDevice.hasInternet()) {
                // Offline at start: a helper thread sleeps one second then cancels this request,
                // while super.run below proceeds on the current thread without waiting.
                new Thread() {
                    @Override
                    public void run() {

                        try {
                            SystemClock.sleep(1000);
                            CheckNetAsyncHttpRequest.this.cancel(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }.start();
            }
            super.run();
        }
    }
}
