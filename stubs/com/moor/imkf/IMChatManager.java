/*
 * Stand-in for the 7moor customer-service SDK's IMChatManager (not served; a chat service is not
 * rebuilt): takes the user's extra fields and answers an unread count of its own.
 */
package com.moor.imkf;

import org.json.JSONObject;

public class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();
    private int unreadCount;

    public interface HttpUnReadListen {
        void getUnRead(int count);
    }

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void setUserOtherParams(String level, JSONObject params, boolean update, Object listener) {
    }

    public void setUnreadCount(int count) {
        unreadCount = count;
    }

    public void getMsgUnReadCountFromService(String accessId, String userName, String userId, HttpUnReadListen listen) {
        listen.getUnRead(unreadCount);
    }
}
