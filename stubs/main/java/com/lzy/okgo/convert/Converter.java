// Stand-in for OkGo 3's Converter: turns the raw OkHttp response into the body type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    /** Runs off the main thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
