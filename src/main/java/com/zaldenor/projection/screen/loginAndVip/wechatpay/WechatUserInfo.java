package com.zaldenor.projection.screen.loginAndVip.wechatpay;

/**
 * WeChat's user-info reply; errcode is set only on errors.
 */
public class WechatUserInfo {
    public String openid;
    public String nickname;
    public String errcode;
}
