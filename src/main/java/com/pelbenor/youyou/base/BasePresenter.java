/*
 * Base presenter that holds its view weakly and its activity strongly; detachView drops both,
 * after which getString returns an empty string and showToast does nothing.
 */
package com.pelbenor.youyou.base;

import com.pelbenor.youyou.utils.ToastUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * presenter  基类  包含 一些操作
 */

public abstract class BasePresenter<V> {

    private Reference<V> view;

    protected BaseTitleBarActivity activity;

    public BasePresenter(BaseTitleBarActivity activity) {
        this.activity = activity;
    }

    /**
     * 绑定界面view
     * @param view
     */
    public void attachView(V view) {
        // A later attach replaces the earlier view.
        this.view = new WeakReference<V>(view);

    }

    /**
     * 解除绑定
     */
    public void detachView() {
        // Only runs when a view was attached, so calling it before attachView leaves activity set.
        if (view != null) {
            view.clear();
            view = null;
            activity = null;
        }

    }

    public V getView() {
        return view != null ? view.get() : null;
    }

    public V getView2() {
        return getView();
    }

    public String getString(int resId){
        if (activity != null) {

            return activity.getString(resId);

        }
        return "";
    }

    protected void showToast(String content) {
        if (activity != null)
            ToastUtils.showToast(activity, content);
    }
}
