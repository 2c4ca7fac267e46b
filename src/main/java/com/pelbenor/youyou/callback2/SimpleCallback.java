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
     * @param state 设置成功后的状态（如是否免打扰），只在成功时回调
     * @param id    会话 id
     */
    void onFinish(boolean state, String id);
}
