package com.zaldenor.projection.screen

import android.content.DialogInterface
import android.os.Looper
import com.zaldenor.projection.screen.activity.LauncherActivity
import com.zaldenor.projection.screen.activity.MainActivity
import com.zaldenor.projection.screen.activity.StartActivity
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer(18080, "stubs/standin/backend/config.properties").start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun acceptingThePrivacyDialogEndsOnMainActivity() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        Host.releaseSplash(start)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val toLauncher = shadowOf(start).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, toLauncher.component!!.className)

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, toLauncher).setup().get()
        var toMain: android.content.Intent? = null
        Host.waitUntil { shadowOf(launcher).nextStartedActivity?.also { toMain = it } != null }
        assertEquals(MainActivity::class.java.name, toMain!!.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        assertEquals(3, main.tabs.tabCount)
        assertEquals(3, main.pager.adapter!!.count)
    }
}
