package com.pelbenor.youyou.callback2;

/**
 * 简单字符串回调
 */
public interface SimpleCallback {

    /**
     * 操作开始回调
     */
    void onStart();

    /**
     * 成功回调
     *
     * @param result 结果数据
     */
    void onSuccess(String result);

    /**
     * 操作完成回调
     *
     * @param success 是否成功
     * @param message 消息内容
     */
    void onFinish(boolean success, String message);
}
