// Stand-in for OkGo 3's Response: the parsed body or the exception of a finished request.
package com.lzy.okgo.model;

/**
 * The real class also exposes the status code, the headers and whether the body came from the
 * cache.
 */
public class Response<T> {
    private T body;
    private Throwable exception;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /** The HTTP reason phrase, or null without a server response. */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }
}
