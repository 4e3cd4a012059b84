package com.zaldenor.projection.screen

import android.content.DialogInterface
import com.zaldenor.projection.screen.activity.LauncherActivity
import com.zaldenor.projection.screen.activity.MainActivity
import com.zaldenor.projection.screen.activity.StartActivity
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class StartTest : AppTestBase() {

    private fun startAndRelease(): StartActivity {
        val start = launch(StartActivity::class.java)
        Host.releaseSplash(start)
        return start
    }

    private fun answerPrivacy(which: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
        idle()
    }

    @Test
    fun acceptingThePrivacyDialogEndsOnMainActivity() {
        val start = startAndRelease()
        answerPrivacy(DialogInterface.BUTTON_POSITIVE)
        val launcher = follow(start) as LauncherActivity
        Host.waitUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        val main = follow(launcher) as MainActivity
        assertEquals(3, main.tabs.tabCount)
        assertEquals(3, main.pager.adapter!!.count)
    }

    @Test
    fun decliningClosesAndAnAcceptedDialogIsNotAskedAgain() {
        val declined = startAndRelease()
        answerPrivacy(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(declined.isFinishing)
        assertEquals(null, shadowOf(declined).nextStartedActivity)

        answerPrivacy(DialogInterface.BUTTON_POSITIVE.also { startAndRelease() })
        ShadowAlertDialog.reset()
        val again = startAndRelease()
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(LauncherActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
