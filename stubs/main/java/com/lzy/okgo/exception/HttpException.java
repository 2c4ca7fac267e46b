// Stand-in for OkGo 3's HttpException: the error for a response with status 404 or 5xx.
package com.lzy.okgo.exception;

/**
 * The real class also carries the status code and the response.
 */
public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
