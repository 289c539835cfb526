package com.ralvonia.catlitter.utils.wxpay;

import com.ralvonia.catlitter.App;
import com.ralvonia.catlitter.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: asks the WeChat app for an auth code, or tells the user that WeChat is not installed.
 */
public class WxUtils {

    private static final String APP_ID = "wx_app_id";

    public static void weChatLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(App.getContext(), APP_ID, true);
        // Registers the app id with WeChat before any request.
        api.registerApp(APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.INSTANCE.errorShort("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state comes back with the response, so the handler can match it to this request.
        req.state = "catlitter_login";
        api.sendReq(req);
    }
}
