/*
 * Shows a QR code for one user or group, described by the id, type, name and avatar extras that
 * parseBundle reads. initListeners picks the title and hint for the type and shows the name and
 * avatar. initAdapter needs the cache and targetId that parseBundle sets, so it must run after it.
 * It looks up a QR image URL cached under "qrCode" plus the target id. If none is found, it posts
 * a request whose reply caches the URL and loads it. Save and Share render layougQrCode into an
 * image file, and Share also waits for imageLoaded, which the image listener sets.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.facebook.fresco.helper.loading.ImageLoadingDrawable;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.QRCodeModel;
import com.pelbenor.youyou.ui.activity.comm.ShareHelper;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.utils.ShareImageUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;

public class QRCodeActivity extends BaseActivity {

    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.img_code)
    SimpleDraweeView imgCode;
    @BindView(R.id.tvTemp)
    TextView tvTemp;
    @BindView(R.id.layougQrCode)
    ConstraintLayout layougQrCode;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnShare)
    Button btnShare;
    @BindView(R.id.layoutShare)
    LinearLayout layoutShare;
    @BindView(R.id.btnWakeUpShare)
    Button btnWakeUpShare;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.line)
    View line;
    /**
     * Id of the user or group whose code is shown; empty when the extra is missing. It is also
     * half of the cache key, so two targets with the same id share one cached URL.
     */
    private String targetId;
    /**
     * Defaults to 0 when absent: no title branch matches, and requestQrCode sends "group" because
     * every value other than 1 maps to it.
     */
    private int targetType;
    private String targetName;
    private String targetAvatar;
    /**
     * File written by the last Save tap; null when rendering the layout failed.
     */
    private File qrCodeFile;
    /**
     * Image URL taken from the cache or the server reply; it is what imgCode loads, and Share
     * sends it when the layout cannot be written to a file.
     */
    private String qrCodeUrl;
    /**
     * Opened in parseBundle and used by both initAdapter and the request callback, so those must
     * run after parseBundle.
     */
    private CacheManager cache;

    /**
     * Set only once a final image with non-null info arrives, and never reset; Share refuses to
     * act while it is false.
     */
    private boolean imageLoaded = false;

    @Override
    protected void initLoadingView() {
        // The toolbar's own title is blanked because tvTitle carries the visible title.
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        // Every extra has a default, so a missing key yields "" or 0 rather than null.
        targetId = bundle.getString("keyId", "");
        targetType = bundle.getInt("keyType", 0);
        targetName = bundle.getString("keyName", "");
        targetAvatar = bundle.getString("keyAvatar", "");

        cache = CacheManager.get(activity);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // 1 = user, 2 = group
        if (targetType == 1) {
            tvTitle.setText(R.string.user_qr_code);
            tvTemp.setText(R.string.qr_code_personal_hint);
        } else if (targetType == 2) {
            tvTitle.setText(R.string.group_qr_code);
            tvTemp.setText(R.string.qr_code_group_hint);
        }

        // The name and avatar are set for every type, including the unmatched default 0.
        tvNickName.setText(targetName);
        Phoenix.with(ivAvatar).load(targetAvatar);
    }

    @Override
    protected void initAdapter() {
        // A missing or empty cached value sends a network request; otherwise the cached URL is
        // loaded at once with no request.
        qrCodeUrl = cache.getAsString("qrCode" + targetId);
        if (StringUtils.isEmpty(qrCodeUrl)) {
            requestQrCode();
        } else {
            showQrImage();
        }
    }

    private void showQrImage() {

        // A progress drawable is shown inside imgCode until Fresco delivers the image.
        imgCode.getHierarchy().setProgressBarImage(new ImageLoadingDrawable());
        // The listener is attached before load so that the final-image callback, which unlocks
        // Share, cannot be missed.
        Phoenix.with(imgCode)
                .setControllerListener(new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {

                        onImageLoaded(id, (ImageInfo) imageInfo, animatable);

                    }

                    @Override
                    public void onIntermediateImageSet(String id, Object imageInfo) {

                        onIntermediateImageLoaded(id, (ImageInfo) imageInfo);
                    }

                    // A null ImageInfo returns early and leaves imageLoaded false, so Share keeps
                    // showing the wait toast.
                    public void onImageLoaded(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (imageInfo == null) {
                            return;
                        }
                        imageLoaded = true;
                    }

                    // Only forwards to the base listener; intermediate images do not unlock Share.
                    public void onIntermediateImageLoaded(String id, ImageInfo imageInfo) {
                        super.onIntermediateImageSet(id, imageInfo);

                    }
                })
                .load(qrCodeUrl);
    }

    private void requestQrCode() {
        // The target type goes out as "user" for 1 and as "group" otherwise; skin is always
        // "default".
        HttpParams params = new HttpParams();

        params.put("type", targetType == 1 ?
                "user" : "group");
        params.put("target", targetId);
        params.put("skin", "default");


        // The request is tagged with the activity, which is the key OkGo uses to cancel requests
        // by tag.
        OkGo.<HiResponse<QRCodeModel>>post(ApiUrls.CommonApi.qrCodeUrl)
                .params(params)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse<QRCodeModel>>(){
                    @Override
                    public void onSuccess(Response<HiResponse<QRCodeModel>> response) {
                        HiResponse<QRCodeModel> hiResponse = response.body();
                        // On a failed reply the server's msg is shown as a toast and nothing is
                        // cached.
                        if (hiResponse.isSuccess()) {
                            QRCodeModel qrCodeModel = hiResponse.getData();
                            // An empty imgurl is dropped without a toast, leaving imgCode blank
                            // and Share blocked.
                            if (!StringUtils.isEmpty(qrCodeModel.imgurl)) {
                                qrCodeUrl = qrCodeModel.imgurl;
                                //cache qr code url
                                cache.put("qrCode" + targetId, qrCodeUrl, 604800);

                                // unbind sets imgCode to null, so a reply arriving after teardown
                                // only caches the URL and does not touch the view.
                                if (imgCode != null) {
                                    showQrImage();
                                }
                            }
                        } else {
                            ToastUtils.showToast(QRCodeActivity.this.activity, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @OnClick({R.id.btnSave, R.id.btnShare, R.id.btnWakeUpShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSave://保存
                // Renders the whole QR layout into an image file; the toast reports success only
                // when the file exists afterwards.
                qrCodeFile = ShareImageUtils.saveViewAsImage(layougQrCode);
                if (activity != null){
                    if (qrCodeFile != null && qrCodeFile.exists()){
                        ToastUtils.showToast(activity,"保存成功");
                    }else {
                        ToastUtils.showToast(activity,"保存失败");
                    }
                }
                break;
            case R.id.btnShare:
                // Before the final QR image is set, Share does nothing except ask the user to
                // wait.
                if (!imageLoaded) {
                    ToastUtils.showToast(activity, "正在加载请稍候操作...");
                    return;
                }
                File qrCodeFile = ShareImageUtils.saveViewAsImage(layougQrCode);
                if (qrCodeFile != null && qrCodeFile.exists()) {

                    // The rendered file path is shared when writing succeeded; otherwise the
                    // remote qrCodeUrl is passed in the same position.
                    ShareHelper.share2(activity, 200, tvTitle.getText().toString(), tvTemp.getText().toString(), qrCodeFile.getPath(), "");
                } else {
                    ShareHelper.share2(activity, 200, tvTitle.getText().toString(), tvTemp.getText().toString(), qrCodeUrl, "");
                }
                break;
            default:
                break;
        }
    }



}
