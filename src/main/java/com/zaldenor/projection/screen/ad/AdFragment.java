/*
 * Fragment counterpart of AdActivity's close handling. It registers with EventBus in onCreate.
 * When an AdCloseEvent arrives while AdActivity.pendingAdClass holds this fragment's class name,
 * it clears that name and calls onAdDismissed.
 */
package com.zaldenor.projection.screen.ad;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zaldenor.projection.screen.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于广告接收功能
 */
public abstract class AdFragment extends BaseFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    // 广告关闭事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (getClass().getName().equals(AdActivity.pendingAdClass)) {
            AdActivity.pendingAdClass = null;
            onAdDismissed();
        }
    }

    protected void onAdDismissed() {
    }

}
