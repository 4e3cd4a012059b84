/*
 * Draws over a background picture and sends the result to projection. init loads the background
 * first and then wires the pen, eraser, colour list, size slider and image picker. Picking an
 * image sets imagePath and rebuilds the doodle view, and onReady reapplies the tool, size and
 * colour kept in this activity's fields. Saving goes through an interstitial ad; when it is
 * dismissed, the code checks that a device is linked, asks for storage permission, then calls
 * doodleView.save(). The bitmap comes back in onSaved and is written on a worker thread before
 * ProjectionScreenActivity opens with it.
 */
package com.zaldenor.projection.screen.activity

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.doris.media.picker.utils.permission.PermissionUtils
import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.ad.AdActivity
import com.zaldenor.projection.screen.adapter.ColorAdapter
import com.zaldenor.projection.screen.util.ImageUtil
import com.github.gzuliyujiang.colorpicker.ColorPicker
import kotlinx.android.synthetic.main.activity_draw.*
import kotlin.concurrent.thread

class DrawActivity : AdActivity() {

    /**
     * Registered in initPenControls and launched by the image button; using it before that
     * registration throws, because the property is lateinit.
     */
    private lateinit var mPickerMedia: ActivityResultLauncher<MediaPickerParameter>

    override fun getLayoutId(): Int {
        return R.layout.activity_draw
    }

    private var doodleView: DoodleView? = null
    private var doodleController: DoodleOnTouchGestureListener? = null
    /**
     * Both sizes map to the slider as size minus 10, so a size of 25 shows as progress 15.
     */
    private var penSize: Float = 10f
    private var eraserSize: Float = 10f
    private var penColor = Color.BLACK
    /**
     * An empty path means the bundled default drawable is used as the background.
     */
    private var imagePath = ""

    private fun setupDoodleView(bitmap: Bitmap) {
        doodleView = null
        val view = DoodleView(context, bitmap, object : IDoodleListener {
            override fun onSaved(doodle: IDoodle?, bitmap: Bitmap?,
                             callback: Runnable?
            ) {
                saveDrawing(bitmap)
            }

            // Reapplies the selected tool, its size and the colour, so loading a new background
            // keeps the user's choices.
            override fun onReady(doodle: IDoodle?) {
                doodleView?.setEditMode(false)
                doodleView?.pen = if (qib_eraser.isSelected) DoodlePen.ERASER else DoodlePen.BRUSH
                doodleView?.shape = DoodleShape.HAND_WRITE
                doodleView?.color = DoodleColor(penColor)
                doodleView?.size = if (qib_eraser.isSelected) eraserSize else penSize
            }
        })
        doodleView = view
        // A new gesture listener is bound to each new view, so touches never drive a view that has
        // been replaced.
        doodleController = DoodleOnTouchGestureListener(view, null)
        doodleView?.setDefaultTouchDetector(DoodleTouchDetector(context, doodleController))
        // The frame is cleared first, so it only ever holds the current doodle view.
        fl_draw.removeAllViews()
        fl_draw.addView(doodleView)
    }

    private fun initPenControls() {
        // The pen starts selected, so the first onReady sets the brush with penSize.
        qib_pen.setSelected(true)
        qib_pen.setOnClickListener { v -> onPenClick(v) }
        qib_eraser.setOnClickListener { v -> onEraserClick(v) }
        val colorAdapter = ColorAdapter()
        colorAdapter.setOnItemClickListener { adapter, view, position ->
            onColorItemClick(
                colorAdapter,
                adapter,
                view,
                position
            )
        }
        recycler_color.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (recycler_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_color.adapter = colorAdapter
        // The callback only reloads when a picture was actually chosen, so a cancelled pick keeps
        // the current background.
        mPickerMedia = registerForActivityResult(MediaPickerContract()) { result ->
            onMediaPicked(result)
        }
        qib_img.setOnClickListener { v -> onImageButtonClick(v) }
        sb_draw.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Sizes start at 10, so the seek bar's progress is offset by 10
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The new size goes to whichever tool is selected, and only when the drag ends;
                // progress 5 gives size 15.
                if (qib_pen.isSelected()) {
                    penSize = 10 + sb_draw.progress.toFloat()
                    doodleView?.setSize(penSize)
                } else {
                    eraserSize = 10 + sb_draw.progress.toFloat()
                    doodleView?.setSize(eraserSize)
                }
            }
        })
    }

    private fun onPenClick(v: View?) {
        // Tapping the tool that is already selected does nothing, so the slider keeps its
        // position.
        if (qib_pen.isSelected()) {
            return
        }
        qib_pen.setSelected(true)
        qib_eraser.setSelected(false)
        // The slider is set back from the stored size, so penSize 25 puts it at progress 15.
        sb_draw.progress = (penSize - 10).toInt()
        doodleView?.size=penSize
        doodleView?.pen = DoodlePen.BRUSH
    }

    private fun onEraserClick(v: View?) {
        if (qib_eraser.isSelected()) {
            return
        }
        qib_pen.setSelected(false)
        qib_eraser.setSelected(true)
        sb_draw.progress = (eraserSize - 10).toInt()
        doodleView?.size=eraserSize
        doodleView?.pen = DoodlePen.ERASER
    }

    private fun onColorItemClick(
        colorAdapter: ColorAdapter,
        adapter: BaseQuickAdapter<*, *>?,
        v: View?,
        position: Int
    ) {
        // The last entry opens a free colour picker, and every other entry is a preset colour.
        if (position == colorAdapter.itemCount - 1) {
            val picker =
                ColorPicker(activity)
            picker.setInitColor(penColor)
            picker.setOnColorPickListener { color: Int ->
                if (penColor != color) {
                    penColor = color
                    doodleView?.setColor(DoodleColor(color)) // 设置画笔颜色
                    colorAdapter.setCheckedPosition(position)
                }
            }
            picker.show()
        } else {
            // The pen colour changes only when setCheckedPosition returns true.
            if (colorAdapter.setCheckedPosition(position)) {
                penColor = colorAdapter.getItem(position)
                doodleView?.setColor(DoodleColor(penColor)) // 设置画笔颜色
            }
        }
    }

    private fun onMediaPicked(result: MediaPickerResult) {
        if (result.isPicker) {
            imagePath = result.firstPath
            loadBackground()
        }
    }

    private fun onImageButtonClick(v: View?) {
        mPickerMedia.launch(MediaPickerParameter())
    }

    private fun loadBackground() {
        // The bundled drawable is decoded at once on the UI thread, while a file is decoded on a
        // worker thread behind a loading dialog that can't be cancelled.
        if (imagePath.isEmpty()) {
            val bitmap =
                BitmapFactory.decodeResource(resources, R.mipmap.ic_draw_default)
            setupDoodleView(bitmap)
        } else {
            showLoadingDialogNotCancelable("")
            thread {
                val bitmap =
                    BitmapFactory.decodeFile(imagePath)
                runOnUiThread {
                    dismissLoading()
                    // decodeFile returns null when the file can't be decoded; the path is then
                    // cleared, so the retry takes the default branch and the recursion stops
                    // there.
                    if (bitmap == null) {
                        imagePath = ""
                        loadBackground()
                    } else {
                        setupDoodleView(bitmap)
                    }
                }
            }
        }
    }

    private fun checkStoragePermissionAndSave() {
        // With no linked device, nothing is saved; requestLocationPermission is called instead.
        if (!App.getInstance().deviceLinked) {
            requestLocationPermission()
            return
        }
        PermissionUtils.requestPermission(
            this,
            "用于保存绘制的图片，实现画图投屏功能。",
            object : PermissionUtils.PermissionListener {
                override fun onGranted() {
                    // Permission granted starts the doodle view's save, and its bitmap arrives in
                    // onSaved, which calls saveDrawing.
                    doodleView?.save()
                }
            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private fun saveDrawing(bitmap: Bitmap?) {
        // A null or recycled bitmap can't be written, so the user is told to re-enter the page.
        if (bitmap == null || bitmap.isRecycled) {
            showInfoToast(topBar, "画图异常，建议重新进入当前页面")
            return
        }
        showLoadingDialogNotCancelable("")
        thread {
            val path =
                ImageUtil.saveBitmap(context, bitmap)
            val modelList: ArrayList<MediaModel> =
                ArrayList<MediaModel>()
            val model =
                MediaModel()
            model.path = path
            // The name is the text after the last slash, so "/a/b/c.png" gives "c.png"; a path
            // with no slash keeps its whole text.
            model.name = path.substring(path.lastIndexOf("/") + 1)
            modelList.add(model)
            runOnUiThread {
                dismissLoading()
                // The saved image is the only item, so projection starts at index 0, and the
                // drawing screen then closes.
                ProjectionScreenActivity.startImages(
                    context,
                    modelList,
                    0
                )
                finish()
            }
        }
    }

    private fun onBackClick(v: View?) {
        finish()
    }

    private fun onSaveClick(v: View?) {
        // The click only shows the ad; saving goes on from onAdDismissed.
        showInterstitialAd()
    }

    override fun onDeviceChosen() {
        // This path calls save directly, without the permission request in
        // checkStoragePermissionAndSave.
        doodleView?.save()
    }

    override fun onAdDismissed() {
        super.onAdDismissed()
        // Posting to topBar runs the check after the current UI work, once the ad has closed.
        topBar.post {
            checkStoragePermissionAndSave()
        }
    }

    override fun init() {
        topBar.setTitle("画图")
        topBar.addLeftBackImageButton().setOnClickListener { v -> onBackClick(v) }
        topBar.addRightImageButton(R.mipmap.ic_draw_save, R.id.topbar_right_save)
            .setOnClickListener { v -> onSaveClick(v) }

        // With an empty imagePath, the doodle view is built here at once, before the pen controls
        // are wired.
        loadBackground()
        initPenControls()
    }
}
