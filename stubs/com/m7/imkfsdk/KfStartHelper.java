/*
 * Stand-in for the customer-service SDK's KfStartHelper (not served; a chat service is not
 * rebuilt): initSdkChat opens a plain chat screen.
 */
package com.m7.imkfsdk;

import android.content.Intent;

import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.listener.IMoorImageLoader;
import com.moor.imkf.utils.YKFUtils;

public class KfStartHelper {
    private static final KfStartHelper INSTANCE = new KfStartHelper();
    private IMoorImageLoader imageLoader;

    public static KfStartHelper getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(IMoorImageLoader loader) {
        imageLoader = loader;
    }

    public IMoorImageLoader getImageLoader() {
        return imageLoader;
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        Intent intent = new Intent(YKFUtils.getInstance().getApplication(), ChatActivity.class)
                .putExtra("userName", userName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YKFUtils.getInstance().getApplication().startActivity(intent);
    }
}
