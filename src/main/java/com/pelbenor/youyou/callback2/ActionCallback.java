package com.pelbenor.youyou.callback2;

/**
 * 动作回调（带成功/失败/消息）
 */
public interface ActionCallback {
    /**
     * 动作完成结果回调
     *
     * @param state   设置成功后的状态（如是否置顶），只在成功时回调
     * @param id      会话 id
     * @param message 服务端消息
     */
    void onResult(boolean state, String id, String message);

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
