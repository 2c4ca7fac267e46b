// Stand-in for OkGo 3's Callback: what a request reports to. onStart runs on the calling thread
// before the request goes out, convertResponse off the main thread, the rest on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /**
     * The real interface also declares uploadProgress, which is absent here.
     */
    void downloadProgress(Progress progress);
}
