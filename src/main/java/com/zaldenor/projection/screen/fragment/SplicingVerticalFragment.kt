/*
 * Stacks the picked images vertically in `ll_splicing` and lets the user frame them or crop them.
 * The frame is a background colour plus an even padding on `ll_splicing`, and the crop trims the
 * left and right sides of every image. The media list arrives as a fragment argument and is copied
 * into `models` in `onAttach`. `initData` decodes each image on a worker thread and adds its view
 * on the UI thread. For cropping, opening the cut panel measures the handle bounds after layout,
 * the touch listeners keep both handles inside those bounds, and confirming turns the handle
 * positions into ratios that `applyFrameCut` applies to every bitmap.
 */
package com.zaldenor.projection.screen.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.doris.media.picker.model.MediaModel
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.adapter.ColorAdapter
import com.zaldenor.projection.screen.util.ImageUtil
import com.github.gzuliyujiang.colorpicker.ColorPicker
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import kotlinx.android.synthetic.main.fragment_splicing.*
import kotlin.concurrent.thread

class SplicingVerticalFragment: BaseSplicingFragment() {
    /**
     * Outer x limits for the crop handles. A value of 0 means the bounds are not measured yet, so
     * the cut panel measures them again.
     */
    private var frameLeftBound: Float = 0F
    private var frameRightBound: Float = 0F
    /**
     * Current background colour of `ll_splicing`, which shows through the padding as the frame
     * colour. It is also the colour the picker starts from.
     */
    private var frameColor = Color.BLACK

    private val models: ArrayList<MediaModel> = ArrayList()

    companion object {
        // The "Models" key here must match the key that `onAttach` reads.
        fun newInstance(data: ArrayList<MediaModel>) = SplicingVerticalFragment().apply {
            arguments = Bundle().apply {
                this.putParcelableArrayList("Models", data)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val models = arguments?.getParcelableArrayList<MediaModel>("Models")
        val modelsOrEmpty = models.orEmpty()
        // A missing or empty list leaves `models` empty, so `initData` adds no images.
        if (modelsOrEmpty.isEmpty()) { return }
        this.models.addAll(modelsOrEmpty)
    }

    override fun getRootView(): View {
        return ll_splicing
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_splicing
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun lazyInit() {
        super.lazyInit()

        rl_splicing.post {
            // Posted so it runs once `rl_splicing` is attached. The minimum height is half the
            // usable screen height.
            rl_splicing.minimumHeight = QMUIDisplayHelper.getUsefulScreenHeight(mActivity) / 2
        }
    }

    override fun initView() {
        val colorAdapter = ColorAdapter().apply colorAdapter@{
            // The last adapter item opens the colour picker; any other item selects its preset
            // colour, but only when `setCheckedPosition` returns true.
            setOnItemClickListener { _, _, position ->
                if (position == itemCount - 1) {
                    // 进入取色器
                    val colorPicker = ColorPicker(mActivity).apply {
                        setInitColor(frameColor)
                        setOnColorPickListener { color ->
                            if (frameColor != color) {
                                frameColor = color
                                ll_splicing.setBackgroundColor(frameColor)
                                // `this@colorAdapter` is needed because `this` here is the picker.
                                // The last item is checked only when the picked colour differs, so
                                // closing the picker with the same colour keeps the earlier
                                // selection.
                                this@colorAdapter.setCheckedPosition(position)
                            }
                        }
                    }
                    colorPicker.show()
                } else if (setCheckedPosition(position)) {
                    frameColor = getItem(position)
                    ll_splicing.setBackgroundColor(frameColor)
                }
            }
        }

        recycler_frame_color.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        (recycler_frame_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_frame_color.adapter = colorAdapter

        qib_frame.setOnClickListener {
            QMUIViewHelper.slideIn(ll_splicing_frame, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
        }

        // Padding on `ll_splicing` exposes its background as the frame: 0 for none, 5dp for thin,
        // 10dp for bold.
        rg_frame.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_frame_none -> {
                    ll_splicing.setPadding(0, 0, 0, 0)
                }
                R.id.rb_frame_thin -> {
                    val padding = QMUIDisplayHelper.dp2px(mContext, 5)
                    ll_splicing.setPadding(padding, padding, padding, padding)
                }
                R.id.rb_frame_blod -> {
                    val padding = QMUIDisplayHelper.dp2px(mContext, 10)
                    ll_splicing.setPadding(padding, padding, padding, padding)
                }
            }
        }

        qib_frame_cancel.setOnClickListener {
            QMUIViewHelper.slideOut(ll_splicing_frame, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
        }

        qib_frame_sure.setOnClickListener {
            // Border changes already take effect as they are chosen, so confirming only closes the
            // panel.
            qib_frame_cancel.callOnClick()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        // `event.x` is measured relative to the handle, which moves with the finger, so comparing
        // against the DOWN position gives the step since the last move. For example, a press at 10
        // then a 15px drag gives x=25 and a 15px shift; a further 5px drag reads 15 inside the
        // moved view, giving a 5px shift.
        var lastTopX = 0f
        iv_frame_cut_left.setOnTouchListener { _, event ->
            val curX = event.x
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTopX = event.x
                }
                MotionEvent.ACTION_MOVE -> {
                    val distanceX = curX - lastTopX
                    // Clamps the handle at the left bound rather than dropping the move.
                    if (iv_frame_cut_left.x + distanceX < frameLeftBound) {
                        iv_frame_cut_left.x = frameLeftBound
                        return@setOnTouchListener true
                    }
                    // Keeps the left handle at least one handle width to the left of the right
                    // handle, so the two never overlap.
                    if (iv_frame_cut_left.x + distanceX > iv_frame_cut_right.x - iv_frame_cut_left.width) {
                        iv_frame_cut_left.x = (iv_frame_cut_right.x - iv_frame_cut_left.width).toFloat()
                        return@setOnTouchListener true
                    }
                    iv_frame_cut_left.x += distanceX
                }
            }
            true
        }
        var lastBottomX = 0f
        iv_frame_cut_right.setOnTouchListener { _, event ->
            val curX = event.x
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastBottomX = event.x
                }
                MotionEvent.ACTION_MOVE -> {
                    val distanceX = curX - lastBottomX
                    // Mirrors the left handle's checks: clamp at the right bound, then keep clear
                    // of the left handle.
                    if (iv_frame_cut_right.x + distanceX > frameRightBound) {
                        iv_frame_cut_right.x = frameRightBound
                        return@setOnTouchListener true
                    }
                    if (iv_frame_cut_right.x + distanceX < iv_frame_cut_left.x + iv_frame_cut_left.width) {
                        iv_frame_cut_right.x = (iv_frame_cut_left.x + iv_frame_cut_left.width).toFloat()
                        return@setOnTouchListener true
                    }
                    iv_frame_cut_right.x += distanceX
                }
            }
            true
        }
        qib_frame_cut.setOnClickListener {
            QMUIViewHelper.slideIn(rl_frame_cut, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
            // Padding is cleared so the images reach the container edges that the bounds are
            // measured from.
            ll_splicing.setPadding(0, 0, 0, 0)
            // The bounds are measured once and then reused until `applyFrameCut` resets them. The
            // post waits for layout so the widths are known. Each bound sits 6dp outside the
            // container, and the right bound is the handle's own x, so the handle's width is
            // subtracted.
            if (frameLeftBound == 0f || frameRightBound == 0f) {
                val padding = QMUIDisplayHelper.dp2px(mContext, 6)
                iv_frame_cut_right.post {
                    frameLeftBound = ll_splicing.x - padding
                    frameRightBound = ll_splicing.x + ll_splicing.width - iv_frame_cut_right.width + padding
                    iv_frame_cut_left.x = frameLeftBound
                    iv_frame_cut_right.x = frameRightBound
                    iv_frame_cut_left.visibility = View.VISIBLE
                    iv_frame_cut_right.visibility = View.VISIBLE
                }
            } else {
                iv_frame_cut_left.visibility = View.VISIBLE
                iv_frame_cut_right.visibility = View.VISIBLE
            }
        }
        qib_frame_cut_cancel.setOnClickListener {
            QMUIViewHelper.slideOut(rl_frame_cut, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
            iv_frame_cut_left.visibility = View.GONE
            iv_frame_cut_right.visibility = View.GONE
            // Opening the cutter cleared the padding, so this restores the padding that matches
            // the checked border option.
            when {
                rb_frame_none.isChecked -> ll_splicing.setPadding(0, 0, 0, 0)
                rb_frame_thin.isChecked -> {
                    val padding = QMUIDisplayHelper.dp2px(mContext, 5)
                    ll_splicing.setPadding(padding, padding, padding, padding)
                }
                rb_frame_blod.isChecked -> {
                    val padding = QMUIDisplayHelper.dp2px(mContext, 10)
                    ll_splicing.setPadding(padding, padding, padding, padding)
                }
            }
        }
        qib_frame_cut_sure.setOnClickListener {
            // Cancel runs first to hide the panel and restore the padding; the crop is then
            // applied from the handle positions, which hiding the handles does not change.
            qib_frame_cut_cancel.callOnClick()
            applyFrameCut()
        }
    }

    private fun applyFrameCut() {
        // If both handles are still at their bounds, nothing is cropped and the bounds are kept.
        if (iv_frame_cut_left.x != frameLeftBound || iv_frame_cut_right.x != frameRightBound) {
            // For example, with bounds 0..600, the left handle at 60 and the right handle at 540,
            // both ratios are 0.1. A bitmap 1000 wide then loses 100px on each side and keeps
            // 800px.
            val scopeWidth = frameRightBound - frameLeftBound
            val cutLeftRatio = (iv_frame_cut_left.x - frameLeftBound) / scopeWidth
            val cutRightRatio = (frameRightBound - iv_frame_cut_right.x) / scopeWidth

            try {
                val count = ll_splicing.childCount
                for (index in 0 until count) {
                    // Each child is assumed to be an `ImageView` holding a `BitmapDrawable`. Any
                    // exception is printed and stops the loop, so later images stay uncut.
                    val view = ll_splicing.getChildAt(index) as ImageView
                    val bit = (view.drawable as BitmapDrawable).bitmap
                    val cutLeft = (bit.width * cutLeftRatio).toInt()
                    val cutRight = bit.width * cutRightRatio
                    view.setImageBitmap(Bitmap.createBitmap(
                        bit,
                        cutLeft,
                        0,
                        (bit.width - cutLeft - cutRight).toInt(),
                        bit.height
                    ))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Resetting the bounds makes the next open of the cut panel measure them again and put
            // the handles back at the edges.
            frameLeftBound = 0f
            frameRightBound = 0f
        }
    }

    override fun initData() {
        ll_splicing.removeAllViews()
        showLoadingDialog("")
        // Bitmaps are decoded off the main thread, but each `addView` is posted to the UI thread.
        // The safe call skips the add if the view is already gone.
        thread {
            val windowWidth = QMUIDisplayHelper.getScreenWidth(mContext)
            // The width is two thirds of the screen, and the integer division happens first: 1080
            // gives 720, while 1000 gives 333 × 2 = 666.
            val imgWidth = windowWidth / 3 * 2f
            models.forEach { model ->
                val bit = ImageUtil.decodeBitmap(model.path)
                val imageView = ImageView(mActivity).apply {
                    layoutParams = LinearLayout.LayoutParams(imgWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                    // With `adjustViewBounds` and a wrap-content height, each image's height
                    // follows from the fixed width.
                    scaleType = ImageView.ScaleType.FIT_XY
                    adjustViewBounds = true
                    setImageBitmap(bit)
                }
                mActivity.runOnUiThread {
                    ll_splicing?.addView(imageView)
                }
            }
            // This is posted after every `addView` post, so the loading dialog closes only once
            // all the views have been added.
            mActivity.runOnUiThread {
                dismissLoading()
            }
        }
    }
}
