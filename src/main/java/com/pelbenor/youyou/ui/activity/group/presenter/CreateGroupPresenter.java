/*
 * Sends a new group's settings to the create-group endpoint and, once the server returns a group
 * id, loads that group's details, stores them locally, refreshes its members and opens its chat
 * before closing the screen. A loading message appears when the request starts. It is hidden on
 * each failure path, and on the success path when the group lookup reports its start. The request
 * is tagged with this presenter, which OkGo uses to find or cancel requests by tag.
 */
package com.pelbenor.youyou.ui.activity.group.presenter;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.CreateGroupBean;
import com.pelbenor.youyou.callback.GroupCallback;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.ToastUtils;

public class CreateGroupPresenter extends BasePresenter<Object> {

    public CreateGroupPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }


    /**
     * memberList is sent as one already-formatted string under "groupMemberList". The flag
     * arguments are sent as ints, and the start and end times are passed through unchanged.
     */
    public void createGroup(String memberList,String groupName,
                            String joinAmount,int isPublic,
                            int joinDirect,int isInviteEach,String startTime,String endTime){
        HttpParams httpParams=new HttpParams();
        httpParams.put("groupName",groupName);
        httpParams.put("is_public",isPublic);
        httpParams.put("join_direct",joinDirect);
        httpParams.put("join_amount",joinAmount);
        httpParams.put("is_invite_each",isInviteEach);
        httpParams.put("groupMemberList",memberList);
        // is_setname_self and gap_all are always sent as 0, whatever the caller passes.
        httpParams.put("is_setname_self",0);
        httpParams.put("start_time",startTime);
        httpParams.put("end_time",endTime);
        httpParams.put("gap_all",0);



        OkGo.<HiResponse<CreateGroupBean>>post(ApiUrls.GroupApi.createGroupUrl)
                .tag(this).params(httpParams)
                .execute(new BaseJsonCallback<HiResponse<CreateGroupBean>>(){

                    @Override
                    public void onStart(Request<HiResponse<CreateGroupBean>, ? extends Request> request) {
                        super.onStart(request);
                        // The overlay stays up until one of the dismissLoading calls below runs.
                        activity.showLoadingMessage("正在创建");

                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HiResponse<CreateGroupBean>> response) {
                        // The body is taken as a raw HiResponse, so data has to be cast back to
                        // CreateGroupBean before use.
                        final HiResponse resp=response.body();
                        // The server's message is shown whether the call succeeded or not.
                        ToastUtils.showToast(activity,resp.msg);
                        if (resp.isSuccess()){
                            final CreateGroupBean bean= (CreateGroupBean) resp.data;
                            // A success without a group id leaves nothing to load or open, so only
                            // the overlay is hidden.
                            if (bean!=null && !TextUtils.isEmpty(bean.getGroupId())){
                                GroupManager.getInstance().loadGroupInfo(bean.getGroupId(), new GroupCallback() {
                                    @Override
                                    public void onStart() {
                                        // The overlay is hidden as soon as the group lookup
                                        // starts, not when it delivers data.
                                        if (activity!=null)
                                            activity.dismissLoading();
                                    }

                                    @Override
                                    public void onGroup(GroupData groupData) {
                                        // The group is saved before its members are refreshed and
                                        // the chat is opened. The chat gets the id from the create
                                        // response, the portrait from the loaded data and the
                                        // constant 2, and then this screen closes.
                                        GroupManager.getInstance().saveGroup(groupData);
                                        GroupMemberManager.getInstance().refreshGroupMembers(bean.getGroupId());
                                        ChatLauncher.startChat(activity,bean.getGroupId(), groupData.getPortrait(),2);
                                        activity.finish();
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                    }
                                });
                            }else {
                                if (activity!=null)
                                    activity.dismissLoading();
                            }

                        }else{
                            if (activity!=null)
                                activity.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<HiResponse<CreateGroupBean>> response) {
                        // Covers network and parse failures, where no server message is toasted by
                        // this code.
                        super.onError(response);
                        if (activity!=null)
                            activity.dismissLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });


    }
}
