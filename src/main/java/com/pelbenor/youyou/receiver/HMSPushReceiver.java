/*
 * Receives the push token callback and hands a non-empty token to EMClient for upload to its
 * server. A null or empty token is only logged as a failure.
 */
package com.pelbenor.youyou.receiver;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

public class HMSPushReceiver extends PushReceiver {

    private static final String TAG = "HMSPushReceiver";

    @Override
    public void onToken(Context context, String token, Bundle extras){
        // Null is tested first, so equals is never called on a null token.
        if(token != null && !token.equals("")){
            EMLog.d("HWHMSPush","register huawei hms push token success");
            EMClient.getInstance().sendHMSPushTokenToServer(token);
        }else{
            EMLog.e("HWHMSPush","register huawei hms push token fail!");
        }

    }
}
