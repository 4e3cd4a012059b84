/*
 * Tests the start-up flow. Once StartActivity has been passed to Host.releaseSplash, it shows a
 * privacy alert dialog. Accepting leads through LauncherActivity to MainActivity, declining
 * finishes StartActivity without starting anything, and the link in the message opens
 * PrivacyActivity. An accepted answer must persist, so a later start shows no dialog.
 */
package com.zaldenor.projection.screen

import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.zaldenor.projection.screen.activity.LauncherActivity
import com.zaldenor.projection.screen.activity.MainActivity
import com.zaldenor.projection.screen.activity.PrivacyActivity
import com.zaldenor.projection.screen.activity.StartActivity
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class StartTest : AppTestBase() {

    private fun startAndRelease(): StartActivity {
        val start = launch(StartActivity::class.java)
        Host.releaseSplash(start)
        return start
    }

    private fun answerPrivacy(which: Int) {
        Host.showingAlertDialog().getButton(which).performClick()
        idle()
    }

    @Test
    fun acceptingThePrivacyDialogEndsOnMainActivity() {
        val start = startAndRelease()
        answerPrivacy(DialogInterface.BUTTON_POSITIVE)
        val launcher = follow(start) as LauncherActivity
        // MainActivity may be started some time after LauncherActivity is, so the test polls;
        // peekNextStartedActivity leaves the intent queued for follow to take.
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

        val accepting = startAndRelease()
        val message = shadowOf(Host.showingAlertDialog()).view as TextView
        (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java)[0].onClick(message)
        assertEquals(PrivacyActivity::class.java.name, shadowOf(accepting).nextStartedActivity.component!!.className)
        pauseAndResume(accepting)
        // After the pause and resume that a trip to the privacy page causes, exactly one dialog
        // must be showing: neither none nor a second copy.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        answerPrivacy(DialogInterface.BUTTON_POSITIVE)
        // Clearing the latest-dialog record lets the null check below prove that the next start
        // showed no dialog at all.
        ShadowAlertDialog.reset()
        val again = startAndRelease()
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(LauncherActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
