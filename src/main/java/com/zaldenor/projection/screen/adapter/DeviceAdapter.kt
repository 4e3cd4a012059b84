/*
 * Lists discovered devices by name, and gives the connected icon to the row whose name equals the
 * app-wide connected device.
 */
package com.zaldenor.projection.screen.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R
import com.cytavan.lib.screening.bean.DeviceInfo

/**
 * @Description 设备列表 Adapter
 */
class DeviceAdapter : BaseCheckPositionAdapter<DeviceInfo, BaseViewHolder>(R.layout.item_device) {
    override fun convert(holder: BaseViewHolder, item: DeviceInfo) {
        holder.setText(R.id.tv_name, item.name)
        // Every branch sets the icon, so a recycled row never keeps a stale state. With no
        // connected device, all rows show the disconnected icon.
        if (App.getInstance().connectedDevice == null)
            holder.setImageResource(R.id.iv_connect, R.mipmap.macos_disconnect)
        else if (item.name == App.getInstance().connectedDevice.name)
            holder.setImageResource(R.id.iv_connect, R.mipmap.macos_connected)
        else
            holder.setImageResource(R.id.iv_connect, R.mipmap.macos_disconnect)
    }
}
