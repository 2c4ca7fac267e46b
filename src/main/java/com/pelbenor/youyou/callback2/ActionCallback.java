package com.pelbenor.youyou.callback2;

/**
 * 动作回调（带成功/失败/消息）
 */
public interface ActionCallback {
    /**
     * 动作完成结果回调
     *
     * @param success 是否成功
     * @param message 成功/失败消息
     * @param data    数据
     */
    void onResult(boolean success, String message, String data);

    /**
     * 消息回调
     *
     * @param message 消息内容
     */
    void onMessage(String message);

    /**
     * 确认操作回调
     */
    void onConfirm();
}
