/*
 * Presenter with an Object view type and nothing beyond what BasePresenter does with the activity.
 */
package com.pelbenor.youyou.ui.fragment.mvp.presenter;

import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;

public class NullPresenter extends BasePresenter<Object> {
    public NullPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }
}
