package com.zaldenor.projection.screen.loginAndVip.wechatpay;

/**
 * WeChat's OAuth access-token reply.
 */
public class WechatLoginModel {
    public String openid;
    public String access_token;
}
