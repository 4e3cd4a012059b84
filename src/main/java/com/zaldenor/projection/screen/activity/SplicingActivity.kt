/*
 * Shows the picked media models on two pages, vertical and horizontal splicing, and turns the
 * visible page into an image for projection. The pages cannot be swiped and are switched by a
 * radio group. The top-bar right button shows an interstitial ad. After the ad is dismissed,
 * location permission is requested if no device is linked; otherwise the page is saved.
 * onDeviceChosen asks for write permission first. Saving draws the page to a bitmap, writes it on
 * a worker thread, then opens ProjectionScreenActivity with a one-item list.
 */
package com.zaldenor.projection.screen.activity

import android.Manifest
import android.content.Context
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.utils.permission.PermissionUtils
import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.ad.AdActivity
import com.zaldenor.projection.screen.adapter.FragmentAdapter
import com.zaldenor.projection.screen.base.BaseFragment
import com.zaldenor.projection.screen.fragment.BaseSplicingFragment
import com.zaldenor.projection.screen.fragment.SplicingHorizontalFragment
import com.zaldenor.projection.screen.fragment.SplicingVerticalFragment
import com.zaldenor.projection.screen.util.ImageUtil
import kotlinx.android.synthetic.main.activity_splicing.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class SplicingActivity : AdActivity() {

    companion object Launcher {
        /**
         * Does nothing when context is null; the list goes under "Models", the key init reads
         * back.
         */
        fun start(context: Context?, models: ArrayList<MediaModel>) {
            context?.startActivity<SplicingActivity>(
                "Models" to models
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splicing
    }

    override fun onDeviceChosen() {
        PermissionUtils.requestPermission(
            this,
            "用于保存拼接的图片，实现投屏功能。",
            object : PermissionUtils.PermissionListener {
                override fun onGranted() {
                    saveImage()
                }
            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun onAdDismissed() {
        super.onAdDismissed()
        // Posting to the top bar runs the check on a later pass of the main thread's message
        // queue, after the dismissal work finishes.
        topBar.post {
            checkPermissionAndSave()
        }
    }

    override fun init() {
        val models = intent.getParcelableArrayListExtra<MediaModel>("Models")
        // A missing or empty list closes the screen before any view is set up, so neither fragment
        // is built with nothing to show.
        if (models.isNullOrEmpty()) {
            finish()
            return
        }

        topBar.setTitle("拼接")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.addRightImageButton(2131558437, 2131231799).setOnClickListener {
            showInterstitialAd()
        }

        // Radio ids map to page indexes that match the fragment order below: vertical is 0,
        // horizontal is 1. Passing false switches pages without a scroll animation.
        rg_splicing.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_vertical_splicing -> qvp_splicing.setCurrentItem(0, false)
                R.id.rb_horizontal_splicing -> qvp_splicing.setCurrentItem(1, false)
            }
        }

        qvp_splicing.setSwipeable(false)
        val fragmentAdapter = FragmentAdapter(
            supportFragmentManager,
            arrayListOf<BaseFragment>(
                SplicingVerticalFragment.newInstance(models),
                SplicingHorizontalFragment.newInstance(models)
            )
        )
        qvp_splicing.adapter = fragmentAdapter
        // With two pages and a limit of 2, both fragments stay created while the other is shown.
        qvp_splicing.offscreenPageLimit = 2
    }

    private fun checkPermissionAndSave() {
        // Without a linked device nothing is saved; location permission is requested instead.
        if (!App.instance.deviceLinked) {
            requestLocationPermission()
        } else {
            saveImage()
        }
    }

    private fun saveImage() {
        // The page is drawn on the UI thread. The dialog is not cancelable, so it stays up while
        // the worker thread writes the file.
        showLoadingDialogNotCancelable("正在保存图片")
        val adapter = qvp_splicing.adapter as FragmentAdapter
        // The bitmap comes from the root view of the fragment at the pager's current index.
        val bitmap = ImageUtil.viewToBitmap(
            (adapter.getItem(qvp_splicing.currentItem) as BaseSplicingFragment).getRootView()
        )
        thread {
            val path = ImageUtil.saveBitmap(activity, bitmap)
            val modelList = ArrayList<MediaModel>()
            val model = MediaModel()
            model.path = path
            // The name is the text after the last slash, so /a/b/x.png gives x.png; with no slash,
            // lastIndexOf returns -1 and the whole path is kept.
            model.name = path.substring(path.lastIndexOf("/") + 1)
            modelList.add(model)
            runOnUiThread {
                dismissLoading()
                ProjectionScreenActivity.startImages(context, modelList, 0)
            }
        }
    }
}
