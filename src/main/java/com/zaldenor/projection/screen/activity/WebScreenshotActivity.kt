/*
 * Loads a URL in a WebView and turns the whole page into an image for projection. The top-bar
 * right button shows an interstitial ad. After the ad is dismissed, location permission is
 * requested if no device is linked; otherwise write permission is requested before capturing.
 * onDeviceChosen captures directly. Capturing records the page as a Picture on the UI thread, then
 * renders and saves it on a worker thread. It then opens ProjectionScreenActivity with a one-item
 * list and closes.
 */
package com.zaldenor.projection.screen.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.utils.permission.PermissionUtils
import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.ad.AdActivity
import com.zaldenor.projection.screen.util.ImageUtil
import kotlinx.android.synthetic.main.activity_web_screenshot.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class WebScreenshotActivity : AdActivity() {

    companion object Launcher {
        fun start(context: Context?, url: String) {
            context?.startActivity<WebScreenshotActivity>(
                "Url" to url
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_screenshot
    }

    override fun onDeviceChosen() {
        captureAndSave()
    }

    override fun onPreInit() {
        // Android requires this before any WebView is created, so it sits in onPreInit, ahead of
        // init and the page load; it lets capturePicture cover the whole document.
        WebView.enableSlowWholeDocumentDraw()
    }

    override fun onAdDismissed() {
        super.onAdDismissed()
        topBar.post {
            checkPermissionAndSave()
        }
    }

    override fun init() {
        val url = intent.getStringExtra("Url")
        // A null or empty Url extra closes the screen without loading anything.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        topBar.setTitle("网页")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        wv_web_screenshot.loadUrl(url)

        topBar.addRightImageButton(2131558437, 2131231799).setOnClickListener {
            showInterstitialAd()
        }
    }

    override fun handleBackPressed() {
        // Let the web view go back in its history first
        if (!wv_web_screenshot.onBack()) {
            super.handleBackPressed()
        }
    }

    private fun checkPermissionAndSave() {
        if (!App.instance.deviceLinked) {
            requestLocationPermission()
        } else {
            PermissionUtils.requestPermission(
                this,
                "用于保存网页截图，实现网页投屏功能。",
                object : PermissionUtils.PermissionListener {
                    override fun onGranted() {
                        captureAndSave()
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    private fun captureAndSave() {
        showLoadingDialog("正在截图")
        // Only the Picture is taken on the UI thread; drawing it into a bitmap and writing the
        // file happen on the worker thread.
        val snapShot = wv_web_screenshot.capturePicture()
        thread {
            // The bitmap is the picture's full size at 4 bytes per pixel, so a 1080 x 20000 page
            // needs about 86 MB.
            val webPicture = Bitmap.createBitmap(
                snapShot.width,
                snapShot.height,
                Bitmap.Config.ARGB_8888
            )
            snapShot.draw(Canvas(webPicture))
            val path = ImageUtil.saveBitmap(activity, webPicture)
            val modelList = ArrayList<MediaModel>()
            val model = MediaModel()
            model.path = path
            model.name = path.substring(path.lastIndexOf("/") + 1)
            modelList.add(model)
            runOnUiThread {
                dismissLoading()
                ProjectionScreenActivity.startImages(context, modelList, 0)
                // Unlike the splicing screen, this one closes after handing the image on, so going
                // back does not return to the page.
                finish()
            }
        }
    }
}
