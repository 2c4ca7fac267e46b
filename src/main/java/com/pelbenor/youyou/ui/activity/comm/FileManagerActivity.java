/*
 * Lets the user pick up to nine files and returns them to the caller as a HashSet of FileInfo
 * under the key "sendSelectedFiles". On setup, loadFileList scans the top level of the download
 * directory into files, and refreshList sorts them newest first and binds them to rvList, where
 * tapping a row toggles it in selectedFiles. The send button in the title bar packs selectedFiles
 * into the result. The file type popup can instead open an external picker with request code
 * 10401, whose paths onActivityResult packs the same way. handleMessage lets scanFiles ask for a
 * refresh by posting 10002 to the activity handler.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.FileInfo;
import com.pelbenor.youyou.ui.pop.FilePopup;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolderForRecyclerView;
import com.pelbenor.youyou.utils.DateUtils;
import com.pelbenor.youyou.utils.FileIconMapper;
import com.pelbenor.youyou.utils.FileItemUtil;
import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.ViewClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import me.rosuh.filepicker.config.FilePickerManager;

public class FileManagerActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.rvList)
    LQRRecyclerView rvList;
    @BindView(R.id.tvFileType)
    TextView tvFileType;
    @BindView(R.id.rlFileType)
    RelativeLayout rlFileType;
    @BindView(R.id.ivTitleBarRightImg)
    AppCompatImageView ivTitleBarRightImg;
    @BindView(R.id.tvTitleBarRightText)
    AppCompatTextView tvTitleBarRightText;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout rlTitleBarRight;
    // 所有文件列表
    private List<File> files = new ArrayList<>();

    /**
     * Rows the user has ticked, kept in tap order. toggleSelection caps them at nine, and they are
     * matched by File.equals, which compares paths.
     */
    private List<File> selectedFiles = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_file_manager;
    }



    @Override
    protected void initListeners() {
    }

    /**
     * The toolbar's own title is blanked so that tvTitle is the title text shown, while the
     * toolbar still supplies the back arrow as the action bar.
     */
    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.select_file);
        tvTitleBarRightText.setText(R.string.send);
        tvTitleBarRightText.setVisibility(View.VISIBLE);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 10001 is posted when loading starts and needs no action here; 10002 comes from
            // scanFiles once files has been filled.
            case 10001:
                break;
            case 10002:
                refreshList();
                break;
        }
    }

    /**
     * Loads and then binds at once, so the adapter exists even when scanning finds nothing and no
     * 10002 message arrives.
     */
    @Override
    protected void initAdapter() {
        loadFileList();
        refreshList();
    }




    /**
     * Adds only the direct, non-directory children of path to files, without descending into
     * subfolders. A file already in files (same path) is skipped, so repeated scans don't
     * duplicate rows.
     */
    private void scanFiles(File path) {
        if (path.listFiles() != null && path.listFiles().length > 0) {
            File[] tempFiles = path.listFiles();
            if (tempFiles.length > 0) {
                for (int i = 0; i < tempFiles.length; i++) {
                    if (!tempFiles[i].isDirectory()) {
                        if (!files.contains(tempFiles[i])){
                            files.add(tempFiles[i]);
                        }

                    }
                }
                AppLogger.logInfo("FileScan", "文件数量------- " + files.size());
            }
            // Posted only when the directory listed at least one entry, so an empty or unlistable
            // folder triggers no second refresh.
            activity.handler.sendEmptyMessage(10002);
        }
    }

    /**
     * Sends the ticked files back: each File becomes a FileInfo marked as not a directory, with
     * its name, path and current length.
     */
    @OnClick({R.id.rlTitleBarRight})
    public void onViewClicked(View view) {
        // With nothing ticked, a toast is shown and the activity stays open.
        if (selectedFiles.size() == 0){
            ToastUtils.showToast(activity,"请选择要发送的文件");
            return;
        }
        HashSet<FileInfo> foils = new HashSet<>();
        for (File file : selectedFiles){
            FileInfo fileInfo = new FileInfo();
            fileInfo.setDirectory(false);
            fileInfo.setFileName(file.getName());
            fileInfo.setFilePath(file.getPath());
            fileInfo.setFileSize(file.length());
            fileInfo.setSuffix(file.getName());
            foils.add(fileInfo);
        }

        // The result reuses the launching intent, so any extras the caller sent come back
        // alongside the set.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sendSelectedFiles", foils);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }


    /**
     * Posts 10001, then scans the directory from FileUtils.getDownloadDir if it exists; a missing
     * directory leaves files unchanged.
     */
    private void loadFileList() {
        activity.handler.sendEmptyMessage(10001);
        String path = FileUtils.getDownloadDir(activity);
        File data = new File(path);
        if (data.exists()) {
            scanFiles(data);
        }
        // RongCloud media folder is resolved but not scanned
        String rongPath = FileUtils.getDownloadDir(activity) + "/RongCloud/Media";
        new File(rongPath);
        data.exists();
    }



    /**
     * Created on the first refreshList and reused by later calls.
     */
    private LQRAdapterForRecyclerView<File> adapter;
    /**
     * Offers two choices: the in-app list just closes the popup, while phone storage launches the
     * external picker, limited to nine picks, whose result arrives in onActivityResult with code
     * 10401.
     */
    @OnClick({ R.id.rlFileType})
    public void onFileType(View view) {
        FilePopup filePopup = new FilePopup(activity);
        filePopup.setZhFileListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                filePopup.dismiss();
            }
        });
        filePopup.setPhoneStorageListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                FilePickerManager.INSTANCE.from(FileManagerActivity.this).maxSelectable(9).showCheckBox(false).forResult(10401);
                filePopup.dismiss();
            }
        });
        filePopup.showPopupWindow(rlFileType);
    }
    /**
     * Sorts files in place, then either builds the adapter and attaches it to rvList or, on later
     * calls, asks the existing adapter to redraw.
     */
    private void refreshList() {
        sortFiles();
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<File>(this, files, R.layout.item_zh_file_rv) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, final File file, int position) {
                    helper.setText(R.id.tvFileName, file.getName());
                    ImageView ivFileIcon = helper.getView(R.id.ivFileIcon);
                    Glide.with(FileManagerActivity.this)
                            .load(FileIconMapper.getFileIconResId(file.getName()))
                            .into(ivFileIcon);
                    helper.setText(R.id.tvSize, FileItemUtil.formatFileSize(file.length()));
                    helper.setText(R.id.tvTime, DateUtils.formatFriendlyDate(file.lastModified()));

                    ImageView ivCheck = helper.getView(R.id.ivCheck);
                    // Rows are recycled, so the check image is set from selectedFiles on every
                    // bind rather than left over from a previous row.
                    if (selectedFiles.contains(file)) {
                        ivCheck.setImageResource(R.mipmap.checkbox_checked);
                    } else {
                        ivCheck.setImageResource(R.mipmap.checkbox_checked_disable);
                    }
                    // The listener captures this row's file and ivCheck, so a tap updates only
                    // this row's image without a full refresh.
                    helper.itemView.setOnClickListener(v -> toggleSelection(file,ivCheck,v));
                }

                // Adds or removes selectedFile, then updates its check image and the send label,
                // which shows the count out of nine; for example, three ticked files show (3/9)
                // after the label.
                private void toggleSelection(File selectedFile, ImageView ivCheck,View v) {
                    // At nine ticked, a new file is refused with a toast, but a ticked file can
                    // still be removed because the check also tests contains.
                    if(selectedFiles.size()>=9 && !selectedFiles.contains(selectedFile)){
                        ToastUtils.showToast(activity,"最多可以发送9个文件");
                        return;
                    }
                    if (selectedFiles.contains(selectedFile)) {
                        selectedFiles.remove(selectedFile);
                        ivCheck.setImageResource(R.mipmap.checkbox_checked_disable);
                    } else {
                        selectedFiles.add(selectedFile);
                        ivCheck.setImageResource(R.mipmap.checkbox_checked);
                    }
                    if(selectedFiles.size()==0){
                        tvTitleBarRightText.setText("发送");
                    }else {
                        tvTitleBarRightText.setText("发送("+selectedFiles.size()+"/9)");
                    }
                }
            };
            rvList.setAdapter(adapter);
        } else {
            adapter.refreshData();
        }
    }

    /**
     * Orders files by lastModified, newest first. For example, times 200 and 100 make
     * compareByDate return -1, so the 200 file comes first. Equal times return 0, and they keep
     * their current order because Collections.sort is stable.
     */
    private void sortFiles() {
        Collections.sort(files, new Comparator(){
            @Override
            public int compare(Object _file1, Object _file2) {
                File file1 = (File) _file1;
                File file2 = (File) _file2;
                return compareByDate(file1, file2);
            }

            public int compareByDate(File file1, File file2) {
                if (file1.lastModified() == file2.lastModified())
                    return 0;
                else if (file1.lastModified() > file2.lastModified())
                    return -1;
                else
                    return 1;
            }
        });
    }

    /**
     * Handles only a successful return with data for request 10401, the code passed to the picker
     * in onFileType; any other result is ignored and the activity stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 10401) {
                // The paths are read from FilePickerManager.INSTANCE.obtainData(), not from the returned intent.
                List<String> list=FilePickerManager.INSTANCE.obtainData();
                // Builds the same FileInfo set under the same key as onViewClicked, so the caller
                // reads both result paths the same way.
                HashSet<FileInfo> foils = new HashSet<>();
                for (String str: list) {
                    File file=new File(str);
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setDirectory(false);
                    fileInfo.setFileName(file.getName());
                    fileInfo.setFilePath(file.getPath());
                    fileInfo.setFileSize(file.length());
                    fileInfo.setSuffix(file.getName());
                    foils.add(fileInfo);
                    AppLogger.logInfo("手机内存文件------   " + file.getPath()+"    文件名称  "+file.getName());

                }
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("sendSelectedFiles", foils);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}
