/*
 * Stand-in for the customer-service SDK's chat screen (not served; a chat service is not rebuilt):
 * a plain screen that greets the user and loads the agent's picture through the app's image
 * loader.
 */
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m7.imkfsdk.KfStartHelper;
import com.m7.imkfsdk.R;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView avatar = new ImageView(this);
        layout.addView(avatar, new LinearLayout.LayoutParams(160, 160));
        TextView text = new TextView(this);
        text.setText("客服：您好，" + getIntent().getStringExtra("userName") + "，请问有什么可以帮您？");
        layout.addView(text);
        setContentView(layout);
        String picture = "android.resource://" + getPackageName() + "/" + R.drawable.ykfsdk_kf_pic_thumb_bg;
        if (KfStartHelper.getInstance().getImageLoader() != null) {
            KfStartHelper.getInstance().getImageLoader().loadImage(false, false, picture, avatar, 0, 0, 0, null, null, null);
        }
    }
}
