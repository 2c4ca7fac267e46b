// Stand-in for the OpenInstall SDK's OpenInstall: reads wake-up data from the launching intent's
// link (query parameters "channelCode" and "bindData"). An intent without a link gives no
// wake-up; there is no OpenInstall service to ask.
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || !uri.isHierarchical()) return false;
        adapter.onWakeUp(new AppData(uri.getQueryParameter("channelCode"), uri.getQueryParameter("bindData")));
        return true;
    }
}
