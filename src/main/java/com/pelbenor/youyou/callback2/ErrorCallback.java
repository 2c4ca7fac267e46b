package com.pelbenor.youyou.callback2;

/**
 * 错误回调接口（带错误码）
 */
public interface ErrorCallback {
    /**
     * 错误回调
     *
     * @param error 错误信息
     */
    void onFailure(String error);

    /**
     * 错误回调（带错误码）
     *
     * @param error 错误信息
     * @param code  错误码
     */
    void onFailureWithCode(String error, int code);

    /**
     * 关闭回调
     */
    void onDismiss();
}
