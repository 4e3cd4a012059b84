package com.zaldenor.projection.screen

import android.app.Activity
import android.os.Looper
import android.window.SplashScreen
import android.window.SplashScreenView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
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

    /** Gives an activity that is not created yet the system's splash screen. */
    fun giveSplashScreen(activity: Activity) = ReflectionHelpers.setField(shadowOf(activity), "splashScreen", HostSplashScreen())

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
