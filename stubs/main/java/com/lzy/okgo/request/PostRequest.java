// Stand-in for OkGo 3's PostRequest: a POST with form or multipart parameters.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return requestBuilder(okhttp3.HttpUrl.get(url)).post(generateRequestBody()).build();
    }
}
