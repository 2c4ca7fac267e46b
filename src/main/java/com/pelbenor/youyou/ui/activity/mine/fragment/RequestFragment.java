/*
 * Lets the user recommend a group by filling in a group number, a name, a phone and a description,
 * then posting them to the group recommendation endpoint. RequestFragment_ViewBinding fills the
 * view fields and routes clicks on the send button and the agreement row to onViewClicked. A send
 * click validates the form and calls submit only when every check passes. submit shows a loading
 * indicator until the request finishes and then toasts the server's message.
 */
package com.pelbenor.youyou.ui.activity.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseFragment;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.utils.PhoneUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.Objects;

public class RequestFragment extends BaseFragment {


    @BindView(R.id.etNumber)
    AppCompatEditText etNumber;
    @BindView(R.id.etName)
    AppCompatEditText etName;
    @BindView(R.id.etPhone)
    AppCompatEditText etPhone;
    @BindView(R.id.etContent)
    AppCompatEditText etContent;
    @BindView(R.id.tvCount)
    AppCompatTextView tvCount;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.register_privacy_policy_view)
    TextView registerPrivacyPolicyView;
    @BindView(R.id.gotoWebSite)
    TextView gotoWebSite;
    @BindView(R.id.layoutAgreement)
    LinearLayout layoutAgreement;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_requst_recommand;
    }

    @Override
    protected void initViews(View view) {

        // Recomputes the counter after every edit; for example, 30 typed characters show "30/70".
        etContent.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable arg0) {
                // typed length / remaining of the 100-character limit
                int curLength = Objects.requireNonNull(etContent.getText()).length();
                tvCount.setText(curLength + "/" + (100 - curLength));
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });

    }

    @OnClick({R.id.btnSend, R.id.layoutAgreement})
    public void onViewClicked(View view) {
        // Both ids reach this method through the binding class's debounced click listeners.
        switch (view.getId()) {
            case R.id.btnSend:

                // Text is read as typed, without trimming, so leading or trailing spaces count
                // toward each length check.
                String gid = Objects.requireNonNull(etNumber.getText()).toString();
                String realname = Objects.requireNonNull(etName.getText()).toString();
                String tel = Objects.requireNonNull(etPhone.getText()).toString();
                String gdesc = Objects.requireNonNull(etContent.getText()).toString();

                // Checks run in order and stop at the first failure with a toast. For example, a
                // one-character group number is rejected before the name is looked at, and all
                // four checks must pass before submit runs.
                if (gid.length() < 2) {
                    ToastUtils.showToast(activity, "请输入正确的群号");
                    return;
                }
                if (realname.length() < 2) {
                    ToastUtils.showToast(activity, "请输入正确的名称");
                    return;
                }
                // Whether the phone is accepted is decided entirely by PhoneUtils.isValidPhone.
                if (!PhoneUtils.isValidPhone(tel)) {
                    ToastUtils.showToast(activity, "请输入正确的联系方式");
                    return;
                }

                if (gdesc.length() < 10) {
                    ToastUtils.showToast(activity, "请输入至少10个字符的描述");
                    return;
                }
                submit(gid, realname, tel, gdesc);
                break;
            case R.id.layoutAgreement:
                // Opens the agreement page in WebActivity, passing a url, a type_key of 2 and a
                // localized title in the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://app.example/letter.html");
                bundle.putInt("type_key", 2);
                bundle.putString("title", ResourceUtils.getString2(R.string.protocol_recommand));
                startActivityWithBundle(WebActivity.class, bundle);
                break;
        }
    }

    private void submit(String gid, String realname, String tel, String gdesc) {
        // The keys gid, realname, tel and gdesc are the form field names the request sends.
        HttpParams params = new HttpParams();
        params.put("gid", gid);
        params.put("realname", realname);
        params.put("tel", tel);
        params.put("gdesc", gdesc);
        // The indicator shown here is dismissed in onFinish, which OkGo calls once the request
        // ends, whether it succeeded or failed.
        showLoading();
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.recommendGroupUrl)
                .params(params)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> result = response.body();
                        // The server's msg is toasted in both outcomes. The form fields keep their
                        // contents after submitting.
                        if (result.isSuccess()) {
                            ToastUtils.showToast(activity, result.msg);
                        } else {
                            ToastUtils.showToast(activity, result.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

}
