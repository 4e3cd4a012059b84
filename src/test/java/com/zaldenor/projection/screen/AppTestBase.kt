/*
 * Base for the screen tests. It starts the backend and TV servers once per class and resets the
 * app's static ad settings, saved preferences, user session and the TV server's record before each
 * test. launch, follow and pauseAndResume go through the shared controllers list, which leave
 * shortens and closeScreens walks newest first after each test. The other helpers build media
 * files, answer the picker, find views by text, log in and read dialog text, idling the main
 * looper where the app's response is posted there.
 */
package com.zaldenor.projection.screen

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cytavan.lib.screening.ScreeningManager
import com.doris.media.picker.model.MediaModel
import com.zaldenor.projection.screen.ad.AdActivity
import com.zaldenor.projection.screen.ad.AdConfig
import com.zaldenor.projection.screen.config.UserSession
import com.zaldenor.projection.screen.loginAndVip.model.User
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer
import standin.tv.TvServer

/**
 * Starts the backend and TV stand-ins for a test class, puts the app's process-wide state back
 * before each test and closes the screens a test opened.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTestBase {
    /**
     * Shared by every test of a subclass, so the fixed ports are bound once per class, not once
     * per test.
     */
    companion object {
        lateinit var backend: BackendServer
        lateinit var tv: TvServer

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            backend = BackendServer(18080, "stubs/standin/backend/config.properties").start()
            tv = TvServer(19000, 19001).start()
        }

        @AfterClass
        @JvmStatic
        fun stopStandIns() {
            tv.stop()
            backend.stop()
        }
    }

    /**
     * Controllers in launch order; leave removes its entry so that closeScreens does not destroy
     * that activity a second time.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun resetState() {
        AdConfig.adEnabled = true
        AdConfig.adBlocked = false
        AdConfig.showSplash = true
        AdConfig.adMode = 1
        AdConfig.setAppName("YOUR_PANGLE_APP_ID")
        AdConfig.setSplashCodeId("YOUR_SPLASH_CODE_ID")
        AdConfig.setBannerCodeId("YOUR_BANNER_CODE_ID")
        AdActivity.lastBannerTime = 0
        AdActivity.adIntervalMillis = 120000
        AdActivity.pendingAdClass = null
        // commit writes synchronously, so loadUser below already reads the emptied user_session
        // file.
        for (prefs in listOf("privacy", "user_session", "ADNotice")) {
            App.getInstance().getSharedPreferences(prefs, 0).edit().clear().commit()
        }
        UserSession.getInstance().loadUser()
        com.zaldenor.projection.screen.ad.AdSdkHelper.init(null)
        // Puts back the TV server's list of received files and actions, its transport state and
        // its mute flag, so each test counts from zero.
        tv.received.clear()
        tv.actions.clear()
        tv.state = "NO_MEDIA_PRESENT"
        tv.muted = false
    }

    /** Starts the search as StartActivity does and links the TV stand-in. */
    fun linkTv() {
        App.getInstance().startConnection()
        // Uses the default 10 s wait; the first device found is the one linked.
        Host.waitUntil { App.getInstance().deviceList.isNotEmpty() }
        App.getInstance().connectDevice(App.getInstance().deviceList[0])
    }

    /** A VIP (who passes the ad gate) with the TV linked and storage granted: what a save-and-cast needs. */
    fun readyToSaveAndCast() {
        login(vip = true)
        linkTv()
        shadowOf(App.getInstance()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * The file holds "media:" plus the content, so mediaFile("a.png") writes media:a.png. This
     * lets a test tell from the TV server's bytes which file arrived. It is not a decodable image.
     */
    fun mediaFile(name: String, content: String = name): MediaModel {
        val file = java.io.File(App.getInstance().cacheDir, name)
        file.writeText("media:" + content)
        return MediaModel().apply { path = file.absolutePath; this.name = name; width = 640; height = 360; duration = 5000 }
    }

    /** A real PNG of the given size and colour. */
    fun pictureFile(name: String, width: Int = 60, height: Int = 40, color: Int = android.graphics.Color.GREEN): MediaModel {
        // Unlike mediaFile, this writes a real PNG, so the editor can decode it and the model's
        // size matches the bitmap.
        val file = java.io.File(App.getInstance().cacheDir, name)
        val bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        return MediaModel().apply { path = file.absolutePath; this.name = name; this.width = width; this.height = height }
    }

    /** Answers the system picker the screen opened with the given files. */
    fun pick(activity: Activity, vararg models: MediaModel) {
        // Consumes the latest start-for-result, so the result goes to the request the screen made.
        val request = shadowOf(activity).nextStartedActivityForResult
        val data = Intent()
        val uris = models.map { android.net.Uri.fromFile(java.io.File(it.path)) }
        // All files go into ClipData, the first through newRawUri and the rest as extra items. At
        // least one model is required, since uris[0] throws on an empty list.
        data.clipData = android.content.ClipData.newRawUri("", uris[0]).apply { uris.drop(1).forEach { addItem(android.content.ClipData.Item(it)) } }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        idle()
    }

    /** The view showing the given text under root, to tap it. */
    fun viewWithText(root: View, text: String): View? {
        // Searches depth-first in child order with an exact text match, so the first match wins;
        // returns null when nothing matches.
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    @After
    fun closeScreens() {
        // Closes the newest screen first; runCatching stops a lifecycle call that fails on one
        // screen from skipping the others or the release below.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        ScreeningManager.getInstance().release()
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        // setup drives the activity to resumed; idle then runs what its lifecycle callbacks posted
        // to the main looper.
        val controller = Host.buildActivity(cls, intent).setup()
        controllers.add(controller)
        idle()
        return controller.get()
    }

    /** The user leaves the screen and comes back to it. */
    fun pauseAndResume(activity: Activity) {
        // single throws unless the activity was opened exactly once through launch.
        controllers.single { it.get() === activity }.pause().resume()
        idle()
    }

    /** The user leaves the screen for good. */
    fun leave(activity: Activity) {
        controllers.first { it.get() === activity }.also { controllers.remove(it) }.pause().stop().destroy()
    }

    /** Opens the screen the given one started last, as the host would. */
    fun follow(from: Activity): Activity {
        // This does not wait: the start must already be recorded, or the !! fails.
        val intent = shadowOf(from).nextStartedActivity!!
        return launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun login(vip: Boolean = false, username: String = "tester01") {
        UserSession.getInstance().saveUser(User().apply {
            this.username = username
            nickName = username
            id = "1"
            loginType = "1"
            isVip = if (vip) 1 else 0
        })
    }

    /** Every text shown in the latest dialog (QMUI tip dialogs included). */
    fun latestDialogText(): String {
        // Returns an empty string when no dialog has been shown.
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return ""
        val texts = StringBuilder()
        fun walk(v: View) {
            // Collects every TextView, visible or not, one per line, so a contains check matches
            // text anywhere in the dialog.
            if (v is TextView) texts.append(v.text).append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(dialog.window!!.decorView)
        return texts.toString()
    }
}
