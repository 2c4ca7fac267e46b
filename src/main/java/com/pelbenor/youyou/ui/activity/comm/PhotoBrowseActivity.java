/*
 * Full-screen image browser that offers actions for the current picture on long press. onLongClick
 * loads the picture's original URL as a Bitmap. showPictureMenu then tries a quick ZXing QR decode
 * to decide whether to offer decoding, and adds forward and collect options only when a sticky
 * TextIntEvent has supplied a target id and type. The chosen action saves the bitmap to the
 * picture directory, forwards it through ForwardActivity, stores it as a collection, or runs
 * QrDecodeTask, which decodes in the background and opens a group, friend or web page from the
 * text. EventBus registration starts in onStart and is removed in onDestroy.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.facebook.fresco.helper.Phoenix;
import com.facebook.fresco.helper.listener.IResult;
import com.facebook.fresco.helper.photoview.PictureBrowseActivity;
import com.facebook.fresco.helper.photoview.entity.PhotoInfo;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.chat.ChatMessageHelper;
import com.pelbenor.youyou.receiver.event.TextIntEvent;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.chat.ForwardActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;
import com.pelbenor.youyou.ui.activity.group.GroupInfoActivity;
import com.pelbenor.youyou.ui.pop.PopupListDialog;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片浏览
 */
public class PhotoBrowseActivity extends PictureBrowseActivity {
    /**
     * Runtime class name, used as the tag for the EventBus log lines.
     */
    protected String logTag        = getClass().getName();
    /**
     * Target id and type come from momentClickUserEvent; while the id is empty or the type is 0,
     * the forward and collection options are hidden.
     */
    private   String targetId      = null;
    private   int    targetType    = 0;

    @Override
    protected void setupViews() {
        super.setupViews();
        com.jaeger.library.StatusBarUtil.setColor(this, ResourceUtils.getColor(this, R.color
                .black));
    }

    @Override
    public boolean onLongClick(View view) {
        AppLogger.logInfo("currentPosition = " + getCurrentPosition());
        final PhotoInfo currentPhotoInfo = getCurrentPhotoInfo();
        // The original URL is both the image source and, in the save action, checked as a local
        // file path.
        final String url = currentPhotoInfo.originalUrl;
        AppLogger.logInfo("扫码解析的url----------------------------  ------    " + url);
        // The menu is shown from the result callback rather than here, once the bitmap has been
        // delivered.
        Phoenix.with(this)
                .setUrl(url)
                .setResult(new IResult() {
                    @Override
                    public void onResult(Object result) {
                        handleBitmap((Bitmap) result);
                    }

                    public void handleBitmap(Bitmap bitmap) {
                        // Any exception from showPictureMenu is only printed, so a failed pixel
                        // read or decode setup leaves no menu.
                        try {
                            showPictureMenu(bitmap, url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .load();

        AppLogger.logInfo("current originalUrl = " + currentPhotoInfo.originalUrl);
        // The parent's long-click handling still runs, and its result is returned.
        return super.onLongClick(view);
    }


    private void showPictureMenu(final Bitmap bitmap, final String url) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 获得Bitmap中每个像素点的颜色数组，
        int[] bitmapArray = new int[width * height];
        // Stride equals width, so rows are packed one after another, width*height ints in all;
        // e.g. a 100x200 image fills 20000 entries.
        bitmap.getPixels(bitmapArray, 0, width, 0, 0, width, height);

        // 创建LuminanceSource对象
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, bitmapArray);
        // 创建BinaryBitmap对象
        BinaryBitmap bmp = new BinaryBitmap(new HybridBinarizer(source));
        // 创建ZXing二维码对象
        QRCodeReader reader = new QRCodeReader();
        com.google.zxing.Result result = null;
        // This decode only decides whether the decode option is offered; its result is checked for
        // null and not used further.
        try {
            // 获取ZXing库解析后的数据
            result = reader.decode(bmp);

        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }

        // Four possible menus: decode is added when a QR code was found, forward and collection
        // when a target is set, and save always comes first.
        final String[] labels;
        if (null != result) {
            if (!StringUtils.isEmpty(targetId) && targetType != 0) {
                labels = new String[]{getString(R.string.save_picture), getString(R.string
                        .decoder_qr_code), getString(R.string
                        .forward), getString(R.string.collection)};
            } else {
                labels = new String[]{getString(R.string.save_picture), getString(R.string
                        .decoder_qr_code)};
            }
        } else {
            if (!StringUtils.isEmpty(targetId) && targetType != 0) {
                labels = new String[]{getString(R.string
                        .save_picture), getString(R.string.forward), getString(R.string
                        .collection)};
            } else {
                labels = new String[]{getString(R.string
                        .save_picture)};
            }
        }

        PopupListDialog popupItemsDialog = PopupListDialog.newInstance(
                this, labels);
        popupItemsDialog.setOnItemSelectedListener(new PopupListDialog.ItemSelectListener() {
            @Override
            public void onSelect(int position) {
                // Actions are told apart by comparing label text, not position, because the label
                // array differs between the cases above.
                if (labels[position].equals(getString(R.string.save_picture))) {
                    File file = new File(url);
                    // When the URL names an existing local file, the picture is already on the
                    // device, so only the success toast is shown.
                    if (file.exists()) {
                        ToastUtils.showToastRes(PhotoBrowseActivity.this, R.string.save_success);
                    } else {
                        String path = saveBitmapToGallery(bitmap);
                        if (StringUtils.isNotEmpty(path)) {
                            ToastUtils.showToastRes(PhotoBrowseActivity.this, R.string.save_success);
                        }
                    }
                } else if (labels[position].equals(getString(R.string.decoder_qr_code))) {
                    // The full decode runs in QrDecodeTask off the main thread and acts on the
                    // text in onPostExecute.
                    new QrDecodeTask(PhotoBrowseActivity.this).execute(bitmap);
                } else if (labels[position].equals(getString(R.string.forward))) {
                    // Forwarding needs a file path, so the bitmap is written first; if writing
                    // fails, nothing opens.
                    String path = saveBitmapToCache(bitmap);
                    if (StringUtils.isNotEmpty(path)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("forwardShare", true);
                        bundle.putInt("shareType", 200);
                        bundle.putString("shareImage", path);
                        ChatLauncher.openActivity(PhotoBrowseActivity.this, ForwardActivity.class, bundle);
                    }
                } else if (labels[position].equals(getString(R.string.collection))) {
                    // These checks repeat the menu condition, since the option is only listed when
                    // both are set.
                    if (StringUtils.isEmpty(targetId)) {
                        return;
                    }

                    if (targetType == 0) {
                        return;
                    }

                    // The collection entry carries only the image URL, sent with the current
                    // target id and type.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("imageUrl", url);
                        ChatMessageHelper.addPictureCollection(PhotoBrowseActivity.this, targetId,
                                targetType, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        popupItemsDialog.show();
    }


    private String saveBitmapToGallery(Bitmap bmp) {
        // Files are named by the current time in milliseconds plus .jpg, inside the picture
        // directory.
        String dir = FileUtils.getPictureDir().getPath() + "/" + System.currentTimeMillis() +
                ".jpg";
        if (null != bmp &&
                FileUtils.saveBitmap(bmp, dir)) {

            // 把文件插入到系统图库
            try {
                // After the file is written it is also inserted into MediaStore; a
                // FileNotFoundException there is printed, but the path is still returned.
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        dir, FileUtils.getFileName(dir), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 保存图片后发送广播通知更新数据库
            Uri uri = Uri.parse("file://" + dir);
            // The media scan broadcast asks the system to index the new file so gallery apps can
            // list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return dir;
        } else {
            return null;
        }
    }


    private String saveBitmapToCache(Bitmap bmp) {
        // Same path scheme as saveBitmapToGallery, but without the MediaStore insert or scan
        // broadcast; returns null when the bitmap is null or the write fails.
        String dir = FileUtils.getPictureDir().getPath() + "/" + System.currentTimeMillis() +
                ".jpg";
        if (null != bmp &&
                FileUtils.saveBitmap(bmp, dir)) {

            return dir;
        } else {
            return null;
        }
    }


    @SuppressLint("StaticFieldLeak")
    class QrDecodeTask extends AsyncTask<Bitmap, Void, String> {
        /**
         * handleDecodedText reads this reference before acting and stops if the activity is gone,
         * finishing or destroyed.
         */
        private final WeakReference<PhotoBrowseActivity> activityRef;

        QrDecodeTask(PhotoBrowseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            return decodeQrCode(params);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        protected void onPostExecute(String decoder) {
            handleDecodedText(decoder);
        }

        protected String decodeQrCode(Bitmap... params) {
            // Only the first bitmap passed to execute is decoded; an empty result makes
            // handleDecodedText show a failure toast.
            return QRCodeDecoder.syncDecodeQRCode(params[0]);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        protected void handleDecodedText(String decoder) {
            AppLogger.logDebug("ImagePreview", "decoder: " + decoder);
            final PhotoBrowseActivity activity = activityRef.get();
            // isDestroyed needs API 17, which is why these methods carry RequiresApi.
            if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (TextUtils.isEmpty(decoder)) {
                ToastUtils.showToast(PhotoBrowseActivity.this, "二维码识别失败");
                return;
            }
            // The parsed Uri is used only for the web-link branch; invite links are recognised
            // first by plain substring matching.
            Uri uri = Uri.parse(decoder);
            //是否为含type和id的邀请链接
            if (decoder.contains("http://invite.chat.example/entrace") && decoder.contains("type=")
                    && decoder.contains("id=")) {
                //截取type=group or user  之后得字符串 ---> type=group&id=769  / type=user&id=769
                String temp = decoder.substring(decoder.indexOf("type"));
                //按照=号分割 --> type   group or user&   id     (userid or groupid)
                String[] splitResults = temp.split("=");
                //取出type --->  group or user
                String type = splitResults[1].split("&")[0];
                //取出id --> (userid or groupid )
                String id;
                // Example: text ending in type=group&id=769 gives temp type=group&id=769, which
                // splits on = into type, group&id and 769, so type is group and id is 769.
                if (type.equals("group")) {
                    id = splitResults[2].split("&")[0];
                } else {
                    id = splitResults[3];
                }
                //如果是群组，则跳群组，如果是好友，则跳好友详情
                if (type.equals("group")) {
                    // Group invites open GroupInfoActivity with the id inside a nested bundle,
                    // while other invite types pass user_id directly with source 1; both close
                    // this browser.
                    Bundle b = new Bundle();
                    b.putString("group_id", id);
                    Intent i = new Intent(PhotoBrowseActivity.this, GroupInfoActivity.class);
                    i.putExtra("bundle", b);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(PhotoBrowseActivity.this, FriendInfoActivity.class);
                    i.putExtra("user_id", id);
                    i.putExtra("source", 1);
                    startActivity(i);
                    finish();
                }

            } else if (!TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri
                    .getAuthority())) {
                //如果是网址，就跳入网页
                Bundle bundle = new Bundle();
                // Any other text with both a scheme and an authority opens in WebActivity with an
                // empty title.
                bundle.putString("url", decoder);
                bundle.putInt("type_key", 1);
                bundle.putString("title", "");
                Intent intent = new Intent(PhotoBrowseActivity.this, WebActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                finish();
            } else {
                // Text with no scheme or authority, such as plain words, is treated as neither an
                // invite nor a web address.
                ToastUtils.showToast(PhotoBrowseActivity.this, "扫描失败");
            }
        }
    }




    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void momentClickUserEvent(TextIntEvent message) {
        AppLogger.logInfo("接收到点击用户id");
        // Only a non-empty text or a non-zero count overwrites the stored target, so one event can
        // update just one of them.
        if (StringUtils.isNotEmpty(message.text)) {
            targetId = message.text;
        }

        if (message.count != 0) {
            targetType = message.count;
        }

        // Removing the sticky event means it is applied once and not redelivered on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(message);
    }


    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        try {
            // The isRegistered check keeps repeated onStart calls from registering twice; sticky
            // events posted earlier are delivered on registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                AppLogger.logDebug(logTag, " event bus 没有注册  现在注册");
                EventBus.getDefault().register(this);
            }

        } catch (Exception e) {
            AppLogger.logError(logTag, e);
        }
    }

    /**
     * 注销EventBus
     */
    protected void unregisterEventBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                AppLogger.logDebug(logTag, " event bus 销毁");
                EventBus.getDefault().unregister(this);
            }

        } catch (Exception e) {
            AppLogger.logError(logTag, e);
        }

    }


    @Override
    protected void onStart() {
        super.onStart();

        try {
            registerEventBus();
        } catch (Exception e) {
            AppLogger.logError(logTag, e);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Registration spans from onStart to onDestroy, so events still arrive while the
            // activity is stopped but not destroyed.
            unregisterEventBus();
        } catch (Exception e) {
            AppLogger.logError(logTag, e);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo_browse;
    }

}
