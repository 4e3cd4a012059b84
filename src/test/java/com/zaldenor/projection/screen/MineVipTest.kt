/*
 * Exercises the Mine tab and the VIP screen. mine opens MainActivity and returns the
 * MineFragment's view. opens taps a view and returns the class of the activity started next. rows
 * and badge reach the list and the first row's unread badge. Logged out the tab shows four rows
 * and logged in it shows five. The unread count is pushed through IMChatManager and a
 * UserRefreshEvent. The VIP screen runs against the backend server, with PayTask switched to a
 * paid answer for the second payment.
 */
package com.zaldenor.projection.screen

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.m7.imkfsdk.chat.ChatActivity
import com.moor.imkf.IMChatManager
import com.zaldenor.projection.screen.activity.AboutUsActivity
import com.zaldenor.projection.screen.activity.MainActivity
import com.zaldenor.projection.screen.activity.PrivacyActivity
import com.zaldenor.projection.screen.ad.AdSdkHelper
import com.zaldenor.projection.screen.config.UserSession
import com.zaldenor.projection.screen.loginAndVip.model.ApiModel
import com.zaldenor.projection.screen.loginAndVip.model.UserRefreshEvent
import com.zaldenor.projection.screen.loginAndVip.ui.ChangePasswordActivity
import com.zaldenor.projection.screen.loginAndVip.ui.MineFragment
import com.zaldenor.projection.screen.loginAndVip.ui.RegisterActivity
import com.zaldenor.projection.screen.loginAndVip.ui.VipActivity
import com.zaldenor.projection.screen.util.Md5Utils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rxhttp.wrapper.param.RxHttp

/** A tall screen, so that every row of the Mine tab is laid out. */
@Config(qualifiers = "w360dp-h800dp")
class MineVipTest : AppTestBase() {

    private fun mine(): View {
        val main = launch(MainActivity::class.java)
        // single fails unless exactly one MineFragment is attached.
        return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
    }

    private fun opens(view: View): String? {
        click(view)
        // Consumes the next recorded start, so each call sees only what its own tap started; gives
        // null when nothing started.
        return shadowOf(App.getInstance()).nextStartedActivity?.component?.className
    }

    private fun rows(mine: View) = mine.findViewById<RecyclerView>(R.id.rv_mine)

    private fun badge(mine: View) = rows(mine).getChildAt(0).findViewById<TextView>(R.id.tv_badge_msg_count)

    @Test
    fun loggedOutTheRowsLeadToRegisterAndThePagesAndTheAdsSwitchIsSaved() {
        val mine = mine()
        // The rows are bound after layout, so the count is waited for instead of read at once.
        Host.waitUntil { rows(mine).childCount == 4 }
        assertEquals("点击注册/登录", mine.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals(RegisterActivity::class.java.name, opens(mine.findViewById(R.id.ll_user)))
        assertEquals(RegisterActivity::class.java.name, opens(rows(mine).getChildAt(0)))
        assertEquals(AboutUsActivity::class.java.name, opens(rows(mine).getChildAt(1)))
        assertEquals(PrivacyActivity::class.java.name, opens(rows(mine).getChildAt(3)))
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.ll_ads_switch).visibility)
        // The switch shows while logged out, and one tap turns personalised ads off.
        click(mine.findViewById(R.id.sw_personal_ads))
        assertFalse(AdSdkHelper.isPersonalAdsOpen())

        // Logging in while the tab is showing updates the name and adds a fifth row without
        // relaunching.
        login(username = "erin001")
        assertEquals("erin001", mine.findViewById<TextView>(R.id.tv_user_name).text.toString())
        Host.waitUntil { rows(mine).childCount == 5 }
    }

    @Test
    fun loggedInTheBadgeCountsUnreadMessagesAndTheRowsOpenChatAndPasswordChange() {
        // Set before launch, so the badge's first bind reads it.
        IMChatManager.getInstance().setUnreadCount(5)
        login()
        val mine = mine()
        Host.waitUntil { rows(mine).childCount == 5 }
        assertEquals("5", badge(mine).text.toString())
        // Counts above 99 show as 99+, as 150 does here, and 0 hides the badge. Each change is
        // redrawn only after a UserRefreshEvent.
        IMChatManager.getInstance().setUnreadCount(150)
        EventBus.getDefault().post(UserRefreshEvent())
        Host.waitUntil { badge(mine).text.toString() == "99+" }
        IMChatManager.getInstance().setUnreadCount(0)
        EventBus.getDefault().post(UserRefreshEvent())
        Host.waitUntil { badge(mine).visibility == View.GONE }

        assertEquals(VipActivity::class.java.name, opens(mine.findViewById(R.id.ll_user)))
        assertEquals(ChangePasswordActivity::class.java.name, opens(rows(mine).getChildAt(4)))
        click(rows(mine).getChildAt(0))
        val chat = shadowOf(App.getInstance()).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The chat gets the logged-in username, which is tester01, login's default.
        assertEquals("tester01", chat.getStringExtra("userName"))
        val screen = launch(ChatActivity::class.java, chat)
        // The avatar is the first child of the first view under content; the test waits for it
        // because its image arrives later.
        val avatar = (screen.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.widget.ImageView
        Host.waitUntil { avatar.drawable != null }
    }

    @Test
    fun theVipScreenListsGoodsAndOnlyAPaidAnswerMakesTheUserVip() {
        val pwd = Md5Utils.md5Hex("secret1")
        // Registers frank01 on the backend with the MD5 of the password, then stores the reply's
        // user with that hash.
        val reply = RxHttp.postForm("api/doRegister").add("username", "frank01").add("pwd", pwd).add("loginType", "1")
            .asClass(ApiModel::class.java).blockingFirst()
        UserSession.getInstance().saveUser(reply.obj.apply { password = pwd })
        val vip = launch(VipActivity::class.java)
        val goods = vip.findViewById<RecyclerView>(R.id.rv_goods)
        Host.waitUntil { goods.childCount == 3 }
        assertEquals("永久会员", goods.getChildAt(0).findViewById<TextView>(R.id.tv_goods_name).text.toString())
        click(goods.getChildAt(1))
        click(vip.findViewById(R.id.btn_pay))
        // Before answerPaidForTest the payment ends unpaid: a dialog comes up and the user is not
        // VIP.
        Host.waitUntil { latestDialogText().contains("支付未完成") }
        assertFalse(UserSession.getInstance().isVip)

        click(vip.findViewById(R.id.tv_notice))
        assertEquals(2, shadowOf(vip).nextStartedActivity.getIntExtra("type", -1))

        // With the payment answered as paid and the backend granting frank01 VIP, paying again
        // closes the screen and the session reads VIP.
        PayTask.answerPaidForTest()
        backend.grantVip("frank01")
        click(vip.findViewById(R.id.btn_pay))
        Host.waitUntil { vip.isFinishing }
        assertTrue(UserSession.getInstance().isVip)
    }
}
