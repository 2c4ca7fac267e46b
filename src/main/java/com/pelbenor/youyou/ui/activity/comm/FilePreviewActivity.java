/*
 * Shows a file inside a TbsReaderView, taking it either from a chat message looked up by
 * message_id or from a url with a title and type. parseBundle stores these inputs, initListeners
 * creates the reader view and adds it to mRlRoot, and initAdapter then opens an existing local
 * copy or downloads one into downloadDir. After a chat download, the message body is updated with
 * the local path, so a later open finds the file. When the reader can't handle the type, the file
 * is passed to FileOpenUtil and the activity closes.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.base.Request;
import com.tencent.smtt.sdk.TbsReaderView;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.FileItemUtil;
import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.easeui.FileOpenUtil;

import java.io.File;

import okhttp3.OkHttpClient;

public class FilePreviewActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

  @BindView(R.id.rlRoot)
  RelativeLayout mRlRoot;
  @BindView(R.id.all_toolbar)
  Toolbar mToolbar;

  /**
   * Empty or absent means the file came from a url rather than a chat message; initAdapter
   * branches on this.
   */
  private String messageId;

  private TbsReaderView readerView;
  private String fileType;
  private String url;
  private EMMessage message;
  private EMNormalFileMessageBody fileBody;
  private String fileName;
  /**
   * Holds a default only; initWindow replaces it with FileUtils.getDownloadDir.
   */
  private String downloadDir = Environment.getExternalStorageDirectory() + "/Download/";
  /**
   * Scratch folder handed to the reader as tempPath; openFile creates it if missing.
   */
  private String tempDir = FileUtils.getYouyouDir();
  private String title;

  @Override
  protected void parseBundle(@Nullable Bundle bundle) {
    if (bundle != null) {
      messageId = bundle.getString("message_id");
      title=bundle.getString("title");
      // Without a message id, the name comes from the title. A title with "." is used as is.
      // Otherwise the title plus a "."-prefixed type, e.g. "report" + ".pdf" gives "report.pdf".
      // If neither applies, initAdapter takes the last segment of the URL.
      if(TextUtils.isEmpty(messageId)){
        fileType = bundle.getString("text");
        url = bundle.getString("url");
        if(!TextUtils.isEmpty(title)){
          if(title.contains(".")){
            fileName=title;
          }else if(!TextUtils.isEmpty(fileType)&&fileType.startsWith(".")){
            fileName=title+fileType;
          }
        }
        AppLogger.logInfo("文件预览---------来自收藏   " + url+"  type   "+fileType+"  标题   "+title);
      }else {
        AppLogger.logInfo("文件预览---------聊天   " + messageId);
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_file_preview;
  }

  @Override
  protected void initLoadingView() {
    // Without a title, the toolbar is not set up.
    if(!TextUtils.isEmpty(title)){
      setupToolbar(mToolbar,title);
    }
  }

  @Override
  protected void initWindow() {
    super.initWindow();
    downloadDir = FileUtils.getDownloadDir(this);
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    // Created before initAdapter runs, because openFile, which initAdapter may call, and onDestroy
    // both use readerView.
    readerView = new TbsReaderView(activity, this);
    mRlRoot.addView(readerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  @Override
  protected void initAdapter() {
    AppLogger.logInfo("文件预览---------聊天   initData" + messageId);
     if(TextUtils.isEmpty(messageId)){
       if(!TextUtils.isEmpty(url)){
         if(TextUtils.isEmpty(fileName)){
           // Falls back to the part of the url after its last '/', so files/report.pdf gives
           // report.pdf. A url without '/' is used whole, because lastIndexOf returns -1 and the
           // substring then starts at 0.
           fileName=url.substring(url.lastIndexOf("/")+1);
         }
         // Built from the same baseName that downloadFile saves under, so a file downloaded
         // earlier is found here and not fetched again.
         String localPath=downloadDir+File.separator+baseName(fileName);
         File localFile=new File(localPath);
         if(localFile.exists()){
           openFile(localPath,fileName);
         }else {
           downloadFile(url);
         }
       }
     }else {
       AppLogger.logInfo("文件预览---------聊天   initData   " + messageId);
       message = EMClient.getInstance().chatManager().getMessage(messageId);
       if (message != null) {
         fileBody = (EMNormalFileMessageBody) message.getBody();
         if (fileBody != null) {
           AppLogger.logInfo("来自 聊天的 文件------------ 本地路径   " + fileBody.getLocalUrl()+"  url  "+fileBody.getRemoteUrl());
           AppLogger.logInfo("来自 聊天的 文件------------ 名称   " + fileBody.getFileName()+"    "+fileBody.displayName());
           // A chat file already on disk opens directly. Otherwise fileName is set first, because
           // downloadFile and its callback use it for the saved name and for opening.
           File localFile = new File(fileBody.getLocalUrl());
           if (localFile.exists()) {
             openFile(localFile.getPath(), fileBody.getFileName());
           } else {
             fileName = fileBody.getFileName();
             downloadFile(fileBody.getRemoteUrl());
           }
         } else {
           ToastUtils.showToast(activity, "文件已被损坏");
         }
       } else {
         ToastUtils.showToast(activity, "文件已被损坏");
       }
     }
  }

  /**
   * Saves url into downloadDir under baseName(fileName) and shows a loading message while it runs.
   * onFinish hides that message after both success and failure.
   */
  private void downloadFile(String url) {
    com.lzy.okgo.OkGo.<File>get(url)
          .tag(activity)
          .execute(new FileCallback(downloadDir,baseName(fileName)) {

            @Override
            public void onStart(Request<File, ? extends Request> request) {
              super.onStart(request);
              // Gives this request a new OkHttpClient instead of OkGo's shared one.
              request.client(new OkHttpClient());
              showLoadingMessage("正在下载");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<File> response) {
              File localFile=response.body();
              if(localFile.exists()){
                openFile(localFile.getPath(),fileName);
                // Only chat downloads update the message, storing the local path and name so the
                // next open skips the download.
                if(message!=null&&fileBody!=null) {
                  fileBody.setLocalUrl(localFile.getPath());
                  fileBody.setFileName(fileName);
                  message.addBody(fileBody);
                  EMClient.getInstance().chatManager().updateMessage(message);
                }

              }
            }

            @Override
            public void onFinish() {
              super.onFinish();
              dismissLoading();
            }
          });
  }

  /**
   * Returns the part after the last '/' or '\\'; for example, a/b\\c.pdf has them at 1 and 3, so
   * the result starts at 4 and is c.pdf. It returns null for null, for a name ending in a
   * separator, and for . or ..
   */
  private static String baseName(String name) {
    if (name == null) {
      return null;
    }
    String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
    if (base.isEmpty() || ".".equals(base) || "..".equals(base)) {
      return null;
    }
    return base;
  }

  /**
   * preOpen checks whether the reader supports the type taken from fileName. If it does, the
   * reader renders filePath using tempDir for scratch data; otherwise FileOpenUtil opens the file
   * elsewhere and this activity finishes.
   */
  private void openFile(String filePath, String fileName) {
     AppLogger.logInfo("文件预览---------   "+filePath+"       "+fileName+"    -   "+FileItemUtil.getFileType(fileName)+"    -   "+FileItemUtil.getPathFileType(filePath));
    File fileTemp = new File(tempDir);
    if (!fileTemp.exists()) {
      // mkdir creates only the last level, so the parent of tempDir must already exist.
      fileTemp.mkdir();
    }

    Bundle localBundle = new Bundle();
      localBundle.putString("filePath", filePath);
      localBundle.putString("tempPath", tempDir);
      boolean b = readerView.preOpen(FileItemUtil.getFileType(fileName), false);
      AppLogger.logInfo("文件预览---------  能否打开     " +b);
      if (b) {
        readerView.openFile(localBundle);
      } else {
        if (activity != null) {
          FileOpenUtil.open(new File(filePath), activity);
        }
        finish();
      }
  }

  @Override
  protected void onDestroy() {
    // Stops the reader view before the activity itself is destroyed.
    readerView.onStop();
    super.onDestroy();
  }

  /**
   * Reader callbacks are accepted and ignored.
   */
  @Override
  public void onCallBackAction(Integer actionType, Object arg1, Object arg2) {
  }
}
