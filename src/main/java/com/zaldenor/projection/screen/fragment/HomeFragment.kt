/*
 * Home tab that starts image, video or audio projection and shows the current Wi-Fi network. A
 * picker launcher registered on attach routes each result by the request code its button set at
 * launch. Every launch needs the app-wide linked-device flag; otherwise a toast anchored on the
 * top image asks the user to connect a device. The network label refreshes on each resume.
 */
package com.zaldenor.projection.screen.fragment

import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.activity.ProjectionScreenActivity
import com.zaldenor.projection.screen.activity.ProjectionScreenImgActivity
import com.zaldenor.projection.screen.activity.ProjectionScreenVideoActivity
import com.zaldenor.projection.screen.base.BaseActivity
import com.zaldenor.projection.screen.base.BaseFragment
import com.zaldenor.projection.screen.util.WifiUtils
import kotlinx.android.synthetic.main.fragment_home.*

@SuppressLint("SetTextI18n")
class HomeFragment : BaseFragment() {

    private lateinit var mPickerMedia: ActivityResultLauncher<MediaPickerParameter>

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered in onAttach so it exists before the fragment is created, as the activity
        // result API requires. Nothing happens unless result.isPicker() is true.
        mPickerMedia = registerForActivityResult(MediaPickerContract()) { result ->
            // Handle the result of media picker
            if (result.isPicker()) {
                // Code 1 passes the full image selection, and codes 2 and 3 pass result.first.
                // Unknown codes are ignored.
                when (result.requestCode) {
                    1 -> {
                        ProjectionScreenImgActivity.start(context, result.data)
                    }
                    2 -> {
                        ProjectionScreenVideoActivity.start(context, result.first)
                    }
                    3 -> {
                        ProjectionScreenActivity.startAudio(context, result.first)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun lazyInit() {
        iv_connect.setOnClickListener {
            (mActivity as? BaseActivity)?.requestLocationPermission()
        }

        qib_img.setOnClickListener {
            if (App.getInstance().deviceLinked) {
                mPickerMedia.launch(MediaPickerParameter().max(20).requestCode(1))
            } else
                showTimedToast(iv_top, "请先连接设备")
        }

        qib_video.setOnClickListener {
            if (App.getInstance().deviceLinked) {
                mPickerMedia.launch(MediaPickerParameter().video().spanCount(1).requestCode(2))
            } else
                showTimedToast(iv_top, "请先连接设备")
        }

        qib_audio.setOnClickListener {
            if (App.getInstance().deviceLinked) {
                mPickerMedia.launch(MediaPickerParameter().audio().spanCount(1).requestCode(3))
            } else
                showTimedToast(iv_top, "请先连接设备")
        }
    }

    override fun onResume() {
        super.onResume()
        // The SSID is read again on every resume, so the label follows network changes made while
        // the user was away. A null SSID shows a prompt to connect to Wi-Fi.
        val connectedSSID = WifiUtils.getWifiSsid(mContext)
        if (connectedSSID != null)
            tv_connect.text = "当前网络：$connectedSSID"
        else
            tv_connect.text = "当前网络：请先连接wifi"
    }
}
