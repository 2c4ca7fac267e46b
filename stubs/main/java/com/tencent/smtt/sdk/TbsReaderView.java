// Stand-in for Tencent TBS's TbsReaderView, the X5 document renderer: a plain view that accepts the
// document types the reader opens and shows the opened file's name.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends FrameLayout {
    private static final List<String> TYPES = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "epub");
    private final TextView name;

    /**
     * The callback is never kept or called, unlike the X5 reader, which reports actions through
     * it.
     */
    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether a file with this extension (without the dot) can be opened. */
    public boolean preOpen(String fileType, boolean isOnlineFile) {
        return fileType != null && TYPES.contains(fileType.toLowerCase());
    }

    /** Takes "filePath" (and "tempPath") from the bundle. */
    public void openFile(Bundle bundle) {
        name.setText(new File(bundle.getString("filePath", "")).getName());
    }

    public void onStop() {
        name.setText(null);
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object arg1, Object arg2);
    }
}
