/*
 * Creation tab that sends picked media to projection or editing screens. One picker launcher,
 * registered on attach, serves every picker button, and the request code set at launch tells the
 * callback which screen to open. Image, video and audio projection need a linked device, while
 * splicing, drawing and web input start without that check.
 */
package com.zaldenor.projection.screen.fragment

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.activity.DrawActivity
import com.zaldenor.projection.screen.activity.ProjectionScreenActivity
import com.zaldenor.projection.screen.activity.ProjectionScreenImgActivity
import com.zaldenor.projection.screen.activity.ProjectionScreenVideoActivity
import com.zaldenor.projection.screen.activity.SplicingActivity
import com.zaldenor.projection.screen.activity.WebInputActivity
import com.zaldenor.projection.screen.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_create.*
import org.jetbrains.anko.support.v4.startActivity

class CreateFragment : BaseFragment() {

    private lateinit var mPickerMedia: ActivityResultLauncher<MediaPickerParameter>

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registering in onAttach happens before the fragment is created, which the activity
        // result API requires. The callback acts only when result.isPicker() is true.
        mPickerMedia = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker()) {
                when (result.requestCode) {
                    // Codes 1 and 4 pass the whole selection (result.data), and codes 2 and 3 pass
                    // result.first. Any other code is ignored.
                    1 -> {
                        ProjectionScreenImgActivity.start(context, result.data)
                    }
                    2 -> {
                        ProjectionScreenVideoActivity.start(context, result.first)
                    }
                    3 -> {
                        ProjectionScreenActivity.startAudio(context, result.first)
                    }
                    4 -> {
                        SplicingActivity.start(context, result.data)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_create

    override fun lazyInit() {
        topBar.setTitle("创作")

        qib_img.setOnClickListener {
            if (App.getInstance().deviceLinked) {
                // Images allow up to 20 per pick. Without a linked device, a toast anchored on the
                // top bar asks the user to connect one first.
                mPickerMedia.launch(MediaPickerParameter().max(20).requestCode(1))
            } else
                showTimedToast(topBar, "请先连接设备")
        }

        qib_video.setOnClickListener {
            if (App.getInstance().deviceLinked) {
                mPickerMedia.launch(MediaPickerParameter().video().spanCount(1).requestCode(2))
            } else
                showTimedToast(topBar, "请先连接设备")
        }

        qib_audio.setOnClickListener {
            if (App.getInstance().deviceLinked) {
                mPickerMedia.launch(MediaPickerParameter().audio().spanCount(1).requestCode(3))
            } else
                showTimedToast(topBar, "请先连接设备")
        }

        qib_splicing.setOnClickListener {
            // Splicing needs between 2 and 9 images and skips the device check.
            mPickerMedia.launch(MediaPickerParameter().max(9).min(2).requestCode(4))
        }

        qib_draw.setOnClickListener {
            // startActivity here is the Anko helper, which launches with no extras.
            startActivity<DrawActivity>()
        }

        qib_web.setOnClickListener {
            startActivity<WebInputActivity>()
        }
    }
}
