/*
 * Stand-in for the customer-service SDK's RequestUrl (not served): which server line to use.
 */
package com.moor.imkf.requesturl;

public final class RequestUrl {
    public static final int TENCENT_REQUEST = 1;

    private RequestUrl() {
    }

    public static void setRequestBasic(int basic) {
    }
}
