/*
 * Checks what LauncherActivity does with the ad config it fetches from the backend for the name
 * held in AdConfig. Each test launches it, waits until it starts MainActivity, then compares
 * AdConfig and AdActivity with what resetState set: mode 1, a 120 s interval and ads not blocked.
 */
package com.zaldenor.projection.screen

import com.sun.net.httpserver.HttpServer
import com.zaldenor.projection.screen.activity.LauncherActivity
import com.zaldenor.projection.screen.activity.MainActivity
import com.zaldenor.projection.screen.ad.AdActivity
import com.zaldenor.projection.screen.ad.AdConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import rxhttp.wrapper.param.RxHttp
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

class LaunchTest : AppTestBase() {

    private fun launchToMain(): LauncherActivity {
        val launcher = launch(LauncherActivity::class.java)
        // peek leaves the start in place for the assertion below, which consumes it. The wait runs
        // up to 15 s because the config request may be retried.
        Host.waitUntil(15000) { shadowOf(launcher).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        return launcher
    }

    @Test
    fun configByAppNameSetsModeIntervalAndSplashThenTheSplashAdLeadsToMain() {
        val launcher = launchToMain()
        // Both values differ from those resetState set, so the fetched config was applied.
        assertEquals(2, AdConfig.adMode)
        assertEquals(30 * 1000L, AdActivity.adIntervalMillis)
        assertTrue(AdConfig.showSplash)
        assertFalse(AdConfig.adBlocked)
        assertTrue(launcher.findViewById<android.widget.FrameLayout>(R.id.mSplashContainer).childCount > 0)
    }

    @Test
    fun appNameOneLooksUpByPackageAndTakesTheAdIds() {
        AdConfig.setAppName("1")
        launchToMain()
        assertEquals("YOUR_PANGLE_APP_ID", AdConfig.getAppName())
        assertEquals("887000001", AdConfig.getSplashCodeId())
        assertEquals("947000002", AdConfig.getBannerCodeId())
    }

    @Test
    fun aConfigThatClosesAdsBlocksThemAndSkipsTheSplash() {
        AdConfig.setAppName("blocked-app")
        val launcher = launchToMain()
        assertTrue(AdConfig.adBlocked)
        // The interval keeps the 120 s resetState set, and the splash container stays empty.
        assertEquals(120 * 1000L, AdActivity.adIntervalMillis)
        assertEquals(0, launcher.findViewById<android.widget.FrameLayout>(R.id.mSplashContainer).childCount)
    }

    @Test
    fun anUnknownKeyStillGoesOnToMain() {
        AdConfig.setAppName("no-such-app")
        launchToMain()
        assertEquals(1, AdConfig.adMode)
        assertFalse(AdConfig.adBlocked)
    }

    @Test
    fun aFailingServerIsTriedThreeTimesThenMainOpens() {
        val tries = AtomicInteger()
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers every request with 500 and no body (length -1), counting each try.
        failing.createContext("/") { it.sendResponseHeaders(500, -1); it.close(); tries.incrementAndGet() }
        failing.start()
        try {
            RxHttp.setDomain("http://127.0.0.1:${failing.address.port}/")
            launchToMain()
            assertEquals(3, tries.get())
        } finally {
            failing.stop(0)
        }
        // A second launch after the server has stopped must still reach MainActivity.
        launchToMain()
    }
}
