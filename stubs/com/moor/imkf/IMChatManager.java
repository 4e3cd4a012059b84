/*
 * Stand-in for the 7moor customer-service SDK's IMChatManager (not served; a chat service is not
 * rebuilt): keeps the user's extra fields and an unread count of its own.
 */
package com.moor.imkf;

import org.json.JSONObject;

public class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();
    private JSONObject userParams = new JSONObject();
    private int unreadCount;

    public interface HttpUnReadListen {
        void getUnRead(int count);
    }

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void setUserOtherParams(String level, JSONObject params, boolean update, Object listener) {
        userParams = params;
    }

    public JSONObject getUserOtherParams() {
        return userParams;
    }

    public void setUnreadCount(int count) {
        unreadCount = count;
    }

    public void getMsgUnReadCountFromService(String accessId, String userName, String userId, HttpUnReadListen listen) {
        listen.getUnRead(unreadCount);
    }
}
