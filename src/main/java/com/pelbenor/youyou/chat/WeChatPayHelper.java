/*
 * Hands a server-issued payment order to the WeChat app. sendPayRequest copies partner, prepay,
 * package, nonce, timestamp and signature from the response into a PayReq. It registers the app ID
 * on a new IWXAPI, then sends the request.
 */
package com.pelbenor.youyou.chat;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.bean.response.WeChatPayResponse;

public class WeChatPayHelper {

    public static void sendPayRequest(WeChatPayResponse weChatPayResponse) {
        //发送支付请求
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = weChatPayResponse.getWechatPay().getPartnerid();
        request.prepayId = weChatPayResponse.getWechatPay().getPrepayid();
        request.packageValue = weChatPayResponse.getWechatPay().getPackageX();
        request.nonceStr = weChatPayResponse.getWechatPay().getNoncestr();
        request.timeStamp = weChatPayResponse.getWechatPay().getTimestamp();
        // The signature comes from the server response unchanged; nothing is signed on the device.
        request.sign = weChatPayResponse.getWechatPay().getSign();
        IWXAPI api = WXAPIFactory.createWXAPI(HiApp.getAppContext(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(request);
    }

}
