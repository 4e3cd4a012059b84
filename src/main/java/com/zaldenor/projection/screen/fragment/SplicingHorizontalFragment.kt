/*
 * Shows the picked images side by side in one horizontal LinearLayout and lets the user put a
 * colored frame around them and crop them all by the same top and bottom share. The MediaModel
 * list arrives in the arguments, onAttach copies it into models, and initData decodes each path on
 * a worker thread and adds one ImageView per model on the UI thread. initView wires the frame
 * panel, where a color list with a picker sets the layout's background and a radio group sets its
 * padding. initListeners wires the crop panel, where two draggable handles are held between
 * minCutY and maxCutY and applyCut turns their final positions into fractions that trim every
 * bitmap.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.doris.media.picker.model.MediaModel
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.adapter.ColorAdapter
import com.zaldenor.projection.screen.util.ImageUtil
import com.github.gzuliyujiang.colorpicker.ColorPicker
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper

import java.util.ArrayList

import kotlin.concurrent.thread

//拼接横屏布局
class SplicingHorizontalFragment : BaseSplicingFragment() {
    /**
     * Filled once in onAttach and read by initData; order here is the left-to-right order of the
     * images.
     */
    private val models = arrayListOf<MediaModel>()

    //边框颜色
    private var frameColor = Color.BLACK

    //下部控制柄的最大Y坐标
    private var maxCutY = 0f

    //上部控制柄的最小Y坐标
    private var minCutY = 0f

    companion object {
        /**
         * The list is stored under "Models", the same key onAttach reads it back from.
         */
        fun newInstance(data: ArrayList<MediaModel>) = SplicingHorizontalFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("Models", data)
            }
        }
    }

    override fun getRootView(): View {
        return requireView().findViewById(R.id.ll_splicing)
    }

    override fun initView() {
        val mAdapter = ColorAdapter()
        // The last item opens a free color picker; every other item is a preset color taken from
        // the adapter.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (position == mAdapter.itemCount - 1) {
                ColorPicker(mActivity).apply {
                    setInitColor(frameColor)
                    setOnColorPickListener {
                        // Picking the current color again changes nothing; a new color recolors
                        // the background and moves the check mark to the picker item.
                        if (frameColor != it) {
                            frameColor = it
                            requireView().findViewById<LinearLayout>(R.id.ll_splicing)
                                .setBackgroundColor(frameColor)
                            mAdapter.setCheckedPosition(position)
                        }
                    }
                }.show()
            } else {
                // The color is applied only when setCheckedPosition returns true.
                if (mAdapter.setCheckedPosition(position)) {
                    frameColor = mAdapter.getItem(position)
                    requireView().findViewById<LinearLayout>(R.id.ll_splicing)
                        .setBackgroundColor(frameColor)
                }
            }
        }
        // Change animations are turned off on the list's item animator.
        requireView().findViewById<RecyclerView>(R.id.recycler_frame_color).apply {
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            adapter = mAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // Opens the frame panel by sliding it up over 200 ms.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_frame).setOnClickListener {
            QMUIViewHelper.slideIn(
                requireView().findViewById(R.id.ll_splicing_frame),
                200,
                null,
                true,
                QMUIDirection.BOTTOM_TO_TOP
            )
        }
        // The padding is the band where the background color shows around the images, so these
        // cases set the frame width: 5dp for thin, 10dp for blod and 0 for none.
        requireView().findViewById<RadioGroup>(R.id.rg_frame)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_frame_thin -> {
                        val padding = QMUIDisplayHelper.dp2px(mContext, 5)
                        requireView().findViewById<LinearLayout>(R.id.ll_splicing)
                            .setPadding(padding, padding, padding, padding)
                    }
                    R.id.rb_frame_none -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_splicing)
                            .setPadding(0, 0, 0, 0)
                    }
                    R.id.rb_frame_blod -> {
                        val padding = QMUIDisplayHelper.dp2px(mContext, 10)
                        requireView().findViewById<LinearLayout>(R.id.ll_splicing)
                            .setPadding(padding, padding, padding, padding)
                    }
                }
            }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_frame_cancel).setOnClickListener {
            QMUIViewHelper.slideOut(
                requireView().findViewById(R.id.ll_splicing_frame),
                200,
                null,
                true,
                QMUIDirection.TOP_TO_BOTTOM
            )
        }
        // Color and padding are already applied as they are picked, so confirming only has to hide
        // the panel the same way cancel does.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_frame_sure)
            .setOnClickListener {
                requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_frame_cancel).callOnClick()
            }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        //处理上部裁剪控制柄滑动
        var lastTopY = 0f
        // On ACTION_DOWN the touch y is stored, and each ACTION_MOVE moves the handle by the
        // difference from it, clamped on both sides.
        requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).setOnTouchListener { v, event ->
            val currentY = event.y
            if (event.action == MotionEvent.ACTION_DOWN) {
                lastTopY = event.y
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val offsetY = currentY - lastTopY
                // The top handle never goes above minCutY.
                if (requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).y + offsetY < minCutY) {
                    requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).y = minCutY
                } else {
                    // It also stays at least its own height above the bottom handle; with the
                    // bottom handle at y 500 and a top handle 40 px tall, the top handle stops at
                    // 460.
                    if (requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).y + offsetY > requireView().findViewById<ImageView>(
                            R.id.iv_frame_cut_bottom
                        ).y - requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).height
                    ) {
                        requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).y =
                            requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).y - requireView().findViewById<ImageView>(
                                R.id.iv_frame_cut_top
                            ).height
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).y =
                            requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).y + offsetY
                    }
                }
            }
            // Returning true consumes ACTION_DOWN, which is what keeps the later MOVE events
            // coming to this listener.
            return@setOnTouchListener true
        }
        //处理下部裁剪控制柄滑动
        var lastBottomY = 0f
        requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).setOnTouchListener { v, event ->
            val currentY = event.y
            if (event.action == MotionEvent.ACTION_DOWN) {
                lastBottomY = event.y
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val offsetY = currentY - lastBottomY
                // The bottom handle never goes below maxCutY, and the next check keeps it at least
                // one top-handle height below the top handle.
                if (requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).y + offsetY > maxCutY) {
                    requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).y = maxCutY
                } else {
                    if (requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).y + offsetY < requireView().findViewById<ImageView>(
                            R.id.iv_frame_cut_top
                        ).y + requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).height
                    ) {
                        requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).y =
                            requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).y + requireView().findViewById<ImageView>(
                                R.id.iv_frame_cut_top
                            ).height
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).y =
                            requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).y + offsetY
                    }
                }
            }
            return@setOnTouchListener true
        }
        // Opens the crop panel and drops the frame padding so the handle bounds line up with the
        // edges of the images.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_frame_cut)
            .setOnClickListener {
                QMUIViewHelper.slideIn(
                    requireView().findViewById(R.id.rl_frame_cut),
                    200,
                    null,
                    true,
                    QMUIDirection.BOTTOM_TO_TOP
                )
                requireView().findViewById<LinearLayout>(R.id.ll_splicing).setPadding(0, 0, 0, 0)
                // A zero in either bound means the bounds have not been measured yet, both at
                // first use and after applyCut resets them.
                if (minCutY == 0f || maxCutY == 0f) {
                    //控制柄超出拼接区域的距离
                    val px = QMUIDisplayHelper.dp2px(mContext, 6)
                    // The measuring runs as a posted task, after the padding reset has been
                    // requested. Each bound reaches 6dp past the layout; with the layout at y 200,
                    // height 600, a 30 px bottom handle and 6dp as 18 px, minCutY is 182 and
                    // maxCutY is 788.
                    requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).post {
                        minCutY = requireView().findViewById<LinearLayout>(R.id.ll_splicing).y - px
                        maxCutY =
                            (requireView().findViewById<LinearLayout>(R.id.ll_splicing).y + requireView().findViewById<LinearLayout>(R.id.ll_splicing).height) - requireView().findViewById<ImageView>(
                                R.id.iv_frame_cut_bottom
                            ).height + px
                        requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).y = minCutY
                        requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).y = maxCutY
                        requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).visibility =
                            View.VISIBLE
                    }
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).visibility =
                        View.VISIBLE
                }
            }
        // Hides the handles but leaves their y positions, then puts back the padding of whichever
        // frame radio is checked; with none checked it stays 0.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_frame_cut_cancel)
            .setOnClickListener {
                QMUIViewHelper.slideOut(
                    requireView().findViewById(R.id.rl_frame_cut),
                    200,
                    null,
                    true,
                    QMUIDirection.TOP_TO_BOTTOM
                )
                requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).visibility =
                    View.GONE
                when {
                    requireView().findViewById<RadioButton>(R.id.rb_frame_none).isChecked -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_splicing).setPadding(
                            0,
                            0,
                            0,
                            0
                        )
                    }
                    requireView().findViewById<RadioButton>(R.id.rb_frame_thin).isChecked -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_splicing).apply {
                            val padding = QMUIDisplayHelper.dp2px(mContext, 5)
                            setPadding(padding, padding, padding, padding)
                        }
                    }
                    requireView().findViewById<RadioButton>(R.id.rb_frame_blod).isChecked -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_splicing).apply {
                            val padding = QMUIDisplayHelper.dp2px(mContext, 10)
                            setPadding(padding, padding, padding, padding)
                        }
                    }
                }
            }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_frame_cut_sure)
            .setOnClickListener {
                // Cancel runs first to close the panel and restore the padding, and applyCut then
                // reads the handle positions, which hiding does not change.
                requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_frame_cut_cancel).callOnClick()
                applyCut()
            }
    }

    override fun initData() {
        requireView().findViewById<LinearLayout>(R.id.ll_splicing).removeAllViews()
        // The dialog stays up until the posted dismiss at the end of the worker runs.
        showLoadingDialog("")
        //在子线程中加载图片
        thread {
            // Each image gets a fixed height of a third of the usable screen height, and its width
            // follows from adjustViewBounds.
            val imgHeight = QMUIDisplayHelper.getUsefulScreenHeight(mActivity) / 3f
            // Images are decoded one at a time, and each addView is posted in turn, so the views
            // appear in the order of models.
            for (model in models) {
                val bitmap = ImageUtil.decodeBitmap(model.path)
                val imageView = ImageView(mActivity)
                imageView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    imgHeight.toInt()
                )
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                imageView.adjustViewBounds = true
                imageView.setImageBitmap(bitmap)
                // Views are built on the worker thread, but only the UI thread adds them to the
                // hierarchy, and only while the fragment still has its view.
                mActivity.runOnUiThread {
                    view?.findViewById<LinearLayout>(R.id.ll_splicing)
                        ?.addView(imageView)
                }
            }
            // Posted after every addView, so the dialog closes only once all images have been
            // added.
            mActivity.runOnUiThread {
                dismissLoading()
            }
        }
    }

    //设置最小宽度
    private fun fitMinimumWidth() {
        // The splicing area is made at least one screen wide.
        val minimumWidth = QMUIDisplayHelper.getScreenWidth(mContext)
        requireView().findViewById<RelativeLayout>(R.id.rl_splicing).minimumWidth = minimumWidth
    }

    //区域裁剪
    private fun applyCut() {
        // When both handles sit on their bounds nothing is cropped, and the bounds are kept so the
        // next opening reuses them.
        if (requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).y == minCutY && requireView().findViewById<ImageView>(
                R.id.iv_frame_cut_bottom
            ).y == maxCutY
        ) {
            return
        }
        // Each cut is a fraction of the span between the bounds; with minCutY 100 and maxCutY 700,
        // a top handle at 160 gives topCut 0.1 and a bottom handle at 640 gives bottomCut 0.1.
        val cutHeight = maxCutY - minCutY
        val topCut =
            (requireView().findViewById<ImageView>(R.id.iv_frame_cut_top).y - minCutY) / cutHeight
        val bottomCut =
            (maxCutY - requireView().findViewById<ImageView>(R.id.iv_frame_cut_bottom).y) / cutHeight
        // An exception ends the loop and is only printed, so children cropped before it keep their
        // new bitmap.
        try {
            for (i in 0 until requireView().findViewById<LinearLayout>(R.id.ll_splicing).childCount) {
                val imageView =
                    requireView().findViewById<LinearLayout>(R.id.ll_splicing).getChildAt(i) as ImageView
                val bitmap = (imageView.drawable as BitmapDrawable).bitmap
                val y = (bitmap.height * topCut).toInt()
                // For a bitmap 1000 px tall with both cuts at 0.1, the crop starts at y 100 and is
                // 800 px high; width is kept in full.
                val height = (bitmap.height - y - bitmap.height * bottomCut).toInt()
                imageView.setImageBitmap(
                    Bitmap.createBitmap(
                        bitmap,
                        0,
                        y,
                        bitmap.width,
                        height
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Resetting both bounds to zero makes the next opening of the crop panel measure them
        // again against the cropped images.
        minCutY = 0f
        maxCutY = 0f
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_splicing_horizontal
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing or empty list leaves models empty, so initData adds no views.
        arguments?.getParcelableArrayList<MediaModel>("Models")?.let {
            if (it.isEmpty()) {
                return
            }
            models.addAll(it)
        }
    }

    override fun lazyInit() {
        super.lazyInit()
        // Posted to the view's queue so the minimum width is set after the current layout work.
        requireView().findViewById<RelativeLayout>(R.id.rl_splicing).post {
            fitMinimumWidth()
        }
    }
}
