/*
 * Presenter for the mall screen that adds nothing to BasePresenter beyond passing on the activity.
 */
package com.pelbenor.youyou.ui.activity.mall.mvp.presenter;

import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;

public class MallPresenter extends BasePresenter<Object> {
	public MallPresenter(BaseTitleBarActivity activity) {
		super(activity);
	}
}
