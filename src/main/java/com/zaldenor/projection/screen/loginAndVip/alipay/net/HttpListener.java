/*
 * Empty interface; Response stores an instance as its listener.
 */
package com.zaldenor.projection.screen.loginAndVip.alipay.net;

public interface HttpListener {
}
