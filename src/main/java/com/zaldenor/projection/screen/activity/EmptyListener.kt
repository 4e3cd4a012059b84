/*
 * A ControlCallback whose three methods do nothing, for cast commands whose outcome is ignored,
 * such as the mute sent when a video starts.
 */
package com.zaldenor.projection.screen.activity

import com.cytavan.lib.screening.listener.ControlCallback

import org.fourthline.cling.model.action.ActionInvocation

internal class EmptyListener : ControlCallback {
    override fun onReceived(action: ActionInvocation<*>?, vararg extra: Any?) {
    }

    override fun onFailure(action: ActionInvocation<*>?, code: Int, message: String?) {
    }

    override fun onSuccess(action: ActionInvocation<*>?) {
    }

}
