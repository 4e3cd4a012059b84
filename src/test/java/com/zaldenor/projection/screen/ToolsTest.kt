/*
 * Drives the tool screens through their views: the video editor, the drawing board, picture
 * splicing, the web-address input with its screenshot page, and the about page. Saving or
 * exporting ends in an intent that starts ProjectionScreenActivity. castModels takes that intent's
 * "Models" list, and castModelOf checks Type 2 and Mute before taking the single "Model". Slow
 * work is awaited with Host.waitUntil rather than assumed done. The one test that turns
 * AppConfig.showCustomerService on sets it back to false in a finally block.
 */
package com.zaldenor.projection.screen

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleView
import com.doris.media.picker.model.MediaModel
import com.zaldenor.projection.screen.activity.AboutUsActivity
import com.zaldenor.projection.screen.activity.DrawActivity
import com.zaldenor.projection.screen.activity.ProjectionScreenActivity
import com.zaldenor.projection.screen.activity.ProjectionScreenVideoActivity
import com.zaldenor.projection.screen.activity.SplicingActivity
import com.zaldenor.projection.screen.activity.WebInputActivity
import com.zaldenor.projection.screen.activity.WebScreenshotActivity
import com.zaldenor.projection.screen.config.AppConfig
import com.zaldenor.projection.screen.fragment.SplicingHorizontalFragment
import com.zaldenor.projection.screen.fragment.SplicingVerticalFragment
import com.zaldenor.projection.screen.view.BaseWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class ToolsTest : AppTestBase() {

    /**
     * Builds each event with the current uptime as both down time and event time, and no meta
     * state; x and y are in the view's own coordinates, so a gesture is DOWN, MOVE and UP sent in
     * turn to one view.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    /**
     * peekNextStartedActivity only looks, so polling does not use up the intent;
     * nextStartedActivity then removes it from the queue, and a second call would see the next one
     * or null.
     */
    private fun castModels(from: android.app.Activity): ArrayList<MediaModel> {
        Host.waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val cast = shadowOf(from).nextStartedActivity
        assertEquals(ProjectionScreenActivity::class.java.name, cast.component!!.className)
        return cast.getParcelableArrayListExtra("Models")!!
    }

    @Test
    fun videoEditorPlaysPausesMutesAndExportsThroughTheEditorToACast() {
        login(vip = true)
        val video = mediaFile("clip.mp4")
        val intent = Intent(App.getInstance(), ProjectionScreenVideoActivity::class.java).putExtra("Model", video)
        val editor = launch(ProjectionScreenVideoActivity::class.java, intent)
        val play = editor.findViewById<ImageView>(R.id.qib_play)
        // The first click must show the play icon and the second the pause icon; drawables are
        // compared by constantState because getDrawable returns a new object on each call.
        click(play)
        assertEquals(editor.getDrawable(R.mipmap.ic_play)!!.constantState, play.drawable.constantState)
        click(play)
        assertEquals(editor.getDrawable(R.mipmap.ic_pause)!!.constantState, play.drawable.constantState)
        // Registers the clip as 5000 ms long with no preparation delay, so the shadow MediaPlayer
        // can prepare from this path.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
            org.robolectric.shadows.util.DataSource.toDataSource(video.path), org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0))
        val player = MediaPlayer().apply { setDataSource(video.path); prepare() }
        // The VideoView's prepared callback is called directly here, so the editor has a prepared
        // player before mute and crop are clicked.
        shadowOf(editor.findViewById<android.widget.VideoView>(R.id.video_view)).onPreparedListener.onPrepared(player)
        click(editor.findViewById(R.id.qib_mute))
        assertTrue(editor.findViewById<View>(R.id.qib_mute).isSelected)
        click(editor.findViewById(R.id.qib_crop))
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.video_crop_seek_bar).visibility)
        click(editor.findViewById(R.id.qib_stickers))
        Host.waitUntil { editor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_sticker).childCount > 0 }
        click(editor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_sticker).getChildAt(0))
        // Opening the colour picker and cancelling it keeps the text's colour.
        click(editor.findViewById(R.id.qib_text))
        val colors = editor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_color)
        // The colour list fills in asynchronously, so the test waits for the view holder at
        // position 8. Child 2 is the red swatch, as the final assertion shows, and item 8 opens
        // the picker.
        Host.waitUntil { colors.findViewHolderForAdapterPosition(8) != null }
        click(colors.getChildAt(2))
        click(colors.findViewHolderForAdapterPosition(8)!!.itemView)
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(Color.RED, editor.findViewById<android.widget.TextView>(R.id.tv_text).currentTextColor)

        click(editor.findViewById(R.id.topbar_right_projection_button))
        // castModelOf also requires Mute to be true, which follows from the mute click above.
        val sent = castModelOf(editor)
        // EpEditor.exec copies the source file to the output path unchanged, so the exported file
        // under videoPath2 must have the same text as the source.
        assertTrue(sent.path.startsWith(App.getInstance().videoPath2))
        assertEquals(File(video.path).readText(), File(sent.path).readText())
    }

    private fun castModelOf(from: android.app.Activity): MediaModel {
        Host.waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val cast = shadowOf(from).nextStartedActivity
        assertEquals(2, cast.getIntExtra("Type", 0))
        assertTrue(cast.getBooleanExtra("Mute", false))
        return cast.getParcelableExtra("Model")!!
    }

    @Test
    fun drawingWithPenEraserSizesAndColoursIsSavedAndCast() {
        readyToSaveAndCast()
        val draw = launch(DrawActivity::class.java)
        val frame = draw.findViewById<android.widget.FrameLayout>(R.id.fl_draw)
        // The DoodleView is added only after its background is ready, and it has no width before
        // layout; both are awaited before it is touched.
        Host.waitUntil { frame.childCount == 1 && frame.getChildAt(0).width > 0 }
        val doodle = frame.getChildAt(0) as DoodleView
        click(draw.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_color).getChildAt(2))
        assertEquals(Color.RED, doodle.color.color)
        val bar = draw.findViewById<SeekBar>(R.id.sb_draw)
        // The size is read when tracking stops. Progress 20 is expected to give a pen size of 30,
        // an offset of 10.
        bar.progress = 20
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals(30f, doodle.size)
        // The eraser is expected to have its own size, 10, and switching back to the pen restores
        // 30, so the two keep separate sizes.
        click(draw.findViewById(R.id.qib_eraser))
        assertEquals(DoodlePen.ERASER, doodle.pen)
        assertEquals(10f, doodle.size)
        click(draw.findViewById(R.id.qib_pen))
        assertEquals(30f, doodle.size)
        val colors = draw.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_color)
        // The last swatch opens a custom colour dialog. The fourth child of its view is a SeekBar,
        // and progress 255 followed by the positive button is expected to give MAGENTA.
        click(colors.getChildAt(colors.childCount - 1))
        val picker = ShadowAlertDialog.getLatestAlertDialog()
        ((shadowOf(picker).view as android.view.ViewGroup).getChildAt(3) as SeekBar).progress = 255
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Color.MAGENTA, doodle.color.color)

        // The stroke runs across the vertical middle from 10 px inside the left edge to 10 px
        // inside the right. It therefore crosses the centre, which is why the saved picture's
        // centre pixel must be magenta.
        val y = doodle.height / 2f
        touch(doodle, MotionEvent.ACTION_DOWN, 10f, y)
        touch(doodle, MotionEvent.ACTION_MOVE, doodle.width - 10f, y)
        touch(doodle, MotionEvent.ACTION_UP, doodle.width - 10f, y)
        click(draw.findViewById(R.id.topbar_right_save))
        val saved = BitmapFactory.decodeFile(castModels(draw)[0].path)
        val middle = saved.getPixel(saved.width / 2, saved.height / 2)
        assertEquals(Color.MAGENTA, middle)
    }

    @Test
    fun aPickedBackgroundReplacesTheDefault() {
        readyToSaveAndCast()
        val draw = launch(DrawActivity::class.java)
        click(draw.findViewById(R.id.qib_img))
        // The picked picture is 30 by 20 and blue. The saved result must take its width and its
        // colour at (5, 5), not the default background's.
        pick(draw, pictureFile("bg.png", 30, 20, Color.BLUE))
        val frame = draw.findViewById<android.widget.FrameLayout>(R.id.fl_draw)
        // Loading shows a dialog; the test waits until that dialog has closed and the frame again
        // holds exactly one view.
        Host.waitUntil { !ShadowDialog.getLatestDialog().isShowing && frame.childCount == 1 }
        click(draw.findViewById(R.id.topbar_right_save))
        val saved = BitmapFactory.decodeFile(castModels(draw)[0].path)
        assertEquals(30, saved.width)
        assertEquals(Color.BLUE, saved.getPixel(5, 5))
    }

    @Test
    fun splicingBothWaysWithFrameAndCutIsSavedAndCast() {
        readyToSaveAndCast()
        val intent = Intent(App.getInstance(), SplicingActivity::class.java)
            .putParcelableArrayListExtra("Models", arrayListOf(pictureFile("a.png", 60, 40), pictureFile("b.png", 60, 80, Color.BLUE)))
        val splice = launch(SplicingActivity::class.java, intent)
        // single() fails the test unless exactly one vertical page fragment exists.
        val vertical = splice.supportFragmentManager.fragments.filterIsInstance<SplicingVerticalFragment>().single().requireView()
        val column = vertical.findViewById<android.widget.LinearLayout>(R.id.ll_splicing)
        Host.waitUntil { column.childCount == 2 && !ShadowDialog.getLatestDialog().isShowing }
        click(vertical.findViewById(R.id.qib_frame))
        Host.waitUntil { vertical.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_frame_color).childCount > 2 }
        click(vertical.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_frame_color).getChildAt(2))
        assertEquals(Color.RED, (column.background as android.graphics.drawable.ColorDrawable).color)
        // The thin frame's left padding is kept so the test can check that cutting leaves the
        // frame width unchanged.
        click(vertical.findViewById(R.id.rb_frame_thin))
        val thin = column.paddingLeft
        assertTrue(thin > 0)

        click(vertical.findViewById(R.id.qib_frame_cut))
        val left = vertical.findViewById<ImageView>(R.id.iv_frame_cut_left)
        Host.waitUntil { left.visibility == View.VISIBLE }
        // Dragging the left cut handle from x 0 to a quarter of the column's width should trim the
        // first picture below its original width of 60.
        touch(left, MotionEvent.ACTION_DOWN, 0f, 5f)
        touch(left, MotionEvent.ACTION_MOVE, column.width / 4f, 5f)
        click(vertical.findViewById(R.id.qib_frame_cut_sure))
        val cut = ((column.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap
        assertTrue(cut.width < 60)
        assertEquals(thin, column.paddingLeft)

        // Switching to horizontal splicing loads the same pictures again into a row, which is
        // awaited like the column.
        click(splice.findViewById(R.id.rb_horizontal_splicing))
        val horizontal = splice.supportFragmentManager.fragments.filterIsInstance<SplicingHorizontalFragment>().single().requireView()
        val row = horizontal.findViewById<android.widget.LinearLayout>(R.id.ll_splicing)
        Host.waitUntil { row.childCount == 2 && !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(android.widget.LinearLayout.HORIZONTAL, row.orientation)

        click(splice.findViewById(R.id.topbar_right_projection_button))
        assertTrue(File(castModels(splice)[0].path).exists())
    }

    @Test
    fun leavingTheSplicingScreenWhileItsPicturesLoadEndsTheLoadingQuietly() {
        // The old file is deleted first because mkfifo fails when the path exists. Reading the
        // named pipe blocks until data arrives, which keeps the loaders busy for as long as the
        // test needs.
        val slow = File(App.getInstance().cacheDir, "slow.png").apply { delete() }
        assertEquals(0, ProcessBuilder("mkfifo", slow.path).start().waitFor())
        // Any thread's uncaught exception lands in this list, which is synchronized because loader
        // threads may add to it concurrently; the old handler is put back in finally.
        val crashes = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            val intent = Intent(App.getInstance(), SplicingActivity::class.java)
                .putParcelableArrayListExtra("Models", arrayListOf(MediaModel().apply { path = slow.path; name = "slow.png" }))
            val splice = launch(SplicingActivity::class.java, intent)
            // Both pages' loaders wait for the picture (a pipe) until the user has left.
            fun loaders() = Thread.getAllStackTraces().filterValues { stack ->
                stack.any { it.className.contains("Splicing") } && stack.any { it.methodName == "readBytes" } }.keys
            Host.waitUntil { loaders().size == 2 }
            // The loader threads are captured before leaving, so the wait below tracks exactly
            // these threads.
            val threads = loaders()
            leave(splice)
            // Then the pipe brings bytes that are no picture, until both loaders are done (a write
            // after the last loader has closed the pipe fails, and that is fine).
            java.io.FileOutputStream(slow).use { pipe ->
                Host.waitUntil { threads.none { it.isAlive }.also { done -> if (!done) runCatching { pipe.write(ByteArray(64)) } } }
            }
            // Work the loaders posted back is run here, so any crash it causes shows up in crashes
            // before the assertion.
            idle()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun webInputQuickButtonsRefuseAnEmptyUrlAndOpenTheScreenshotPage() {
        // With the field empty, starting must show the toast and open nothing.
        val input = launch(WebInputActivity::class.java)
        val url = input.findViewById<android.widget.EditText>(R.id.et_web)
        click(input.findViewById(R.id.qtv_web_start))
        assertEquals("请输入网址", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(input).nextStartedActivity)
        click(input.findViewById(R.id.qib_www))
        url.append("example")
        click(input.findViewById(R.id.qib_com))
        click(input.findViewById(R.id.qib_https))
        assertEquals("https://www.example.com", url.text.toString())
        click(input.findViewById(R.id.qib_http))
        assertEquals("http://https://www.example.com", url.text.toString())

        // A valid address finishes the input screen and opens WebScreenshotActivity, which loads
        // exactly that address.
        url.setText(AppConfig.baseUrl + "m/page.html")
        click(input.findViewById(R.id.qtv_web_start))
        assertTrue(input.isFinishing)
        val page = follow(input) as WebScreenshotActivity
        val web = page.findViewById<BaseWebView>(R.id.wv_web_screenshot)
        assertEquals(AppConfig.baseUrl + "m/page.html", shadowOf(web).lastLoadedUrl)
        // Back goes back in the web view's history when it can, which keeps the page open, and
        // finishes the page only when there is no history left.
        shadowOf(web).setCanGoBack(true)
        page.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(page.isFinishing)
        shadowOf(web).setCanGoBack(false)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aboutUsShowsTheVersionAndCustomerServiceOnlyWhenConfigured() {
        // With the flag off, the customer-service row must be hidden.
        AppConfig.showCustomerService = false
        val plain = launch(AboutUsActivity::class.java)
        assertEquals("V1.4.1", plain.findViewById<android.widget.TextView>(R.id.tv_app_version).text.toString())
        assertEquals(View.GONE, plain.findViewById<View>(R.id.tv_customer_service).visibility)
        AppConfig.showCustomerService = true
        AppConfig.customerServiceQQ = "10001"
        try {
            val service = launch(AboutUsActivity::class.java)
            val row = service.findViewById<android.widget.TextView>(R.id.tv_customer_service)
            // The row's text is a fixed prefix followed by AppConfig.customerServiceQQ.
            assertEquals("客服QQ: 10001", row.text.toString())
            assertEquals(View.VISIBLE, service.findViewById<View>(R.id.tv_service_des).visibility)
        } finally {
            AppConfig.showCustomerService = false
        }
    }
}
