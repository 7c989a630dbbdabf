package com.selmeza.library.net.http;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the JSON reply into T, the type argument given by the subclass
 * (e.g. {@code new ObjectResponseHandler<LoginResp>(ctx) {...}}). A reply that is not JSON of
 * that type is passed to onFailure with the parse error.
 */
public abstract class ObjectResponseHandler<T> extends TextHttpResponseHandler {

    private static final String TAG = "HttpResponse";
    protected Context mContext;
    private final Type mType;

    public ObjectResponseHandler(Context context) {
        this.mContext = context;
        this.mType = resolveType();
    }

    private Type resolveType() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz.getSuperclass() != ObjectResponseHandler.class) {
            clazz = clazz.getSuperclass();
        }
        Type superType = clazz == null ? null : clazz.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    public abstract void onSuccess(int statusCode, Header[] headers, T result);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.i(TAG, "response:" + responseString);
        T result;
        try {
            result = GsonUtils.fromJson(responseString, mType);
        } catch (RuntimeException e) {
            onFailure(statusCode, headers, responseString, e);
            return;
        }
        if (result == null) {
            onFailure(statusCode, headers, responseString, new IllegalStateException("empty response"));
            return;
        }
        onSuccess(statusCode, headers, result);
    }

    /**
     * Logs the failure. When no reply came at all (status 0: no connection, timeout) the user is
     * told that the network failed; callers add their own message for the other cases.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.e(TAG, "failure " + statusCode + ":" + responseString + " " + throwable);
        if (statusCode == 0 && mContext != null) {
            Toast.makeText(mContext.getApplicationContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
