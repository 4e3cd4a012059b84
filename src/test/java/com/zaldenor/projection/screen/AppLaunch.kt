/*
 * Drives one cold start of the app under Robolectric and saves each screen it reaches. launch
 * starts the backend and TV servers, builds StartActivity, releases the splash, accepts the
 * privacy dialog, then passes each activity the current one starts to follow. follow builds that
 * activity and hands it to record, which numbers each shot through the shared counter. record
 * writes a text tree from dump and, once the window has a size, a PNG. The finally block stops
 * both servers even when a wait times out.
 */
package com.zaldenor.projection.screen

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaldenor.projection.screen.activity.LauncherActivity
import com.zaldenor.projection.screen.activity.MainActivity
import com.zaldenor.projection.screen.activity.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import standin.tv.TvServer
import java.io.File

/**
 * Starts the app as its host would (README: "Start the app"), on a 360 x 640 dp phone: the backend and TV stand-ins on
 * 127.0.0.1, then StartActivity, the splash handed over, the privacy dialog accepted, and each
 * screen the app opens by itself, down to MainActivity. Each screen is written to target/screens as
 * a PNG and a text dump.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AppLaunch {
    /**
     * Resolved against the working directory and created when the test instance is built, before
     * any server starts.
     */
    private val out = File("target/screens").apply { mkdirs() }
    /**
     * File-name prefix counter; JUnit builds a new instance per test, so the first shot is 01.
     */
    private var shot = 0

    @Test
    fun launch() {
        val backend = BackendServer(18080, "stubs/standin/backend/config.properties").start()
        val tv = TvServer(19000, 19001).start()
        try {
            val start = Host.buildActivity(StartActivity::class.java).setup().visible().get()
            Host.releaseSplash(start)
            val dialog = Host.showingAlertDialog()
            record("privacy-dialog", dialog.window!!.decorView)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Runs the button's click handler and what it posts, so the next activity start is
            // recorded before follow looks for it.
            shadowOf(Looper.getMainLooper()).idle()
            val launcher = follow(start) as LauncherActivity
            val splash = launcher.findViewById<ViewGroup>(R.id.mSplashContainer)
            // The splash ad is added to the container later, so recording any earlier would
            // capture an empty container.
            Host.waitUntil { splash.childCount > 0 }
            record("splash-ad", launcher.window.decorView)
            val main = follow(launcher) as MainActivity
            // Waits for discovery to find the TV server, so the last shot shows a receiver.
            Host.waitUntil { App.getInstance().deviceList.isNotEmpty() }
            record("main-with-receiver-found", main.window.decorView)
        } finally {
            tv.stop()
            backend.stop()
        }
    }

    private fun follow(from: Activity): Activity {
        var next: Intent? = null
        // Waits up to 15 s because the start comes from work posted to the main looper; the also
        // captures the intent in the same step that tests for it.
        Host.waitUntil(15000) { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        // The class comes from the intent, so the walk needs no knowledge of which screen follows.
        val cls = Class.forName(next!!.component!!.className).asSubclass(Activity::class.java)
        val activity = Host.buildActivity(cls, next).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        record(cls.simpleName, activity.window.decorView)
        return activity
    }

    private fun record(name: String, root: View) {
        val file = String.format("%02d-%s", ++shot, name)
        val text = StringBuilder()
        dump(root, 0, text)
        File(out, "$file.txt").writeText(text.toString())
        // Bitmap.createBitmap rejects a zero width or height, so a view not yet laid out gets only
        // the text dump.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "$file.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("screen $file:\n$text")
    }

    private fun dump(view: View, depth: Int, text: StringBuilder) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Views without an id carry View.NO_ID (-1); ids made at runtime have no resource entry,
        // and runCatching turns that failed lookup into no id.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val label = (view as? TextView)?.text?.takeIf { it.isNotEmpty() } ?: view.contentDescription
        // Two spaces per level: a TextView at depth 2 with id title and text Hi is written as four
        // spaces, then TextView #title "Hi".
        text.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (id != null) text.append(" #").append(id)
        if (label != null) text.append(" \"").append(label).append('"')
        text.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, text)
    }
}
