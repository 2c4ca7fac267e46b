/*
 * Presenter with no view type or logic of its own; it only hands the hosting activity to the base
 * class.
 */
package com.pelbenor.youyou.ui.activity.comm.search;

import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;

public class BlankPresenter extends BasePresenter<Object>
{
	public BlankPresenter(BaseTitleBarActivity activity)
	{
		super(activity);
	}
}
