/*
 * Robolectric tests for the check between the image editor's done button and
 * ProjectionScreenActivity, and for the main screen's banner. They cover a VIP passing at once, a
 * non-VIP passing only after the interstitial closes, the path with ads blocked, and banner
 * removal by a dislike choice or by becoming VIP.
 */
package com.zaldenor.projection.screen

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ListView
import com.zaldenor.projection.screen.activity.MainActivity
import com.zaldenor.projection.screen.activity.ProjectionScreenActivity
import com.zaldenor.projection.screen.activity.ProjectionScreenImgActivity
import com.zaldenor.projection.screen.ad.AdConfig
import com.zaldenor.projection.screen.loginAndVip.ui.RegisterActivity
import com.zaldenor.projection.screen.loginAndVip.ui.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AdTest : AppTestBase() {

    private fun editorDone(): ProjectionScreenImgActivity {
        val intent = Intent(App.getInstance(), ProjectionScreenImgActivity::class.java)
            .putParcelableArrayListExtra("Models", arrayListOf(pictureFile("a.png")))
        val editor = launch(ProjectionScreenImgActivity::class.java, intent)
        // The done tap is made only after the editor's latest dialog has closed.
        Host.waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        click(editor.findViewById(R.id.iv_done))
        return editor
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call sees only what was started
     * since the call before.
     */
    private fun next(from: android.app.Activity) = shadowOf(from).nextStartedActivity?.component?.className

    @Test
    fun theGateLetsAVipThroughAtOnceAndOthersAfterTheInterstitialCloses() {
        login(vip = true)
        assertEquals(ProjectionScreenActivity::class.java.name, next(editorDone()))

        login(vip = false)
        val editor = editorDone()
        Host.waitUntil { latestDialogText().contains("广告") }
        // While the ad is up nothing has been started; the action waits for the close.
        assertEquals(null, next(editor))
        click(viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "关闭")!!)
        // peek leaves the intent in place, so next() below can still read it.
        Host.waitUntil { shadowOf(editor).peekNextStartedActivity() != null }
        assertEquals(ProjectionScreenActivity::class.java.name, next(editor))
    }

    @Test
    fun withAdsBlockedALoggedOutUserRegistersANonVipGoesToVipAndAVipContinues() {
        // With ads blocked, the assertions below expect a login or VIP step instead of an ad.
        AdConfig.adBlocked = true
        val loggedOut = editorDone()
        val register = shadowOf(loggedOut).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, register.component!!.className)
        // isBuy true makes a finished login continue to VipActivity, as AccountTest checks.
        assertTrue(register.getBooleanExtra("isBuy", false))
        login(vip = false)
        assertEquals(VipActivity::class.java.name, next(editorDone()))
        login(vip = true)
        assertEquals(ProjectionScreenActivity::class.java.name, next(editorDone()))
    }

    @Test
    fun theBannerIsPlacedRemovedForAVipAndRemovedByADislikeChoice() {
        val main = launch(MainActivity::class.java)
        val banner = main.findViewById<FrameLayout>(R.id.bannerView)
        Host.waitUntil { banner.childCount == 1 }
        click(viewWithText(banner, "关闭")!!)
        val reasons = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.tt_filter_listView)
        // The dislike dialog lists four reasons in this order: not interested, block this
        // advertiser, block this kind of content, and poor content.
        assertEquals(listOf("不感兴趣", "屏蔽该广告主", "屏蔽此类内容", "内容质量差"),
            (0 until reasons.adapter.count).map { (reasons.adapter.getItem(it) as com.bytedance.sdk.openadsdk.FilterWord).name })
        // Choosing the second reason removes the banner.
        reasons.performItemClick(null, 1, 1)
        idle()
        assertEquals(0, banner.childCount)

        // lastBannerTime is reset before the second launch, whose banner the test then waits for.
        com.zaldenor.projection.screen.ad.AdActivity.lastBannerTime = 0
        val again = launch(MainActivity::class.java)
        val second = again.findViewById<FrameLayout>(R.id.bannerView)
        Host.waitUntil { second.childCount == 1 }
        login(vip = true)
        // Becoming VIP removes the banner on the next resume.
        pauseAndResume(again)
        assertEquals(0, second.childCount)
    }
}
