// Stand-in for OkGo 3's Request: the fluent request builder (tag, headers, params, cache, client)
// whose execute(callback) sends it with OkHttp. onStart runs on the calling thread, the converter
// on OkHttp's thread, and onSuccess/onCacheSuccess/onError/onFinish on the main thread. Status 404
// and 5xx become an HttpException.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected HttpParams params = new HttpParams();
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected OkHttpClient client;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            this.params.put(entry.getKey(), entry.getValue(), isReplace);
        }
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R removeParam(String key) {
        params.remove(key);
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    /** The OkHttp request for the current state of this builder. */
    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder requestBuilder(HttpUrl httpUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /** The URL with all plain parameters as query. */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) builder.addQueryParameter(entry.getKey(), value);
        }
        return builder.build();
    }

    public void execute(Callback<T> callback) {
        callback.onStart(this);

        String key = cacheKey != null ? cacheKey : url + params.urlParamsMap;
        // Besides NO_CACHE, only FIRST_CACHE_THEN_REQUEST and REQUEST_FAILED_READ_CACHE use the
        // cached value in this stub; every other mode just reads and rewrites the cache and always
        // sends the request, unlike OkGo, where IF_NONE_CACHE_REQUEST answers from a present cache
        // without a request and DEFAULT follows the HTTP cache headers.
        T cached = cacheMode == CacheMode.NO_CACHE ? null : (T) CacheManager.getInstance().get(key);
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && cached != null) {
            runOnMain(() -> callback.onCacheSuccess(Response.success(cached, null)));
        }

        OkHttpClient okHttpClient = client != null ? client : OkGo.getInstance().getOkHttpClient();
        Call call;
        try {
            call = okHttpClient.newCall(generateRequest());
        } catch (RuntimeException e) {
            failed(callback, e, null, cached);
            return;
        }
        OkGo.getInstance().addCall(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkGo.getInstance().removeCall(call);
                // A failed call goes straight to failed here with no retry, unlike OkGo, which
                // retries a failed call up to its retry count before reporting the error.
                failed(callback, e, null, cached);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                OkGo.getInstance().removeCall(call);
                try {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        failed(callback, new HttpException("HTTP " + code + " " + response.message()), response, cached);
                        return;
                    }
                    T body = callback.convertResponse(response);
                    if (cacheMode != CacheMode.NO_CACHE) CacheManager.getInstance().replace(key, body);
                    runOnMain(() -> {
                        callback.onSuccess(Response.success(body, response));
                        callback.onFinish();
                    });
                } catch (Throwable t) {
                    failed(callback, t, response, cached);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void failed(Callback<T> callback, Throwable t, okhttp3.Response response, T cached) {
        if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null) {
            runOnMain(() -> {
                callback.onCacheSuccess(Response.success(cached, response));
                callback.onFinish();
            });
        } else {
            runOnMain(() -> {
                callback.onError(Response.error(t, response));
                callback.onFinish();
            });
        }
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
