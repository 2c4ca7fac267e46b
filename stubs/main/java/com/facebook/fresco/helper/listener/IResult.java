// Stand-in for fresco-helper's listener.IResult: receives what a Phoenix request produced (a Bitmap).
package com.facebook.fresco.helper.listener;

public interface IResult<T> {
    void onResult(T result);
}
