/*
 * Prepares each request the same way as the untyped base: a bearer token header when a token is
 * stored, common params on start, and logging plus network toasts on error. Conversion is handed
 * to a new JsonConverter on each call, built from the type argument the concrete subclass
 * declares. A plain class argument is allowed, so a TypedJsonCallback<String> subclass yields the
 * raw body text.
 */
package com.pelbenor.youyou.http.callback;

import android.accounts.NetworkErrorException;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.request.base.Request;
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.AppUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Response;

public abstract class TypedJsonCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {

    /**
     * Resolved from the generic superclass on the first conversion and reused by later calls on
     * the same instance.
     */
    private Type type;
    private Class<T> clazz;

    //请求之前统一携带token等内容
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if(!TextUtils.isEmpty(SettingsStore.getInstance().getToken())) {
            //设置通用的请求头
            request.headers("Authorization", "Bearer " + SettingsStore.getInstance().getToken());
        }

        addCommonParams(request);
    }

    /**
     * 添加通用参数
     */
    private void addCommonParams(Request request) {
        // Timestamp, nonce and sign are removed, then client and versionCode are set, and each url
        // param is logged by its first value.
        request.removeParam("timestamp");
        request.removeParam("nonce");
        request.removeParam("sign");

        request.params("client", "Android");
        request.params("versionCode", AppUtils.getVersionCode());

        Map<String, String> paramsMap = new HashMap<>();
        //获取请求的url参数
        for (Map.Entry<String, List<String>> entry : request.getParams().urlParamsMap.entrySet()) {
            paramsMap.put(entry.getKey(), entry.getValue().get(0));
            AppLogger.logInfo("okgo  请求参数  key:    " + entry.getKey() + "   value:   " + entry.getValue().get(0));
        }

    }


    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // requireNonNull throws a NullPointerException when no generic superclass is
                // found; the concrete class must extend TypedJsonCallback directly with a type
                // argument for the cast to hold.
                Type genericSuperclass = Objects.requireNonNull(getClass().getGenericSuperclass());
                type = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
            } else {
                // A stored class takes the class-based path, which for String, JSONObject or
                // JSONArray reads the raw body text.
                return new JsonConverter<T>(clazz).convertResponse(response);
            }
        }

        return new JsonConverter<T>(type).convertResponse(response);
    }





    /**
     * HttpException only gets a log line; exceptions not listed below get only the message log and
     * stack trace.
     */
    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        if(response.getException() != null){
            // 请求错误的信息
            Throwable exception = response.getException();
            AppLogger.logInfo("okgo  请求异常   "+exception.getMessage());
            exception.printStackTrace();

            // 断开与服务器链接
            if(exception instanceof ConnectException||exception instanceof UnknownHostException) {
                ToastUtils.showToast(HiApp.getApp(), "请检查您的网络是否可用");
            }
            else if(exception instanceof SocketTimeoutException){
                ToastUtils.showToast(HiApp.getApp(), "连接服务器超时");
            }
            else if(exception instanceof NetworkErrorException){
                ToastUtils.showToast(HiApp.getApp(), "网络异常，请检查您的网络");
            }
            else if(exception instanceof NetworkOnMainThreadException){
                ToastUtils.showToast(HiApp.getApp(), "网络异常，请检查您的网络");
            }
            else if (exception instanceof HttpException) {// 404
                AppLogger.logInfo("okgo      onError      连接服务器异常[404]");
            }
        }
    }
}
