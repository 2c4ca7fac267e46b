/*
 * View hooks for a toast, loading, a deleted moment id and praise state.
 */
package com.pelbenor.youyou.ui.activity.discover.callback;

public interface MomentActionCallback {

    void showToast(String message);

    void showLoading7();

    void onMomentDeleted(String moment_id);

    void setPraiseState(int state);

}
