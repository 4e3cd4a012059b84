/*
 * Fragment counterpart of the base activity. onCreateView inflates getLayoutId without a parent,
 * binds ButterKnife to that view and calls initViews. On the first onViewCreated it then runs
 * lazyInit once. It shows a non-cancelable loading dialog and a 1000 ms info toast, and cancels
 * both along with any EventBus registration in onDestroy. Only request code 1025 is routed, to
 * onPermissionSettingsReturned, and other results stop at the superclass.
 */
package com.zaldenor.projection.screen.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseFragment
 */
public abstract class BaseFragment extends QMUIFragment {
    /**
     * mContext and mActivity are captured in onCreateView and are null before the first view is
     * created.
     */
    protected Context mContext;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog toastDialog;
    protected Activity mActivity;

    /**
     * Starts true and is cleared after the first lazyInit, so lazy init runs at most once per
     * fragment instance.
     */
    private boolean needsLazyInit = true;


    protected abstract int getLayoutId();

    @Override
    protected View onCreateView() {
        mActivity = getActivity();
        mContext = getContext();
        // With a null root, the inflated layout's own layout_ attributes are not applied at this
        // point.
        View view = LayoutInflater.from(mActivity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }


    protected void initViews() {

    }

    @Override
    protected void onViewCreated(@NonNull View fragmentRootView) {
        super.onViewCreated(fragmentRootView);
        // Later calls, such as returning to this fragment, skip lazyInit.
        if (needsLazyInit) {
            lazyInit();
            needsLazyInit = false;
        }
    }


    /**
     * 懒加载方法
     */
    protected void lazyInit() {

    }


    /**
     * Hides the dialog but keeps the reference, which onDestroy later cancels and clears.
     */
    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The check is needed because registration only happens if a subclass calls
        // registerEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (null != toastDialog) {
            toastDialog.cancel();
            toastDialog = null;
        }

        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * 注册eventBus
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void showLoadingDialog(String title) {
        // A loading dialog still showing is dismissed first, so only the newest one is up.
        dismissLoading();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        loadingDialog = builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(title)
                .create(false);
        loadingDialog.show();
    }

    /**
     * Uses the info icon. slowlyObject only supplies the queue for the delayed dismiss.
     */
    protected void showTimedToast(View slowlyObject, String title) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        QMUITipDialog tipDialog = builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(title)
                .create();
        this.toastDialog = tipDialog;
        tipDialog.show();
        // The callback dismisses this toast after 1000 ms, so a newer one shown in between keeps
        // its time.
        slowlyObject.postDelayed(() -> dismissToast(tipDialog), 1000);
    }

    private void dismissToast(QMUITipDialog tipDialog) {
        // Does nothing after onDestroy has cleared the field, or if this toast is already hidden.
        if (this.toastDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    protected void onPermissionSettingsReturned() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Unlike the activity, there is no handleOtherResult hook here.
        super.onActivityResult(requestCode, resultCode, data);
        // 1025: returning from the system permission settings
        if (requestCode == 1025) {
            this.onPermissionSettingsReturned();
        }

    }
}
