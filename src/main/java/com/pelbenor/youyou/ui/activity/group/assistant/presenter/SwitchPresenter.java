/*
 * Sends group setting changes to the server and records whether any of them succeeded, so the
 * screen can announce a change once when asked. setSwitch posts one named setting with a status,
 * and clearAll asks the server to clear the group's scores. Both show a loading message until
 * their request finishes. notifyChanged posts a sticky StopEvent only if at least one request on
 * this presenter has succeeded.
 */
package com.pelbenor.youyou.ui.activity.group.assistant.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.StopEvent;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SwitchPresenter extends BasePresenter<Object> {

    // set once a request succeeded, so the change can be announced later
    private boolean hasChanged;

    public SwitchPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }
    /**
     * type is used as the parameter name, so this one call can send any setting. A status of 1
     * shows the opening message and turns the toggle on; any other value shows the closing message
     * and means off.
     */
    public void setSwitch(String groupId, String type, int status, ToggleButton toggleButton) {
        activity.showLoadingMessage(status == 1 ? "正在打开" : "正在关闭");
        OkGo.<HiResponse<Object>>post(ApiUrls.GtoolApi.gtoolConfigUrl)
                .tag(activity)
                .params("gid", groupId)
                .params(type, status)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        final HiResponse<Object> hiResponse = response.body();
                        // The server's message is shown whether or not the request succeeded.
                        ToastUtils.showToast(activity, hiResponse.msg);
                        if (hiResponse.isSuccess()) {
                            hasChanged = true;
                            // The toggle moves only after the server accepts the change, so a
                            // failed request leaves it where it was.
                            toggleButton.setToggle(status == 1);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoading();
                    }
                });
    }
    public void clearAll(String groupId) {
        activity.showLoadingMessage("正在清除");
        OkGo.<HiResponse<Object>>post(ApiUrls.GtoolApi.clearScoreUrl)
                .tag(activity)
                .params("gid", groupId)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        final HiResponse<Object> hiResponse = response.body();
                        ToastUtils.showToast(activity, hiResponse.msg);
                        if (hiResponse.isSuccess()) {
                            // The flag is never reset, so one success is enough to trigger the
                            // later event.
                            hasChanged = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoading();
                    }
                });
    }

    // posts an event only if a setting was changed
    public void notifyChanged() {
        if (hasChanged) {
            // Because the event is sticky, a subscriber that registers after this post still
            // receives it.
            EventBus.getDefault().postSticky(new StopEvent());
        }
    }
}
