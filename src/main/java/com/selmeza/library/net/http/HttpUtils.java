/*
 * Sends HTTP requests through one shared AsyncHttpClient, with static state carrying the target
 * URL and the last request from one call to the next. The overloads that take a path and a token
 * put headers on the client, set DEFAULT_URL to LAST_URL plus the path, remember the request, and
 * then fall through to the entity overloads, which send to DEFAULT_URL. post2 resends the
 * remembered request with a new token. The entity and no-URL overloads therefore go to whichever
 * path was set last.
 */
package com.selmeza.library.net.http;

import android.text.TextUtils;

import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.StreamUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 网络访问工具类
 */
public class HttpUtils {

    /**
     * One client serves the whole process, so its settings and any headers added to it apply to
     * every later request.
     */
    private static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
    public static String DEFAULT_URL = "http://192.168.0.149:8888/Common";
    /**
     * LAST_URL is the base that paths are appended to; the token overloads overwrite DEFAULT_URL
     * with base plus path.
     */
    public static String LAST_URL = "http://192.168.0.149:8888/Common";

    /**
     * These three hold the last request that post2 can replay.
     */
    private static Object requestBody; //请求体
    public static String requestUrl; //请求路径
    public static ResponseHandlerInterface responseHandlerInterface; //请求回调

    static {
        // The timeout is 30 seconds, with up to 3 retries 1 second apart, and every request
        // carries the JSON content type and accepts gzip.
        client.setTimeout(30 * 1000);
        client.setMaxRetriesAndTimeout(3, 1 * 1000);
        client.addHeader("Content-Type", "application/json; charset=UTF-8");
        client.addHeader("Accept-Encoding", "gzip");
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static AsyncHttpClient c() {
        return getClient();
    }


    public static RequestHandle get(ResponseHandlerInterface responseHandler) {
        return get(DEFAULT_URL, responseHandler);
    }

    public static RequestHandle get(RequestParams params, ResponseHandlerInterface responseHandler) {
        Logger.i("HttpRequest", "params:" + params);
        return client.get(DEFAULT_URL, params, responseHandler);
    }

    public static RequestHandle get(String URL, ResponseHandlerInterface responseHandler) {
        Logger.i("HttpRequest", "URL:" + URL);
        return client.get(URL, responseHandler);
    }

    public static RequestHandle get(HttpEntity dataEntity, ResponseHandlerInterface responseHandler) {
        // A null handler is replaced with a JsonHttpResponseHandler, so the client always receives
        // one.
        if (responseHandler == null) {
            responseHandler = new JsonHttpResponseHandler();
        }
        try {
            // The body is read only to log it; an IOException skips the log and the request is
            // still sent.
            String s = StreamUtils.streamToString(dataEntity.getContent());
            Logger.i("HttpRequest", "post:" + s);
        } catch (IOException e) {
        }
        Logger.d("HttpRequest", DEFAULT_URL);
        return client.get(null, DEFAULT_URL, dataEntity, null, responseHandler);
    }

    public static RequestHandle post(HttpEntity dataEntity, ResponseHandlerInterface responseHandler) {
        if (responseHandler == null) {
            responseHandler = new JsonHttpResponseHandler();
        }
        try {
            String s = StreamUtils.streamToString(dataEntity.getContent());
            Logger.i("HttpRequest", "post:" + s);
        } catch (IOException e) {
        }
        Logger.d("HttpRequest", DEFAULT_URL);
        return client.post(null, DEFAULT_URL, dataEntity, null, responseHandler);
    }

    /**
     * 记录对象的json形式, 并将对象的字符串形式作为请求体进行post传输
     *
     * @param object
     * @param responseHandler
     * @return
     */
    public static RequestHandle post(Object object, ResponseHandlerInterface responseHandler) {
        // The log shows the Gson JSON, but the body sent is object.toString(), so the two match
        // only when toString produces that JSON.
        String s = GsonUtils.toJson(object);
        Logger.i("HttpRequest", "post:" + s);
        return post(new StringEntity(object.toString(), Charset.forName("UTF-8")),
                responseHandler);
    }

    public static RequestHandle post(String url, String token, Object object,
                                     ResponseHandlerInterface responseHandler) {
        // For the path "/auth/appLogin" this sets DEFAULT_URL to LAST_URL + "/auth/appLogin", and
        // later no-URL calls also use that value.
        DEFAULT_URL = LAST_URL + url;
        Logger.i("token", "post token:" + (TextUtils.isEmpty(token) ? "empty" : "***"));
        StringEntity postContent = new StringEntity(object.toString(), ContentType.APPLICATION_JSON);
        // Headers added here stay on the shared client, so the token is also sent with later
        // requests.
        if (!TextUtils.isEmpty(token)) {
            client.addHeader("esb-token", token);
        }
        client.addHeader("from-where", "android");
        // Requests to the listed paths are not saved, so post2 keeps the last request made to any
        // other path.
        if (!url.equals("/auth/appLogin") && !url.equals("/auth/validToken") && !url.equals("/rms/jis/jisComplete")
                && !url.equals("/rms/jis/jisEmptyDriver") && !url.equals("/rms/updateRescueBaseDestAddressForApp")) { //登录时,不需要保存请求
            requestUrl = url;
            responseHandlerInterface = responseHandler;
            requestBody = object;
        }
        return post(postContent, responseHandler);
    }

    public static RequestHandle get(String url, String token, Object object,
                                    ResponseHandlerInterface responseHandler) {
        DEFAULT_URL = LAST_URL + url;
        StringEntity postContent = new StringEntity(object.toString(), ContentType.APPLICATION_JSON);
        if (!TextUtils.isEmpty(token)) {
            client.addHeader("esb-token", token);
        }
        client.addHeader("from-where", "android");
        // Only three paths are excluded here, so a GET to the other two paths excluded in the post
        // overload is still saved, and post2 resends it as a POST.
        if (!url.equals("/auth/appLogin") && !url.equals("/auth/validToken") && !url.equals("/rms/jis/jisComplete")) { //登录时,不需要保存请求
            requestUrl = url;
            responseHandlerInterface = responseHandler;
            requestBody = object;
        }
        return get(postContent, responseHandler);
    }

    public static RequestHandle get(String url, String token, ResponseHandlerInterface responseHandler) {
        client.addHeader("esb-token", token);
        client.addHeader("from-where", "android");
        String URL;
        // A url that contains "http" is used as it is; any other url is appended to LAST_URL.
        // Unlike the other token overloads, this one leaves DEFAULT_URL unchanged.
        if (!url.contains("http")) {
            URL = LAST_URL + url;
        } else {
            URL = url;
        }
        return get(URL, responseHandler);
    }

    /**
     * 用新的token重新发起上次保存的请求
     */
    public static RequestHandle post2(String token) {
        // The saved path, body and handler go back through the path-and-token post, which sends
        // them with the new token.
        return post(requestUrl, token, requestBody, responseHandlerInterface);
    }

    public static RequestHandle head(ResponseHandlerInterface responseHandler) {
        // Goes to DEFAULT_URL, that is, to the path set by the last token overload.
        return head(DEFAULT_URL, responseHandler);
    }

    public static RequestHandle head(String URL, ResponseHandlerInterface responseHandler) {
        return client.head(URL, responseHandler);
    }

}
