/*
 * Casts a picked set of images, one video or one audio file to a screen through the app-wide
 * screenManager, showing a local preview with play and mute controls. The companion launcher puts
 * the media and a type code (1 images, 2 video, 3 audio) into the intent; init reads that code,
 * fills the fields and calls one matching cast method. Each cast method builds a MediaInfo with
 * the path in plain and Base64 form and passes it to setMediaInfo before startCast, whose
 * callbacks set the shared flags: prepared unlocks the play button and the exit prompt, and
 * playing drives the play/pause toggle. For a slideshow, each successful cast advances index and
 * posts showNextImage on topBar, and a successful stop on exit removes that pending post.
 */
package com.zaldenor.projection.screen.activity

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.WindowManager

import com.bumptech.glide.Glide
import com.doris.media.picker.model.MediaModel
import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.ad.AdActivity
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.cytavan.lib.screening.bean.MediaInfo
import com.cytavan.lib.screening.listener.ControlCallback

import kotlinx.android.synthetic.main.activity_screen_projection.*

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.support.model.PositionInfo
import org.jetbrains.anko.startActivity

@Suppress("DEPRECATION")
class ProjectionScreenActivity : AdActivity() {

    /**
     * Each entry point returns without starting anything when the context is null; the extra keys
     * here must match the ones init reads, and "Type" selects the branch there.
     */
    companion object Launcher {

        /**
         * play is the slideshow option that computeDelay maps to a pause, for example 2 gives 5000
         * ms between images; 0 or any value outside 1 to 5 casts only the first image.
         */
        fun startImages(context: Context?, models: ArrayList<MediaModel>, play: Int) {
            context ?: return
            context.startActivity<ProjectionScreenActivity>("Models" to models, "Type" to 1, "Play" to play)
        }

        /**
         * When mute is true, the mute command is sent only after the cast has succeeded.
         */
        fun startVideo(context: Context?, model: MediaModel, mute: Boolean) {
            context ?: return
            context.startActivity<ProjectionScreenActivity>("Model" to model, "Type" to 2, "Mute" to mute)
        }

        /**
         * No "Mute" extra is sent, so an audio cast always starts with muted false.
         */
        fun startAudio(context: Context?, model: MediaModel) {
            context ?: return
            context.startActivity<ProjectionScreenActivity>("Model" to model, "Type" to 3)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_screen_projection
    }

    /**
     * Used only for type 1; index points into it.
     */
    private var models: ArrayList<MediaModel> = arrayListOf()
    private var model: MediaModel? = null
    private var playOption: Int = 0
    /**
     * Zero means no auto-advance, which is also the value for any unknown option.
     */
    private var delayMillis: Long = 0
    private var type: Int = 0
    /**
     * Position of the image cast next; onSuccess moves it forward before posting the next cast,
     * wrapping to 0 after the last image.
     */
    private var index: Int = 0
    /**
     * Set locally when a play or pause command is sent, without waiting for the device's reply.
     */
    private var playing: Boolean = false
    /**
     * Becomes true after the first successful startCast; it gates the play button and decides
     * whether back shows the exit prompt.
     */
    private var prepared: Boolean = false
    private var muted: Boolean = false
    /**
     * A single stored instance, so topBar.removeCallbacks in handleBackPressed can find and cancel
     * the pending slide; a fresh lambda per post could not be removed.
     */
    private val showNextImage = Runnable { castImages() }

    /**
     * An early return in any branch leaves the screen up with no cast started and prepared still
     * false, so back then leaves directly.
     */
    override fun init() {
        // Keeps the phone display awake for as long as this screen is in front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        topBar.addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        // A missing extra gives 0, which matches no branch: the title stays unset and nothing is
        // cast.
        type = intent.getIntExtra("Type", 0)
        when (type) {
            1 -> {
                topBar.setTitle("投图片")
                models = intent.getParcelableArrayListExtra("Models") ?: arrayListOf()
                // Returns before the loading dialog is shown, so an empty list leaves nothing to
                // dismiss.
                if (models.isEmpty()) {
                    return
                }
                playOption = intent.getIntExtra("Play", 0)
                showLoadingDialog("正在准备投屏")
                // Must run before castImages, because the first onSuccess reads delayMillis to
                // decide whether to schedule the next image.
                computeDelay()
                castImages()
            }
            2 -> {
                topBar.setTitle("投视频")
                // A missing model ends init here, so castVideo and castAudio can rely on model
                // being non-null.
                model = intent.getParcelableExtra("Model") ?: return
                muted = intent.getBooleanExtra("Mute", false)
                showLoadingDialog("正在准备投屏")
                castVideo()
            }
            3 -> {
                topBar.setTitle("投音频")
                model = intent.getParcelableExtra("Model") ?: return
                showLoadingDialog("正在准备投屏")
                castAudio()
            }
        }
    }

    // Maps the chosen slideshow option to the delay between images; 0 disables auto-advance.
    private fun computeDelay() {
        delayMillis = when (playOption) {
            1 -> 3000
            2 -> 5000
            3 -> 8000
            4 -> 10000
            5 -> 15000
            else -> 0
        }
    }

    /**
     * Reads models[index]; an index outside the list throws inside the try and is only printed.
     * With three images and a 3000 ms delay, it casts image 0, sets index to 1 on success, casts
     * image 1 three seconds later, and after image 2 wraps back to 0, repeating setMediaInfo and
     * startCast each time.
     */
    private fun castImages() {
        try {
            val path = models[index].path
            Glide.with(activity).load(path).into(iv_image)
            val info = MediaInfo()
            // For an empty path the MediaInfo gets neither the encoded nor the plain path, only
            // name and type.
            if (!TextUtils.isEmpty(path)) {
                // NO_WRAP keeps the encoding on one line with no trailing newline; for example
                // "abc" becomes "YWJj".
                val encodeData: String = Base64.encodeToString(path.toByteArray(), Base64.NO_WRAP)
                info.setEncodedPath(encodeData)
                info.setPath(path)
            }
            info.setName(models[index].name)
            // Passes on the same type code the launcher put in the intent, here 1.
            info.setType(type)
            App.getInstance().screenManager.setMediaInfo(info)
            App.getInstance().screenManager.startCast(object : ControlCallback {
                override fun onReceived(action: ActionInvocation<*>?, vararg extra: Any?) {
                    println("onReceived: $extra")
                }

                // Calls finish before dismissLoading, so the activity closes and the dialog is
                // cleared in the same callback.
                override fun onFailure(action: ActionInvocation<*>?, code: Int, message: String?) {
                    showInfoToast(topBar, "投屏错误，请重试")
                    finish()
                    dismissLoading()
                }

                override fun onSuccess(action: ActionInvocation<*>?) {
                    dismissLoading()
                    prepared = true
                    // Slideshow: move to the next image (wrapping around) and cast it after the delay.
                    if (type == 1 && delayMillis > 0) {
                        // For a list of size 3, index 2 becomes 0 and any other index becomes
                        // index plus one.
                        index = if (index == models.size - 1) {
                            0
                        } else {
                            index + 1
                        }
                        // Posted on topBar because handleBackPressed removes it through topBar;
                        // removing through another view would not cancel it.
                        topBar.postDelayed(showNextImage, delayMillis)
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the control bar, loads a preview from the video path, starts the cast and wires play
     * and mute to screenManager commands.
     */
    private fun castVideo() {
        try {
            cl_video_controller.visibility = View.VISIBLE
            val path = model!!.path
            Glide.with(activity).load(path).into(iv_image)
            val info = MediaInfo()
            if (!TextUtils.isEmpty(path)) {
                val encodeData: String = Base64.encodeToString(path.toByteArray(), Base64.NO_WRAP)
                info.setEncodedPath(encodeData)
                info.setPath(path)
            }
            info.setName(model!!.name)
            info.setType(type)
            App.getInstance().screenManager.setMediaInfo(info)
            App.getInstance().screenManager.startCast(object : ControlCallback {
                override fun onReceived(action: ActionInvocation<*>?, vararg extra: Any?) {
                    println("onReceived: $extra")
                }

                override fun onFailure(action: ActionInvocation<*>?, code: Int, message: String?) {
                    showInfoToast(topBar, "投屏错误，请重试")
                    finish()
                    dismissLoading()
                }

                // Setting playing here means the first tap on the play button sends pause.
                override fun onSuccess(action: ActionInvocation<*>?) {
                    dismissLoading()
                    prepared = true
                    playing = true
                    // Applies the mute chosen at launch once the cast is running; its result goes
                    // to EmptyListener and is not checked.
                    if (muted) {
                        showErrorToast(topBar, "已静音播放")
                        App.getInstance().screenManager.setMute(muted,EmptyListener())
                    }
                    // Three seconds after success, asks the device once for the playback position;
                    // the result is only printed.
                    qib_play.postDelayed({
                        App.getInstance().screenManager.getPositionInfo(object : ControlCallback {
                            override fun onReceived(action: ActionInvocation<*>?, vararg extra: Any?) {
                                // The position arrives as the first vararg; an empty call or
                                // another type is skipped.
                                if (extra.isEmpty()) {
                                    return
                                }
                                val positionInfo = extra[0]
                                if (positionInfo is PositionInfo) {
                                    println(positionInfo.toString())
                                }
                            }

                            override fun onFailure(action: ActionInvocation<*>?, code: Int, message: String?) {
                            }

                            override fun onSuccess(action: ActionInvocation<*>?) {
                            }
                        })
                    }, 3000)
                }
            })
            // The listeners are attached right after startCast is sent, before its reply; taps
            // until prepared becomes true do nothing.
            qib_play.setOnClickListener {
                if (!prepared) {
                    return@setOnClickListener
                }
                // The icon shows the action the next tap will send: ic_play after pausing,
                // ic_pause after playing.
                if (playing) {
                    playing = false
                    qib_play.setImageResource(R.drawable.ic_play)
                    App.getInstance().screenManager.pause(object : ControlCallback {
                        override fun onReceived(action: ActionInvocation<*>?, vararg extra: Any?) {
                        }

                        override fun onFailure(action: ActionInvocation<*>?, code: Int, message: String?) {
                        }

                        override fun onSuccess(action: ActionInvocation<*>?) {
                        }
                    })
                } else {
                    playing = true
                    qib_play.setImageResource(R.drawable.ic_pause)
                    App.getInstance().screenManager.play(object : ControlCallback {
                        override fun onReceived(action: ActionInvocation<*>?, vararg extra: Any?) {
                        }

                        override fun onFailure(action: ActionInvocation<*>?, code: Int, message: String?) {
                        }

                        override fun onSuccess(action: ActionInvocation<*>?) {
                        }
                    })
                }
            }
            // Not gated by prepared, so this tap sends setMute even before the cast has succeeded.
            qib_mute.setOnClickListener {
                if (muted) {
                    muted = false
                    showInfoToast(topBar, "取消静音")
                } else {
                    muted = true
                    showInfoToast(topBar, "已静音")
                }
                // Sends the new absolute state rather than a toggle, so the device follows the
                // local muted flag.
                App.getInstance().screenManager.setMute(muted, object : ControlCallback {
                    override fun onReceived(action: ActionInvocation<*>?, vararg extra: Any?) {
                    }

                    override fun onFailure(action: ActionInvocation<*>?, code: Int, message: String?) {
                    }

                    override fun onSuccess(action: ActionInvocation<*>?) {
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Follows castVideo but shows a fixed audio icon instead of loading the path, sends no mute at
     * start and makes no position query.
     */
    private fun castAudio() {
        try {
            cl_video_controller.visibility = View.VISIBLE
            val path = model!!.path
            iv_image.setImageResource(R.drawable.ic_audio)
            val info = MediaInfo()
            if (!TextUtils.isEmpty(path)) {
                val encodeData: String = Base64.encodeToString(path.toByteArray(), Base64.NO_WRAP)
                info.setEncodedPath(encodeData)
                info.setPath(path)
            }
            info.setName(model!!.name)
            info.setType(type)
            App.getInstance().screenManager.setMediaInfo(info)
            App.getInstance().screenManager.startCast(object : ControlCallback {
                override fun onReceived(action: ActionInvocation<*>?, vararg extra: Any?) {
                    println("onReceived: $extra")
                }

                override fun onFailure(action: ActionInvocation<*>?, code: Int, message: String?) {
                    showInfoToast(topBar, "投屏错误，请重试")
                    finish()
                    dismissLoading()
                }

                // muted stays false here, since init does not read "Mute" for type 3.
                override fun onSuccess(action: ActionInvocation<*>?) {
                    dismissLoading()
                    prepared = true
                    playing = true
                }
            })
            qib_play.setOnClickListener {
                if (!prepared) {
                    return@setOnClickListener
                }
                if (playing) {
                    playing = false
                    qib_play.setImageResource(R.drawable.ic_play)
                    App.getInstance().screenManager.pause(object : ControlCallback {
                        override fun onReceived(action: ActionInvocation<*>?, vararg extra: Any?) {
                        }

                        override fun onFailure(action: ActionInvocation<*>?, code: Int, message: String?) {
                        }

                        override fun onSuccess(action: ActionInvocation<*>?) {
                        }
                    })
                } else {
                    playing = true
                    qib_play.setImageResource(R.drawable.ic_pause)
                    App.getInstance().screenManager.play(object : ControlCallback {
                        override fun onReceived(action: ActionInvocation<*>?, vararg extra: Any?) {
                        }

                        override fun onFailure(action: ActionInvocation<*>?, code: Int, message: String?) {
                        }

                        override fun onSuccess(action: ActionInvocation<*>?) {
                        }
                    })
                }
            }
            // The same toggle as in castVideo, but with error-style toasts instead of info-style
            // ones.
            qib_mute.setOnClickListener {
                if (muted) {
                    muted = false
                    showErrorToast(topBar, "取消静音")
                } else {
                    muted = true
                    showErrorToast(topBar, "已静音")
                }
                App.getInstance().screenManager.setMute(muted, object : ControlCallback {
                    override fun onReceived(action: ActionInvocation<*>?, vararg extra: Any?) {
                    }

                    override fun onFailure(action: ActionInvocation<*>?, code: Int, message: String?) {
                    }

                    override fun onSuccess(action: ActionInvocation<*>?) {
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Once a cast has succeeded, back asks for confirmation and stops the remote playback; before
     * that, back behaves as the base class defines.
     */
    override fun handleBackPressed() {
        if (prepared) {
            QMUIDialog.MessageDialogBuilder(this)
                .setMessage("是否退出投屏？")
                .addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                }.addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                    // The stop command goes to the device first; leaving the screen waits for its
                    // success callback.
                    App.getInstance().screenManager.stop(object : ControlCallback {
                        override fun onReceived(action: ActionInvocation<*>?, vararg extra: Any?) {
                        }

                        override fun onFailure(action: ActionInvocation<*>?, code: Int, message: String?) {
                        }

                        override fun onSuccess(action: ActionInvocation<*>?) {
                            // The activity closes only when stop succeeds, and the next slide is
                            // dropped. A stop failure keeps it open.
                            topBar.removeCallbacks(showNextImage)
                            finish()
                        }
                    })
                }.show()
        } else
            super.handleBackPressed()
    }
}
