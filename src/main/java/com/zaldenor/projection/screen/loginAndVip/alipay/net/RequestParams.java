/*
 * Empty class; Response keeps one as its request parameters.
 */
package com.zaldenor.projection.screen.loginAndVip.alipay.net;

public class RequestParams {
}
