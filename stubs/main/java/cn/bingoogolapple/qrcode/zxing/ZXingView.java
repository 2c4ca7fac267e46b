// Stand-in for BGAQRCode's ZXingView: the scanner view whose decoder is ZXing; decodeQRCode(path)
// reads a picture file and hands a found code to the delegate.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes on the calling thread and calls the delegate before returning, only when a code is
     * found; BGAQRCode decodes in a background task.
     */
    public void decodeQRCode(String picturePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(picturePath, options);
        // Large photos are scaled down to about 1024 px on the long side.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(picturePath, options);
        String result = bitmap == null ? null : QRCodeDecoder.syncDecodeQRCode(bitmap);
        if (result != null && mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    /** Reads the file through a plain stream (BitmapFactory.decodeFile's descriptor handling fails under Java 17). */
    private static Bitmap decode(String picturePath, BitmapFactory.Options options) {
        try (java.io.InputStream in = new java.io.FileInputStream(picturePath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
