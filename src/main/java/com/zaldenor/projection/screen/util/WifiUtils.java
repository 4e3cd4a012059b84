/*
 * Reads the current Wi-Fi network name through the system connectivity and Wi-Fi services, and
 * returns null unless the active network is a connected Wi-Fi one with a known SSID.
 */
package com.zaldenor.projection.screen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtils {
    /** The connected Wi-Fi network's name without quotes, or null when not on Wi-Fi. */
    public static String getWifiSsid(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected() || network.getType() != ConnectivityManager.TYPE_WIFI) {
            return null;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // UNKNOWN_SSID is what the system reports when the name is not available, so it is treated
        // like no name.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        // Every double quote is removed, so a name reported as "Home" comes back as Home.
        return info.getSSID().replace("\"", "");
    }
}
