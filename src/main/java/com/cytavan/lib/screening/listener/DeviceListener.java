package com.cytavan.lib.screening.listener;

import com.cytavan.lib.screening.bean.DeviceInfo;

import java.util.List;

/**
 * Told each time the list of receivers found on the network changes.
 */
public interface DeviceListener {
    void onDeviceListChanged(List<DeviceInfo> devices);
}
