/*
 * Holds a list of VipGoodsModel products together with code, msg and isWechatAppPay. There are
 * only getters and setters.
 */
package com.zaldenor.projection.screen.loginAndVip.model;

import java.util.List;

public class VipConfigModel {

    private int code;
    private String msg;
    private List<VipGoodsModel> obj;
    /**
     * The only field with an explicit initializer, still 0, the same value an int gets by default.
     */
    private int isWechatAppPay = 0;


    public int getCode() {
        return code;
    }

    public int getIsWechatAppPay() {
        return isWechatAppPay;
    }

    public String getMsg() {
        return msg;
    }

    public List<VipGoodsModel> getObj() {
        return obj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIsWechatAppPay(int isWechatAppPay) {
        this.isWechatAppPay = isWechatAppPay;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(List<VipGoodsModel> obj) {
        this.obj = obj;
    }
}
