/*
 * Holds one HTTP request's outcome: url, body, status code, exception, listener and parameters.
 * Each field has a getter and a void setter sharing its name, so the setters cannot be chained.
 * There is no logic: fields stay null, or 0 for code, until set.
 */
package com.zaldenor.projection.screen.loginAndVip.alipay.net;

import java.io.Serializable;

/**
 * http请求返回
 */
public class Response implements Serializable {
    private String url;
    private String body;
    /**
     * Defaults to 0 until code(int) is called, so 0 means "never set" rather than a real status.
     */
    private int code;
    /**
     * Null unless the exception(Exception) setter is called, so a null check shows whether a
     * failure was recorded.
     */
    private Exception exception;
    private HttpListener httpListener;
    private RequestParams requestParams;

    public String body() {
        return body;
    }

    public void body(String body) {
        this.body = body;
    }

    public int code() {
        return code;
    }

    public void code(int code) {
        this.code = code;
    }

    public Exception exception() {
        return exception;
    }

    public void exception(Exception exception) {
        this.exception = exception;
    }

    public HttpListener listener() {
        return httpListener;
    }

    public void listener(HttpListener httpListener) {
        this.httpListener = httpListener;
    }

    public RequestParams requestParams() {
        return requestParams;
    }

    public void requestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public String url() {
        return url;
    }

    public void url(String url) {
        this.url = url;
    }
}
