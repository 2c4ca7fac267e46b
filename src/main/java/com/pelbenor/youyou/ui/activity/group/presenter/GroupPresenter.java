/*
 * Binds a title-bar activity to the base presenter and adds no behaviour of its own.
 */
package com.pelbenor.youyou.ui.activity.group.presenter;

import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;

public class GroupPresenter extends BasePresenter<Object> {
    public GroupPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }


}
