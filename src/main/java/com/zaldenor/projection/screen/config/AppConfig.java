package com.zaldenor.projection.screen.config;

/**
 * App-wide settings. The network addresses default to the production ones and are read once from
 * system properties, so runs and tests can point them at stand-ins on this machine.
 */
public class AppConfig {
    /** Test channel builds make their token at launch (getToken: the clock's nanoseconds in hex, kept). */
    public static boolean isTestChannel = false;

    /** Whether About us shows the customer-service rows. */
    public static boolean showCustomerService = false;

    public static String customerServiceQQ = "";

    /** Backend base URL: RxHttp resolves relative paths against it, and policy pages live under its "m/". */
    public static String baseUrl = System.getProperty("app.base.url", "http://203.0.113.10/");

    /** WeChat's OAuth host; its sign-in calls are sent here instead. */
    public static String wechatApiUrl = System.getProperty("app.wechat.api.url", "https://api.weixin.qq.com/");

    /** Where receiver searches (SSDP M-SEARCH) are sent. */
    public static String searchHost = System.getProperty("app.search.host", "239.255.255.250");

    public static int searchPort = Integer.getInteger("app.search.port", 1900);

    /** The address receivers fetch media from; empty means this device's own network address. */
    public static String mediaHost = System.getProperty("app.media.host", "");

    private static String token;

    public static String getToken() {
        if (token == null) {
            token = Long.toHexString(System.nanoTime());
        }
        return token;
    }
}
