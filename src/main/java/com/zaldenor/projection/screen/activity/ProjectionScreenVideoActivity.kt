/*
 * Lets the user preview a picked video, overlay image and text stickers, trim it, choose mute, and
 * then hand the result to ProjectionScreenActivity. The MediaModel arrives as the "Model" intent
 * extra, which init reads before any view setup. Tapping the right top-bar button shows an
 * interstitial ad, and processing starts only in onAdDismissed. processAndFinish then takes one of
 * three paths: it reuses the original file when there are no stickers and no trim, it clips alone,
 * or it goes through applySticker to render the overlay. The last two both end in exportVideo,
 * which writes a new file, repoints mModel at it and finishes.
 */
package com.zaldenor.projection.screen.activity

import VideoHandle.EpDraw
import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.doris.media.picker.model.MediaModel
import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.ad.AdActivity
import com.zaldenor.projection.screen.adapter.ColorAdapter
import com.zaldenor.projection.screen.adapter.StickerAdapter
import com.zaldenor.projection.screen.util.FileNameUtil
import com.zaldenor.projection.screen.util.ImageUtil
import com.github.gzuliyujiang.colorpicker.ColorPicker
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.zero.magicshow.stickers.StickerHelper

import kotlinx.android.synthetic.main.activity_projection_screen_video.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread
import kotlin.math.abs

/**
 * Screen state lives in mModel, textColor, the mute button's selected flag and the crop bar's
 * slider positions, which processAndFinish and exportVideo read at the end.
 */
class ProjectionScreenVideoActivity : AdActivity() {

    /**
     * Assigned in init before initView runs; after a successful export its path and name point to
     * the exported file.
     */
    private lateinit var mModel: MediaModel
    /**
     * Colour used for the text preview, for new text stickers and as the colour picker's starting
     * value.
     */
    private var textColor = Color.BLACK

    override fun init() {
        // Without a "Model" extra the activity closes at once and no views are set up.
        val model = intent.getParcelableExtra<MediaModel>("Model") ?: return finish()
        mModel = model
        topBar.setTitle("投视频")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // Processing is not started here; it follows from onAdDismissed once the ad closes.
        topBar.addRightImageButton(2131558437, 2131231799).setOnClickListener {
            showInterstitialAd()
        }
        initView()
    }

    // 广告关闭后处理视频
    override fun onAdDismissed() {
        super.onAdDismissed()
        // Posted so that processing runs after the dismiss callback has returned.
        topBar.post { processAndFinish() }
    }

    override fun getLayoutId() = R.layout.activity_projection_screen_video

    private fun initView() {
        // 适配视频比例
        fl_video_editor.post { fitVideoToContainer(mModel.width, mModel.height) }
        // 播放视频
        var player: MediaPlayer? = null
        video_view.setVideoPath(mModel.path)
        video_view.start()
        // The prepared player is kept in the local player var, which the mute click reads when
        // tapped, so muting does nothing until preparation completes.
        video_view.setOnPreparedListener {
            onVideoPrepared(it).also { p -> player = p }
        }
        // 播放控制按钮
        qib_play.setOnClickListener { togglePlayback(it) }
        // 初始化视频裁剪栏
        video_crop_seek_bar.setVideoUri(Uri.parse(mModel.path))
        video_crop_seek_bar.setCropMaxInterval(mModel.duration)
        qib_crop.setOnClickListener { toggleCropBar(it) }
        // 贴图和文字按钮
        qib_stickers.setOnClickListener { showStickerPanel(it) }
        qib_text.setOnClickListener { showTextPanel(it) }
        // 静音按钮
        qib_mute.setOnClickListener { toggleMute(player, it) }
        // 初始化贴图、文字面板
        initStickerPanel()
        initTextPanel()
    }

    // ==================== 播放控制 ====================


    private fun onVideoPrepared(player: MediaPlayer): MediaPlayer {
        player.start()
        // Looping keeps the preview playing continuously while the user edits.
        player.isLooping = true
        return player
    }

    private fun togglePlayback(view: View) {
        if (video_view.isPlaying) {
            video_view.pause()
            // The icon swap keeps the button in step with the paused or playing state.
            qib_play.setImageResource(2131558436)
        } else {
            video_view.start()
            qib_play.setImageResource(2131558435)
        }
    }

    private fun onTextSureClick(view: View) {
        val text = et_text.text.toString()
        // Empty input shows the field's hint as the toast message and adds no sticker.
        if (text.isEmpty()) return showInfoToast(topBar, et_text.hint.toString())
        QMUIKeyboardHelper.hideKeyboard(et_text) // 隐藏键盘
        cl_text.slideOut() // 收起文字面板
        // 设置贴图
        StickerHelper.addTextSticker(sticker_view, text, textColor, sb_opacity.progress + 55)
    }

    private fun toggleCropBar(view: View) {
        video_crop_seek_bar.visibility =
            if (video_crop_seek_bar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun showStickerPanel(view: View) {
        QMUIKeyboardHelper.hideKeyboard(et_text)
        cl_sticker.slideIn()
    }

    private fun showTextPanel(view: View) {
        QMUIKeyboardHelper.hideKeyboard(et_text)
        cl_text.slideIn()
    }

    private fun toggleMute(player: MediaPlayer?, view: View) {
        // Null until onVideoPrepared has run, so early taps are ignored.
        player ?: return
        // The selected flag is the mute state that is passed on to ProjectionScreenActivity after
        // processing.
        qib_mute.isSelected = if (qib_mute.isSelected) {
            showErrorToast(topBar, "取消静音")
            player.setVolume(1f, 1f)
            false
        } else {
            showErrorToast(topBar, "已静音")
            player.setVolume(0f, 0f)
            true
        }
    }

    private fun processAndFinish() {
        // 暂停播放
        if (video_view.isPlaying) qib_play.callOnClick()
        // 收起面板
        cl_sticker.slideOut()
        cl_text.slideOut()
        showLoadingDialogNotCancelable("正在处理视频")
        // When hasNoSticker() returns true, the overlay step is skipped and only cropping is considered.
        // Otherwise applySticker draws the overlay and does the same crop check itself.
        if (sticker_view.hasNoSticker()) {
            // 未裁剪时直接使用原视频
            if (
                video_crop_seek_bar.leftSlideSecond <= 0
                && abs(video_crop_seek_bar.rightSlideSecond - video_view.duration) <= 10
            ) {
                dismissLoading()
                ProjectionScreenActivity
                    .startVideo(context, mModel, qib_mute.isSelected)
                finish()
            } else {
                val video = EpVideo(mModel.path)
                // EpVideo.clip takes a start and a length in seconds. For example, sliders at 2000
                // and 8000 give start 2.0 and length 6.0.
                val start = video_crop_seek_bar.leftSlideSecond / 1000f
                val length = video_crop_seek_bar.rightSlideSecond / 1000f - start
                video.clip(start, length)
                exportVideo(video)
            }
        } else applySticker() // 添加贴图和文字，然后调用 exportVideo()
    }

    private fun View.slideOut() {
        // The visibility check keeps a hidden panel from animating out a second time.
        if (this.visibility == View.VISIBLE) {
            QMUIViewHelper.slideOut(this, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
        }
    }

    private fun View.slideIn() {
        // An already visible panel is left alone, so repeated taps do not restart the animation.
        if (this.visibility == View.VISIBLE) return
        QMUIViewHelper.slideIn(this, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }


    // ==================== 适配视频比例 ====================

    private fun fitVideoToContainer(videoWidth: Int, videoHeight: Int) {
        val videoLayoutParams = video_view.layoutParams
        // The view is letterboxed to fit. For example, a 1920x1080 video (ratio 1.78) in a
        // 1080x1500 container (ratio 0.72) is wider, so it gets width 1080 and height 1080/1.78 ≈
        // 607. Taller videos fill the height instead. Called through post so the container already
        // has its measured size.
        val videoRatio = videoWidth.toFloat() / videoHeight
        val containerRatio = fl_video_editor.width.toFloat() / fl_video_editor.height
        if (videoRatio > containerRatio) {
            videoLayoutParams.width = fl_video_editor.width
            videoLayoutParams.height = (fl_video_editor.width / videoRatio).toInt()
        } else {
            videoLayoutParams.width =
                (videoRatio * fl_video_editor.height).toInt()
            videoLayoutParams.height = fl_video_editor.height
        }
        video_view.layoutParams = videoLayoutParams
        // 贴图、文字和视频的大小要一样
        val stickerLayoutParams = sticker_view.layoutParams
        // Matching sizes mean the sticker layer's bitmap covers exactly the video frame when it is
        // scaled to the video resolution.
        stickerLayoutParams.width = videoLayoutParams.width
        stickerLayoutParams.height = videoLayoutParams.height
        sticker_view.layoutParams = stickerLayoutParams
    }

    private fun applySticker() {
        // Locked while the overlay is being captured, then unlocked on the UI thread before export
        // begins.
        sticker_view.setLocked(true)
        // 在子线程中生成贴图图片
        thread {
            // The on-screen overlay is scaled to the video's own width and height so it can be
            // drawn at 0,0 across the full frame.
            val bitmap = Bitmap.createScaledBitmap(
                sticker_view.createBitmap(), mModel.width, mModel.height, true
            )
            val path = ImageUtil.saveBitmap(context, bitmap)
            runOnUiThread {
                sticker_view.setLocked(false)
                val video = EpVideo(mModel.path)
                video.addDraw(
                    EpDraw(
                        path, 0, 0,
                        mModel.width.toFloat(),
                        mModel.height.toFloat(),
                        false
                    )
                )
                // 判定是否需要裁剪
                if (video_crop_seek_bar.leftSlideSecond > 0
                    || abs(video_crop_seek_bar.rightSlideSecond - video_view.duration) > 10
                ) {
                    val start = video_crop_seek_bar.leftSlideSecond / 1000f
                    val end = video_crop_seek_bar.rightSlideSecond / 1000f
                    video.clip(start, end - start)

                }
                exportVideo(video)
            }
        }
    }

    private fun exportVideo(video: EpVideo) {
        // 输出视频路径
        val name = FileNameUtil.getFileName() + ".mp4"
        // The file name comes from FileNameUtil with an .mp4 suffix, placed under the app's
        // videoPath2 directory.
        val path = App.getInstance().videoPath2 + "/" + name
        // 保存视频
        EpEditor.exec(video, EpEditor.OutputOption(path), object : OnEditorListener {
            // On failure the loading dialog closes and the user stays on this screen with the
            // original mModel unchanged.
            override fun onFailure() = runOnUiThread {
                dismissLoading()
                showInfoToast(topBar, "视频编辑失败")
            }

            override fun onProgress(progress: Float) {}
            override fun onSuccess() {
                runOnUiThread {
                    dismissLoading()
                    // 更新数据
                    mModel.path = path
                    mModel.name = name
                    // 退出
                    ProjectionScreenActivity
                        .startVideo(context, mModel, qib_mute.isSelected)
                    finish()
                }
            }
        })
    }

    private fun initStickerPanel() {
        qib_sticker_close.setOnClickListener { cl_sticker.slideOut() }
        qib_sticker_sure.setOnClickListener { cl_sticker.slideOut() }
        // 贴图列表
        val adapter = StickerAdapter()
        // Each tap adds another image sticker; nothing prevents duplicates.
        adapter.setOnItemClickListener { _, _, position ->
            StickerHelper.addImageSticker(sticker_view, adapter.getItem(position).iconB)
        }
        // Five columns per row.
        recycler_sticker.layoutManager = GridLayoutManager(this, 5)
        recycler_sticker.adapter = adapter
    }

    private fun initTextPanel() {
        qib_text_close.setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(et_text)
            cl_text.slideOut()
        }
        qib_text_sure.setOnClickListener { onTextSureClick(it) }
        // 输入内容变化时同步到 tv_text
        et_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Copies the field's full text into the preview label after every edit.
                tv_text.text = et_text.text
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        val colorAdapter = ColorAdapter()
        // 初始化调色板
        colorAdapter.setOnItemClickListener { _, _, position ->
            // 如果点击的是最后一项，那么就显示调色板
            if (position == colorAdapter.itemCount - 1) ColorPicker(activity).apply {
                // 进入调色板之前回显上次选中的颜色
                setInitColor(textColor)
                // textColor is read when a colour is picked, so choosing the current colour again
                // changes nothing.
                setOnColorPickListener { onColorPicked(textColor, position, colorAdapter, it) }
                show()
            } else if (colorAdapter.setCheckedPosition(position)) {
                textColor = colorAdapter.getItem(position)
                tv_text.setTextColor(textColor)
            }
        }
        // 关闭 recyclerColor 的刷新动画
        (recycler_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_color.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recycler_color.adapter = colorAdapter
        // 初始化调整透明度的 SeekBar
        sb_opacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The offset keeps the text from being fully transparent. Progress 0 gives 55/255
                // ≈ 0.21 and shows 21%, while progress 200 gives 255/255 and shows 100%.
                val alpha = (progress + 55f) / 255
                tv_opacity.text = "不透明度：" + (alpha * 100).toInt() + "%"
                tv_text.alpha = alpha
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun onColorPicked(
        originalColor: Int,
        position: Int,
        adapter: ColorAdapter,
        color: Int
    ) {
        // Only a different colour updates textColor and the preview, and it marks the picker item
        // as checked.
        if (originalColor != color) {
            textColor = color
            tv_text.setTextColor(textColor)
            adapter.setCheckedPosition(position)
        }
    }

    companion object {
        fun start(context: Context?, model: MediaModel) {
            // A null context is ignored, and the model goes under the "Model" key that init reads.
            context ?: return
            context.startActivity<ProjectionScreenVideoActivity>("Model" to model)
        }
    }
}
