/*
 * Callback that reports an action's success or failure with a message.
 */
package com.pelbenor.youyou.callback;

public interface ActionCallback {

    void onSuccess(String info);

    void onFailure(String info);
}
