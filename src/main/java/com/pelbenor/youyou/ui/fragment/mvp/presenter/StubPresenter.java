/*
 * Presenter typed on Object that only passes the activity to BasePresenter and adds no behavior.
 */
package com.pelbenor.youyou.ui.fragment.mvp.presenter;

import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;

public class StubPresenter extends BasePresenter<Object> {

    public StubPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }
}
