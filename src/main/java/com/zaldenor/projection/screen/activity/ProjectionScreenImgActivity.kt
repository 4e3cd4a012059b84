/*
 * An image-casting editor screen that takes a list of media models from its starting intent and
 * shows them one at a time in an ImageView with a sticker layer on top. The user can add image and
 * text stickers, which are merged into a new saved file that replaces the current model's path.
 * The user can also pick an auto-play interval from a list. selectedModels, currentIndex,
 * selectedPlayIndex and textColor are the shared state that the click handlers and background
 * threads read and write. Before moving to another image or finishing, pending stickers must first
 * be applied or discarded through a dialog. After the interstitial ad is dismissed, the edited
 * list and the chosen interval position are passed to ProjectionScreenActivity.
 */
package com.zaldenor.projection.screen.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.ad.AdActivity
import com.zaldenor.projection.screen.adapter.BaseCheckPositionAdapter
import com.zaldenor.projection.screen.adapter.ColorAdapter
import com.zaldenor.projection.screen.adapter.StickerAdapter
import com.zaldenor.projection.screen.util.ImageUtil
import com.github.gzuliyujiang.colorpicker.ColorPicker
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.zero.magicshow.stickers.StickerHelper
import com.zero.magicshow.stickers.StickerView
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class ProjectionScreenImgActivity : AdActivity() {

    companion object {
        /**
         * Puts the models under the "Models" extra that init reads back; with a null context
         * nothing is started.
         */
        fun start(context: Context?, models: ArrayList<MediaModel>) {
            context?.startActivity<ProjectionScreenImgActivity>("Models" to models)
        }
    }

    /**
     * Registered in initImg during init, and launched from the first function tile.
     */
    private lateinit var mPickerMedia: ActivityResultLauncher<MediaPickerParameter>
    /**
     * Working list of images; applySticker rewrites a model's path in place, so the list handed on
     * at the end carries the edited files.
     */
    private val selectedModels = ArrayList<MediaModel>()
    /**
     * Index into selectedModels of the image being shown; the previous/next buttons are enabled so
     * that it stays within 0 until size - 1.
     */
    private var currentIndex = 0
    /**
     * Position checked in the auto-play list, starting at its first entry; it is forwarded
     * unchanged to ProjectionScreenActivity.
     */
    private var selectedPlayIndex = 0

    /**
     * Colour used for the preview text and for new text stickers.
     */
    private var textColor = Color.BLACK

    override fun getLayoutId(): Int = R.layout.activity_projection_screen_img

    /**
     * Leaves at once when the extra is missing or empty, so selectedModels[0] exists when setImage
     * first runs.
     */
    override fun init() {
        val models = intent.getParcelableArrayListExtra<MediaModel>("Models")
        if (models.isNullOrEmpty()) {
            finish()
            return
        }
        selectedModels.addAll(models)

        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("投图片")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        // The done button only shows the interstitial ad; finishing happens in onAdDismissed.
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(R.mipmap.ic_done, R.id.iv_done)
            .setOnClickListener { showInterstitialAd() }
        initView()
    }

    override fun onAdDismissed() {
        super.onAdDismissed()
        // Posting defers finishEditing to a later pass of the main loop instead of running it
        // inside the dismissal callback.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            finishEditing()
        }
    }


    private fun initView() {
        // Previous starts disabled because currentIndex begins at 0.
        findViewById<QMUIAlphaImageButton>(R.id.qib_up).isEnabled = false
        findViewById<QMUIAlphaImageButton>(R.id.qib_up).setOnClickListener {
            // Pending stickers block navigation: the dialog either discards or merges them, and
            // the user then presses again to move.
            if (!findViewById<StickerView>(R.id.sticker_view).hasNoSticker()) {
                applySticker()
                return@setOnClickListener
            }
            currentIndex--
            setImage()
            // Example: with 3 images, going back from index 1 reaches 0, which disables previous
            // and enables next.
            findViewById<QMUIAlphaImageButton>(R.id.qib_up).isEnabled = currentIndex != 0
            findViewById<QMUIAlphaImageButton>(R.id.qib_next).isEnabled = true
        }
        // Next is only usable when there is a second image.
        findViewById<QMUIAlphaImageButton>(R.id.qib_next).isEnabled = selectedModels.size > 1
        findViewById<QMUIAlphaImageButton>(R.id.qib_next).setOnClickListener {
            if (!findViewById<StickerView>(R.id.sticker_view).hasNoSticker()) {
                applySticker()
                return@setOnClickListener
            }
            currentIndex++
            setImage()
            findViewById<QMUIAlphaImageButton>(R.id.qib_up).isEnabled = true
            // Example: with 3 images, moving from index 1 to 2 gives 2 < 2, which is false, so
            // next turns off.
            findViewById<QMUIAlphaImageButton>(R.id.qib_next).isEnabled =
                currentIndex < selectedModels.size - 1
        }

        setImage()

        // Switches between the editing-tools grid and the auto-play grid; only one of them is
        // visible at a time.
        findViewById<RadioGroup>(R.id.rg_projection_screen).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_img -> {
                    findViewById<RecyclerView>(R.id.recycler_play).visibility =
                        View.GONE
                    findViewById<RecyclerView>(R.id.recycler_img).visibility = View.VISIBLE
                }
                R.id.rb_play -> {
                    findViewById<RecyclerView>(R.id.recycler_play).visibility =
                        View.VISIBLE
                    findViewById<RecyclerView>(R.id.recycler_img).visibility =
                        View.GONE
                }
            }
        }

        initPlay()
        initImg()
    }

    /**
     * Uses the same sticker guard as navigation; after the dialog the user has to press done
     * again, because this returns without starting the next screen.
     */
    private fun finishEditing() {
        if (!findViewById<StickerView>(R.id.sticker_view).hasNoSticker()) {
            applySticker()
            return
        }
        ProjectionScreenActivity.startImages(context, selectedModels, selectedPlayIndex)
        finish()
    }

    /**
     * Decodes the full file off the main thread while a non-cancelable loading dialog blocks
     * input; BitmapFactory.decodeFile returns null when the file can't be decoded.
     */
    private fun setImage() {
        showLoadingDialogNotCancelable("")
        thread {
            val bitmap = BitmapFactory.decodeFile(selectedModels[currentIndex].path)
            runOnUiThread {
                dismissLoading()
                findViewById<ImageView>(R.id.iv_image).setImageBitmap(bitmap)
                // A file that can't be decoded leaves the view empty, with nothing to fit.
                if (bitmap == null) return@runOnUiThread
                // Fit the image and the sticker layer into the editor, keeping the image's aspect ratio
                findViewById<FrameLayout>(R.id.fl_picture_editor).post {
                    // Runs inside a post on the editor so that its width and height are already
                    // measured.
                    val params = findViewById<ImageView>(R.id.iv_image).layoutParams
                    val width = bitmap.width
                    val height = bitmap.height
                    val widthDivideHeight = width.toFloat() / height
                    val editorWidthDivideHeight =
                        findViewById<FrameLayout>(R.id.fl_picture_editor).width.toFloat() / findViewById<FrameLayout>(
                            R.id.fl_picture_editor
                        ).height
                    // Example of a wider image: a 4000x2000 bitmap (ratio 2.0) in a 1080x1500
                    // editor (ratio 0.72) becomes 1080x540. Example of a taller image: 1000x2000
                    // (ratio 0.5) becomes 750x1500.
                    if (widthDivideHeight > editorWidthDivideHeight) {
                        params.width =
                            findViewById<FrameLayout>(R.id.fl_picture_editor).width
                        params.height =
                            (findViewById<FrameLayout>(R.id.fl_picture_editor).width / widthDivideHeight).toInt()
                    } else {
                        params.width =
                            (findViewById<FrameLayout>(R.id.fl_picture_editor).height * widthDivideHeight).toInt()
                        params.height =
                            findViewById<FrameLayout>(R.id.fl_picture_editor).height
                    }
                    findViewById<ImageView>(R.id.iv_image).layoutParams = params
                    // The sticker layer gets the same box as the image, so its createBitmap output
                    // lines up with the ImageView snapshot when applySticker merges them.
                    val stickerViewParams = findViewById<StickerView>(R.id.sticker_view).layoutParams
                    stickerViewParams.width = params.width
                    stickerViewParams.height = params.height
                    findViewById<StickerView>(R.id.sticker_view).layoutParams = stickerViewParams
                }
            }
        }
    }

    /**
     * Slides the panel up from the bottom over 200 ms and does nothing if it is already visible.
     */
    private fun showView(view: View) {
        if (view.visibility == View.VISIBLE) {
            return
        }
        QMUIViewHelper.slideIn(
            view,
            200,
            null,
            true,
            QMUIDirection.BOTTOM_TO_TOP
        )
    }

    /**
     * Mirror of showView: slides a visible panel down over 200 ms and ignores a panel that is
     * already hidden.
     */
    private fun hideView(view: View) {
        if (view.visibility != View.VISIBLE) {
            return
        }
        QMUIViewHelper.slideOut(
            view,
            200,
            null,
            true,
            QMUIDirection.TOP_TO_BOTTOM
        )
    }

    /**
     * The cancel action throws away every sticker. The confirm action snapshots the ImageView at
     * its displayed size, overlays the sticker bitmap, saves the result and points the current
     * model at the new file.
     */
    private fun applySticker() {
        QMUIDialog.MessageDialogBuilder(this).run {
            setMessage("是否应用当前修改？")
            addAction("取消") { dialog, _ ->
                dialog.dismiss()
                findViewById<StickerView>(R.id.sticker_view).removeAllStickers()
            }
            addAction("确定") { dialog, _ ->
                showLoadingDialogNotCancelable("")
                dialog.dismiss()
                // The sticker view stays locked while the snapshot is taken and is unlocked again
                // on the main thread afterwards.
                findViewById<StickerView>(R.id.sticker_view).setLocked(true)
                // Merge the sticker layer into the image and store it as the current model's file
                thread {
                    val bitmap =
                        ImageUtil.viewToBitmap(findViewById<ImageView>(R.id.iv_image))
                    val bitmapWithSticker =
                        ImageUtil.merge(
                            bitmap,
                            findViewById<StickerView>(R.id.sticker_view).createBitmap()
                        )
                    val path = ImageUtil.saveBitmap(context, bitmapWithSticker)
                    val model = selectedModels[currentIndex]
                    // The model is changed in place, so setImage and ProjectionScreenActivity will
                    // both read the merged file.
                    model.path = path
                    runOnUiThread {
                        dismissLoading()
                        findViewById<StickerView>(R.id.sticker_view).setLocked(false)
                        findViewById<StickerView>(R.id.sticker_view).removeAllStickers()
                        // Shows the merged bitmap directly instead of decoding the saved file
                        // again.
                        findViewById<ImageView>(R.id.iv_image).setImageBitmap(bitmapWithSticker)
                    }
                }
            }
            show()
        }
    }

    private fun initImg() {
        // A completed pick replaces the whole list and goes back to the first image; a result
        // without isPicker leaves everything as it was.
        mPickerMedia = registerForActivityResult(MediaPickerContract()) {
            if (it.isPicker) {
                selectedModels.clear()
                selectedModels.addAll(it.data)
                findViewById<QMUIAlphaImageButton>(R.id.qib_up).isEnabled = false
                findViewById<QMUIAlphaImageButton>(R.id.qib_next).isEnabled =
                    selectedModels.size > 1
                currentIndex = 0
                setImage()
            }
        }
        // The order of these tiles must match the positions 0, 1 and 2 handled in the click
        // listener below.
        val array = arrayListOf(
            R.mipmap.multimedia_add_pictures,
            R.mipmap.multimedia_add_stickers,
            R.mipmap.multimedia_add_text
        )
        val imgAdapter = object :
            BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_rv_fun_list, array) {
            override fun convert(holder: BaseViewHolder, item: Int) {
                holder.setImageResource(R.id.iv_fun_image, item)
            }
        }
        imgAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                // Allows up to 20 images and preselects the current list.
                0 -> mPickerMedia.launch(
                    MediaPickerParameter()
                        .max(20)
                        .pickerData(selectedModels)
                )

                1 -> {
                    // Hides the keyboard so it doesn't cover the sticker panel sliding up.
                    QMUIKeyboardHelper.hideKeyboard(findViewById(R.id.et_text))
                    showView(findViewById(R.id.cl_sticker))
                }

                2 -> {
                    QMUIKeyboardHelper.hideKeyboard(findViewById(R.id.et_text))
                    showView(findViewById(R.id.cl_text))
                }
            }
        }

        findViewById<RecyclerView>(R.id.recycler_img).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.recycler_img).adapter = imgAdapter
        setupStickerList()
        initTextEditor()
    }

    /**
     * Six interval labels; checkedPosition starts at 0, which matches the initial
     * selectedPlayIndex.
     */
    private fun initPlay() {
        val array = arrayListOf(
            "关闭",
            "3S",
            "5S",
            "8S",
            "10S",
            "15S"
        )
        val playAdapter =
            object :
                BaseCheckPositionAdapter<String, BaseViewHolder>(R.layout.item_rv_auto_play, array) {
                override fun convert(holder: BaseViewHolder, item: String) {
                    val text = holder.getView<TextView>(R.id.tv_auto_play)
                    text.text = item
                    // Looks up the position by item, which works because all the labels differ;
                    // the checked cell is drawn white on blue.
                    if (getItemPosition(item) == checkedPosition) {
                        text.setTextColor(Color.WHITE)
                        text.setBackgroundResource(R.drawable.activity_top_select_history_blue)
                    } else {
                        text.setTextColor(Color.BLACK)
                        text.setBackgroundResource(R.drawable.activity_top_select_history_white)
                    }
                }
            }.apply {
                checkedPosition = 0
            }
        // selectedPlayIndex only follows when setCheckedPosition reports a change; change
        // animations are turned off just below, so rebinding the checked cells doesn't cross-fade.
        playAdapter.setOnItemClickListener { _, _, position ->
            if (playAdapter.setCheckedPosition(position)) {
                selectedPlayIndex = position
            }
        }
        (findViewById<RecyclerView>(R.id.recycler_play).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        findViewById<RecyclerView>(R.id.recycler_play).layoutManager =
            GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.recycler_play).adapter = playAdapter
    }

    /**
     * Both buttons only hide the panel; stickers that are already added stay on the sticker view
     * until they are applied or discarded.
     */
    private fun setupStickerList() {

        findViewById<QMUIAlphaImageButton>(R.id.qib_sticker_close).setOnClickListener {
            hideView(findViewById(R.id.cl_sticker))
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_sticker_sure).setOnClickListener {
            hideView(findViewById(R.id.cl_sticker))
        }

        val adapter = StickerAdapter()
        // Each tap adds another image sticker built from the item's iconB.
        adapter.setOnItemClickListener { _, _, position -> StickerHelper.addImageSticker(findViewById(R.id.sticker_view), adapter.getItem(position).iconB) }

        findViewById<RecyclerView>(R.id.recycler_sticker).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.recycler_sticker).adapter = adapter
    }

    /**
     * Wires up the text panel: a live preview in tv_text, the colour choice and the opacity, which
     * together feed addTextSticker.
     */
    private fun initTextEditor() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_text_close).setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(findViewById(R.id.et_text))
            hideView(findViewById(R.id.cl_text))
        }

        findViewById<QMUIAlphaImageButton>(R.id.qib_text_sure).setOnClickListener {
            val text = findViewById<EditText>(R.id.et_text).text.toString()
            // Empty input is rejected, and the field's hint is shown as the toast message.
            if (text.isEmpty()) {
                showInfoToast(
                    findViewById<QMUITopBarLayout>(R.id.topBar),
                    findViewById<EditText>(R.id.et_text).hint.toString()
                )
                return@setOnClickListener
            }

            QMUIKeyboardHelper.hideKeyboard(findViewById(R.id.et_text))
            hideView(findViewById(R.id.cl_text))
            // The alpha passed on is 55 plus the SeekBar progress, the same offset the preview
            // uses below: progress 0 gives 55 and progress 200 gives 255.
            StickerHelper.addTextSticker(
                findViewById(R.id.sticker_view),
                text,
                textColor,
                55 + findViewById<SeekBar>(R.id.sb_opacity).progress
            )
        }

        findViewById<EditText>(R.id.et_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Mirrors the typed text into the preview after every edit.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_text).text = findViewById<EditText>(R.id.et_text).text
            }
        })

        val colorAdapter = ColorAdapter()
        colorAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            if (position == colorAdapter.itemCount - 1) {
                ColorPicker(activity).also { picker ->
                    picker.setInitColor(textColor)
                    picker.setOnColorPickListener { color: Int ->
                        if (textColor != color) {
                            textColor = color
                            findViewById<TextView>(R.id.tv_text).setTextColor(textColor)
                            colorAdapter.setCheckedPosition(position)
                        }
                    }
                }.show()
            } else {
                // The colour is only updated when the adapter reports that the checked cell has
                // changed.
                if (colorAdapter.setCheckedPosition(position)) {
                    textColor = colorAdapter.getItem(position)
                    findViewById<TextView>(R.id.tv_text).setTextColor(textColor)
                }
            }
        }
        (findViewById<RecyclerView>(R.id.recycler_color).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        findViewById<RecyclerView>(R.id.recycler_color).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_color).adapter = colorAdapter

        findViewById<SeekBar>(R.id.sb_opacity).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Example: progress 100 gives 155 / 255 ≈ 0.61, shown as 60% because toInt
                // truncates.
                val alpha = (progress + 55f) / 255
                findViewById<TextView>(R.id.tv_opacity).text =
                    "不透明度：${(alpha * 100).toInt()}%"
                findViewById<TextView>(R.id.tv_text).alpha = alpha
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }
}
