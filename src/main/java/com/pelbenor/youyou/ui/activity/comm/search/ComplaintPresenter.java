/*
 * Sends a complaint (type, target, content and image URLs) to the report endpoint while a loading
 * message is shown. The server's message is always shown as a toast, and the activity is closed
 * only when the response reports success. The loading message is dismissed in onFinish, which runs
 * whether the request succeeds or fails.
 */
package com.pelbenor.youyou.ui.activity.comm.search;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplaintPresenter extends BasePresenter<Object>
{
	private List<String> imageUrls = new ArrayList<>();
	
	public ComplaintPresenter(BaseTitleBarActivity activity)
	{
		super(activity);
	}
	
	public void submitComplaint(String type,String target,String content,String imgUrls)
	{
		activity.showLoadingMessage("正在投诉");
		// imgUrls is passed through as one string parameter; how several URLs are joined is left
		// to the caller.
		OkGo.<HiResponse<String>>post(ApiUrls.CommonApi.reportUrl)
				.params("type", type)
				.params("target", target)
				.params("content", content)
				.params("imgurls", imgUrls)
				.execute(new BaseJsonCallback<HiResponse<String>>()
				{
					@Override
					public void onSuccess(Response<HiResponse<String>> responseBeanHttpResponse)
					{
						HiResponse response = responseBeanHttpResponse.body();
						// The toast appears for both success and failure responses, so the user
						// sees the server's reason when the complaint is rejected.
						ToastUtils.showToast(activity, response.msg);
						if (response.isSuccess())
							activity.finish();
					}
					
					@Override
					public void onFinish()
					{
						// The base callback's onFinish runs first, and then loading is dismissed
						// here, so the dialog also closes after an error.
						super.onFinish();
						activity.dismissLoading();
					}
				});
	}
	
}
