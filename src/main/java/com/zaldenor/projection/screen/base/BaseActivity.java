/*
 * Base for the app's activities. onCreate runs a fixed order: it sets the status-bar mode, stores
 * this in context and activity, and plays the enter animation. It then calls onPreInit, inflates
 * getLayoutId, binds views with ButterKnife and finally calls init. Results with request code 1025
 * go to onPermissionSettingsReturned and all other codes to handleOtherResult. The loading and
 * toast tip dialogs kept in fields are cancelled in onDestroy. requestLocationPermission either
 * starts a connection or opens a bottom-sheet device list that is built once, and a tap on a
 * device connects to it and calls onDeviceChosen.
 */
package com.zaldenor.projection.screen.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.utils.permission.PermissionUtils;
import com.zaldenor.projection.screen.App;
import com.zaldenor.projection.screen.R;
import com.zaldenor.projection.screen.adapter.DeviceAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础Activity
 */
public abstract class BaseActivity extends QMUIActivity {
    /**
     * Both point at this instance from onCreate on and are null before it.
     */
    protected BaseActivity activity;
    protected Context context;
    /**
     * Holds the latest loading dialog. dismissLoading hides it but keeps the reference, and only
     * onDestroy cancels it and sets it to null.
     */
    private QMUITipDialog loadingDialog;
    /**
     * Most recent toast, replaced on each show. dismissToast only checks that it is non-null, so
     * it acts as a "not yet destroyed" flag.
     */
    private QMUITipDialog toastDialog;
    /**
     * deviceDialog and deviceAdapter are created together on the first showDeviceDialog and reused
     * after that. postLoadDevices treats a null adapter as "list never built".
     */
    private BottomSheetDialog deviceDialog;
    private DeviceAdapter deviceAdapter;


    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the back animation replaces the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * Hook for code 1025. By default it only prints a line, so subclasses override it to react.
     */
    protected void onPermissionSettingsReturned() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025: returning from the system permission settings
        if (requestCode == 1025) {
            this.onPermissionSettingsReturned();
        } else {
            this.handleOtherResult(requestCode, resultCode, data);
        }

    }

    /**
     * Override to return false to get setStatusBarDarkMode instead of light mode.
     */
    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 处理状态栏的颜色
        if (isLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Runs before setContentView, so subclasses can act before any view exists.
        onPreInit();
        setContentView(getLayoutId());
        // Binding must follow setContentView so the views exist, and init comes after so bound
        // fields are already set.
        ButterKnife.bind(this);
        init();
    }

    protected void onPreInit() {
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check is needed because registration is opt-in through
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
     * 初始化方法
     */
    protected abstract void init();

    /**
     * 布局文件
     */
    protected abstract int getLayoutId();

    @Override
    public void onBackPressed() {
        // Subclasses change back behaviour by overriding handleBackPressed, which by default falls
        // through to the platform's onBackPressed.
        handleBackPressed();
    }

    /**
     * What back does on this screen; by default it closes it.
     */
    protected void handleBackPressed() {
        super.onBackPressed();
    }

    protected void handleOtherResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    protected void showLoading() {
        // Uses an empty tip word and the non-cancelable variant.
        showLoadingDialogNotCancelable("");
    }

    protected void showLoadingDialog(String title) {
        // A loading dialog still showing is dismissed first, so only the newest one is up.
        dismissLoading();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        loadingDialog = builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(title)
                .create();
        loadingDialog.show();
    }

    /**
     * 显示loading
     */
    protected void showLoadingDialogNotCancelable(String title) {
        // Differs from showLoadingDialog only in passing false to create.
        dismissLoading();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        loadingDialog = builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(title)
                .create(false);
        loadingDialog.show();
    }

    /**
     * Does nothing if no loading dialog was ever created, and it can be called again after a
     * dismiss.
     */
    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示警告的弹窗消息
     *
     * @param slowlyObject 定时任务的载体
     * @param title        提示信息
     */
    protected void showErrorToast(View slowlyObject, String title) {
        // slowlyObject only supplies the queue for the 1000 ms delayed dismiss.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        QMUITipDialog tipDialog = builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(title)
                .create();
        this.toastDialog = tipDialog;
        tipDialog.show();
        // Each callback dismisses its own toast, so a newer one shown within 1000 ms keeps its time.
        slowlyObject.postDelayed(() -> dismissToast(tipDialog), 1000);
    }

    protected void showInfoToast(View slowlyObject, String title) {
        // This is the same as showErrorToast except for the info icon.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        QMUITipDialog tipDialog = builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(title)
                .create();
        this.toastDialog = tipDialog;
        tipDialog.show();
        slowlyObject.postDelayed(() -> dismissToast(tipDialog), 1000);
    }

    private void dismissToast(QMUITipDialog tipDialog) {
        // Skips the dismiss once onDestroy has cleared the field, or if this dialog was already
        // hidden.
        if (this.toastDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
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

    /**
     * 请求位置权限
     */
    public void requestLocationPermission() {
        // Asks for both fine and coarse location with the given rationale text. A denial does
        // nothing.
        PermissionUtils.requestPermission(this, "用于搜索本地设备并连接投屏", new PermissionUtils.PermissionListener() {
            @Override
            public void onGranted() {
                // When not connected, only startConnection runs and no dialog is shown. The list
                // appears on a later grant once connected is true.
                if (!App.getInstance().connected) {
                    App.getInstance().startConnection();
                } else {
                    showDeviceDialog();
                }
            }

            @Override
            public void onDenied() {

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void showDeviceDialog() {
        // Built once, so later calls only re-show the same dialog and adapter.
        if (deviceDialog == null) {
            deviceDialog = new BottomSheetDialog(context);
            deviceDialog.setContentView(R.layout.dialog_device);
            deviceDialog.setDismissWithAnimation(true);

            deviceDialog.findViewById(R.id.tv_back).setOnClickListener(this::dismissDeviceDialog);
            deviceAdapter = new DeviceAdapter();
            deviceAdapter.setOnItemClickListener(this::onDeviceItemClick);

            RecyclerView recyclerView = deviceDialog.findViewById(R.id.rlv_device_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setAdapter(deviceAdapter);
            deviceAdapter.setList(App.getInstance().deviceList);

            // On each show, a notifyDataSetChanged is posted to the RecyclerView, so it runs after
            // the dialog is laid out.
            deviceDialog.setOnShowListener(dialog -> onDeviceDialogShow(recyclerView, dialog));
        }

        // Prevents a second show call while the sheet is already open.
        if (!deviceDialog.isShowing()) {
            deviceDialog.show();
        }
    }

    private void dismissDeviceDialog(View view) {
        deviceDialog.dismiss();
    }

    private void onDeviceDialogShow(RecyclerView recyclerView, DialogInterface dialogInterface) {
        recyclerView.post(this::refreshDeviceList);
    }

    private void loadDevices() {
        deviceAdapter.setList(App.getInstance().deviceList);
    }

    /**
     * Hides the sheet, connects to the item at the tapped position, then calls the onDeviceChosen
     * hook.
     */
    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        deviceDialog.dismiss();

        App.getInstance().connectDevice(deviceAdapter.getItem(position));
        onDeviceChosen();
    }

    private void refreshDeviceList() {
        deviceAdapter.notifyDataSetChanged();
    }

    public void onDeviceChosen() {
    }

    /**
     * Does nothing until the device dialog has been built. After that, it posts a reload of
     * App.deviceList into the adapter.
     */
    protected void postLoadDevices() {
        if (null != deviceAdapter) {
            deviceAdapter.getRecyclerView().post(this::loadDevices);
        }
    }
}
