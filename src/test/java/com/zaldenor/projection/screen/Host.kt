package com.zaldenor.projection.screen

import android.app.Activity
import android.os.Looper
import android.window.SplashScreen
import android.window.SplashScreenView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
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

    /**
     * The system's part of the splash screen: once the app's keep-on-screen condition lets the
     * first frame draw, the splash view is handed to the app's exit listener.
     */
    fun releaseSplash(activity: Activity) {
        val content = activity.findViewById<android.view.View>(android.R.id.content)
        waitUntil { !content.viewTreeObserver.dispatchOnPreDraw() }
        SplashScreen.SplashScreenManagerGlobal.getInstance()
            .handOverSplashScreenView(activity.activityToken, SplashScreenView.Builder(activity).build())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
