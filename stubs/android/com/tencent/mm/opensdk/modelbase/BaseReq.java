// Stand-in for WeChat SDK (com.tencent.mm.opensdk, sign-in service): base of requests sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
