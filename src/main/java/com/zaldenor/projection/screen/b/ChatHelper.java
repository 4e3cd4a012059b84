/*
 * Sets up the customer-service chat SDK and supplies it with the logged-in user's identity. The
 * holder class builds the single instance on the first getInstance call, and the constructor
 * configures the SDK helper, its request base and the image loader. initChat sends device, app and
 * user details as extra parameters before opening the chat. getUnreadCount asks for unread
 * messages under the same identity.
 */
package com.zaldenor.projection.screen.b;

import android.os.Build;

import com.zaldenor.projection.screen.App;
import com.zaldenor.projection.screen.config.UserSession;
import com.zaldenor.projection.screen.loginAndVip.model.User;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.requesturl.RequestUrl;

import org.json.JSONException;
import org.json.JSONObject;
import com.zaldenor.projection.screen.R;

public class ChatHelper {

    public static ChatHelper getInstance() {
        return Holder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance once, on first access, with no explicit locking.
     */
    private static class Holder {
        private static final ChatHelper instance = new ChatHelper();
    }

    private KfStartHelper kfHelper;

    private ChatHelper() {
        initKf();
    }

    private void initKf() {
        kfHelper = KfStartHelper.getInstance();
        RequestUrl.setRequestBasic(RequestUrl.TENCENT_REQUEST);
        kfHelper.setImageLoader(new ImkfImageLoader());
    }

    /**
     * Maps the stored login-type code to a label for the chat parameters; codes "1" to "6" have
     * labels, and any other string gives "未知".
     */
    private String getLoginTypeName(String loginType) {
        switch (loginType) {
            case "1":
                return "账号登录";
            case "2":
                return "微信登录";
            case "3":
                return "QQ登录";
            case "4":
                return "华为账号登录";
            case "5":
                return "手机号登录";
            case "6":
                return "验证码登录";
            default:
                return "未知";
        }
    }

    /**
     * If building the JSON fails, the error is printed and no parameters are sent.
     */
    private void setUserParams(User user) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("包名", "com.zaldenor.projection.screen");
            obj.put("App版本", "v1.4.1");
            obj.put("App名称", App.getInstance().getString(R.string.app_name));
            obj.put("公司", App.getInstance().getString(R.string.company_name));
            obj.put("渠道", App.getInstance().getString(R.string.channel));
            obj.put("手机型号", Build.MODEL);
            obj.put("手机类型", Build.BRAND);
            obj.put("手机系统版本", Build.VERSION.RELEASE);
            obj.put("AndroidSDK", Build.VERSION.SDK_INT);
            obj.put("用户ID", user.getId());
            obj.put("用户名", user.getUsername());
            obj.put("用户昵称", user.getNickName());
            obj.put("会员用户", UserSession.getInstance().isVip() ? "是" : "不是");
            obj.put("用户登录方式", getLoginTypeName(user.getLoginType()));
            IMChatManager.getInstance().setUserOtherParams("", obj, false, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getUnreadCount(IMChatManager.HttpUnReadListen listen) {
        // With no user logged in it returns without calling the listener, so callers should not
        // wait for a reply.
        if (!UserSession.getInstance().isLoggedIn()) return;

        User user = UserSession.getInstance().getUser();
        // The chat name is the username for type "1" logins and the nickname for every other type;
        // initChat uses the same rule, so both calls identify the same user.
        String userName = "1".equals(user.getLoginType()) ? user.getUsername() : user.getNickName();
        IMChatManager.getInstance().getMsgUnReadCountFromService(
                "YOUR_MOOR_ACCESS_ID",
                userName,
                user.getId(),
                listen);
    }

    public void initChat() {
        // Must be called only while a user is logged in, because the user object is read directly.
        User user = UserSession.getInstance().getUser();
        setUserParams(user);

        String userName = "1".equals(user.getLoginType()) ? user.getUsername() : user.getNickName();
        kfHelper.initSdkChat(
                "YOUR_MOOR_ACCESS_ID",
                userName,
                user.getId()
        );
    }
}
