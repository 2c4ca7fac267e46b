/*
 * Collects a complaint against a target id: up to three picture paths in a grid plus a
 * description. The pictures list is shared with the grid adapter. Tapping an existing picture sets
 * selectedIndex and opens the picker to replace it, tapping past the pictures opens it to add, and
 * the adapter's other-click removes one. Submit needs at least one picture and non-empty text. It
 * uploads all pictures, then gives the upload result, with type, target id and text, to the
 * presenter.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.callback.ActionCallback;
import com.pelbenor.youyou.manager.PictureSelectorHelper;
import com.pelbenor.youyou.manager.QiniuUploader;
import com.pelbenor.youyou.ui.activity.comm.adapter.ImageChooseAdapter;
import com.pelbenor.youyou.ui.activity.comm.search.ComplaintPresenter;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:    投诉页面
 */
public class ComplaintsActivity extends BaseMVPActivity<Object, ComplaintPresenter> {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.gvPicture)
    GridView mGvPicture;
    @BindView(R.id.edit_report_content)
    EditText mEditReportContent;
    @BindView(R.id.btnComplaint)
    Button mBtnComplaint;

    private String reportType;
    private String targetId;

    /**
     * A value of -1 means the next picker result is appended; otherwise it is the index to
     * overwrite. It is reset after each result.
     */
    private int selectedIndex = -1;
    /**
     * The same list instance is given to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<String> pictures = new ArrayList<>();
    private ImageChooseAdapter pictureAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaints;
    }

    @Override
    public ComplaintPresenter createPresenter() {
        // The presenter is built by initLoadingView, with this activity passed to it.
        return initLoadingView();
    }

    @Override
    protected void initWindow() {
        super.initWindow();
    }

    @Override
    protected void parseBundle(Bundle extras) {
        if (extras != null) {
            targetId = extras.getString("id");
            reportType = extras.getString("type");
        }
    }

    @Override
    protected void initViews() {
        initToolbarTitle(mToolbar, R.string.complaint);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mBtnComplaint.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        // Pictures are checked before the text, so with both missing only the picture message
        // appears.
        if (pictures.size() == 0) {
            ToastUtils.showToast(activity, "请上传图片证据");
            return;
        }
        final String content = mEditReportContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(activity, "请输入投诉内容");
            return;
        }
        uploadEvidenceAndReport(reportType, targetId, content);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        setupPictureGrid();
    }

    /**
     * 先上传图片作为证据，等证据上传成功后再上传写的描白和证据
     *
     * @param reportType     投诉的种类
     * @param targetId       被投诉的id
     * @param reportDescribe 被投诉的描白内容
     */
    private void uploadEvidenceAndReport(final String reportType, final String targetId, final String reportDescribe) {
        showLoadingMessage("正在上传证据");
        // The pictures are uploaded under the "report" prefix, and the single result string goes
        // to the presenter unchanged.
        QiniuUploader.getInstance().uploadFiles(pictures, "report", null, new ActionCallback() {
            @Override
            public void onSuccess(String result) {
                presenter.submitComplaint(reportType, targetId, reportDescribe, result);
            }

            @Override
            public void onFailure(String error) {
                // Dismissing the dialog and showing the toast are both posted to the UI thread.
                ComplaintsActivity.this.runOnUiThread(() -> showFailure(error));
            }

            private void showFailure(String error) {
                dismissLoading();
                ToastUtils.showToast(activity, error);
            }
        });
    }

    private void setupPictureGrid() {
        pictureAdapter = new ImageChooseAdapter(activity, 3, pictures);
        mGvPicture.setAdapter(pictureAdapter);
        mGvPicture.setOnItemClickListener(this::onPictureItemClick);
        // The adapter's other-click delivers the position to drop, which removePicture uses
        // directly as a list index.
        pictureAdapter.setOnItemOtherClickListener(this::removePicture);
    }

    private void onPictureItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Replace mode starts only for a position inside the current list. For example, with 2
        // pictures, positions 0 and 1 replace, and position 2 (the add cell) adds.
        if (pictures.size() > 0 && position < pictures.size()) {
            selectedIndex = position;
            // In replace mode the picker is asked for 1 image.
            PictureSelectorHelper.getInstance().openImagePicker(this, 2, 1, true, false, false, true, false);
        } else {
            selectedIndex = -1;
            // In add mode the picker is asked for 3 minus the current count, e.g. 2 when one
            // picture is held.
            PictureSelectorHelper.getInstance().openImagePicker(this, 2, 3 - pictures.size(), true, false, false, true, false);
        }
    }

    private void removePicture(int position) {
        //移除图片，改变适配器
        pictures.remove(position);
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        int selectedCount = selectList.size();
                        if (selectedCount > 0) {
                            //若位置不为-1，说明是重新更改点击的位置，否则就是添加
                            if (pictures.size() > 0 && selectedIndex != -1) {
                                pictures.set(selectedIndex, selectList.get(0).getPath());
                            } else {
                                // Each returned path is appended in the order the picker returned
                                // it.
                                for (LocalMedia media : selectList) {

                                    pictures.add(media.getPath());
                                }
                            }
                            // Reset so that a later pick defaults to adding, unless a tap sets an
                            // index first.
                            selectedIndex = -1;
                            // The adapter check covers a result arriving before setupPictureGrid
                            // has run.
                            if (pictureAdapter != null)
                                pictureAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    public ComplaintPresenter initLoadingView() {
        return new ComplaintPresenter(this);
    }
}
