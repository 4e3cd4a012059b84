/*
 * Plain holder for an ad setting with closeAd, code, msg, a string map and vacationNormal. It has
 * only getters and setters and no checks.
 */
package com.zaldenor.projection.screen.loginAndVip.model;

import java.util.Map;

public class AdConfigModel {

    /**
     * 是否关闭广告
     */
    private int closeAd;
    private int code;
    private String msg;
    /**
     * Null until setObj. getObj returns the stored map itself, so callers share changes to it.
     */
    private Map<String, String> obj;
    private int vacationNormal;

    public int getCloseAd() {
        return closeAd;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getVacationNormal() {
        return vacationNormal;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setVacationNormal(int vacationNormal) {
        this.vacationNormal = vacationNormal;
    }
}
