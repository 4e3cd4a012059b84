package com.zaldenor.projection.screen

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.window.SplashScreen
import android.window.SplashScreenView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * What the Android host does that Robolectric leaves out, and waiting for the app's own
 * background work to reach the main thread.
 */
object Host {
    /** Runs the main looper, letting its clock move on, until the condition holds. */
    fun waitUntil(timeoutMillis: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** The system's splash screen of an activity; Robolectric's own drops the exit listener. */
    private class HostSplashScreen : SplashScreen {
        var exitListener: SplashScreen.OnExitAnimationListener? = null
        override fun setOnExitAnimationListener(listener: SplashScreen.OnExitAnimationListener) { exitListener = listener }
        override fun clearOnExitAnimationListener() { exitListener = null }
        override fun setSplashScreenTheme(themeId: Int) {}
    }

    /** An activity as the host builds it: with the system's splash screen, not created yet. */
    fun <T : Activity> buildActivity(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).also { ReflectionHelpers.setField(shadowOf(it.get()), "splashScreen", HostSplashScreen()) }

    /** The alert dialog the app shows, once it is showing. */
    fun showingAlertDialog(): AlertDialog {
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /**
     * The system's part of the splash screen: once the app's keep-on-screen condition lets the
     * first frame draw, the splash view is handed to the app's exit listener.
     */
    fun releaseSplash(activity: Activity) {
        val content = activity.findViewById<android.view.View>(android.R.id.content)
        waitUntil { !content.viewTreeObserver.dispatchOnPreDraw() }
        (activity.splashScreen as HostSplashScreen).exitListener?.onSplashScreenExit(SplashScreenView.Builder(activity).build())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
