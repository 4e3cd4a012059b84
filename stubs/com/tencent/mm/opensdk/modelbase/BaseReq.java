/*
 * Stand-in for the WeChat open SDK's BaseReq: the served jar (wechat-sdk-android 6.8.34) has class
 * files without stack map frames that the JVM's verifier rejects, so it can't run under Robolectric.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
