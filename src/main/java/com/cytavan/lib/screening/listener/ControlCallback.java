package com.cytavan.lib.screening.listener;

import org.fourthline.cling.model.action.ActionInvocation;

/**
 * The outcome of one control action sent to a receiver, always delivered on the main thread.
 * onReceived carries what the receiver answered (for GetPositionInfo a PositionInfo as extra[0])
 * and comes before onSuccess.
 */
public interface ControlCallback {
    void onReceived(ActionInvocation<?> action, Object... extra);

    void onFailure(ActionInvocation<?> action, int code, String message);

    void onSuccess(ActionInvocation<?> action);
}
