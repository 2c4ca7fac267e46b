/*
 * Prepares each OkGo request and turns each response into the type the subclass names as its
 * generic argument. onStart adds a bearer token header when a token is stored, then resets and
 * adds the common params. convertResponse reads the concrete subclass's type argument by
 * reflection and picks a Gson path from it. onError logs failures and shows a toast for
 * network-level exceptions.
 */
package com.pelbenor.youyou.http.callback;

import android.accounts.NetworkErrorException;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.request.base.Request;
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.http.model.ResultResponse;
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

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Json数据转换统一处理
 * <p>
 * 请求前统一添加请求头和通用参数，
 * 响应按子类声明的泛型参数解析，
 * 请求出错时统一提示。
 */
public abstract  class BaseJsonCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {

    //请求之前统一携带token等内容
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // The header is set only when the stored token is non-empty, so with no stored token no
        // Authorization header is sent; the value is the token prefixed by "Bearer ".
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
        // Any timestamp, nonce or sign already on the request is dropped and not added back here,
        // while client and versionCode are always set.
        request.removeParam("timestamp");
        request.removeParam("nonce");
        request.removeParam("sign");

        request.params("client", "Android");
        request.params("versionCode", AppUtils.getVersionCode());

        Map<String, String> paramsMap = new HashMap<>();
        //获取请求的url参数
        for (Map.Entry<String, List<String>> entry : request.getParams().urlParamsMap.entrySet()) {
            // Only the first value of each url param key is logged; a key holding [a, b] logs a.
            paramsMap.put(entry.getKey(), entry.getValue().get(0));
            AppLogger.logInfo("okgo  请求参数  key:    " + entry.getKey() + "   value:   " + entry.getValue().get(0));
        }




    }

    //请求成功后，对返回数据的解析
    @Override
    public T convertResponse(Response response) throws Throwable {
        /*
         * 以下代码是通过泛型解析实际参数,泛型必须传
         */
        Type genType = getClass().getGenericSuperclass();
        if (genType == null) return null;
        // The concrete class must extend BaseJsonCallback directly with its type argument, as in
        // new BaseJsonCallback<HiResponse<User>>(){}; a plain class argument such as String fails
        // the next check.
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType))
            throw new IllegalStateException("没有填写泛型参数");

        Type rawType = ((ParameterizedType) type).getRawType();
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];
        ResponseBody body = response.body();
        if (body == null) return null;
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());

        // HiResponse<Void> is read as ResultResponse and converted by toHiResponse, any other
        // HiResponse<X> is parsed whole, and any other outer type such as List<User> is parsed
        // straight into that type.
        if (rawType != HiResponse.class) {
            T data = gson.fromJson(jsonReader, type);
            // The reader has consumed the body, so the response is closed to release it.
            response.close();
            return data;
        } else {

            if (typeArgument == Void.class) {
                ResultResponse resultResponse = gson.fromJson(jsonReader, ResultResponse.class);
                response.close();
                return (T) resultResponse.toHiResponse();
            } else {

                HiResponse<T> hiResponseTest = gson.fromJson(jsonReader,type);
                response.close();
                // The parsed HiResponse is returned whether isSuccess is true or not, so callers
                // check success themselves.
                if (hiResponseTest.isSuccess()) {
                    return (T) hiResponseTest;
                } else {
                    return (T) hiResponseTest;
                }
            }
        }

    }


    /**
     * Toasts are shown only for connection, unknown host, timeout and the two network exceptions;
     * HttpException and any other exception are only logged.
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
