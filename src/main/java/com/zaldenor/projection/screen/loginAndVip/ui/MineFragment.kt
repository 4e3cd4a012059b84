/*
 * The account tab rebuilds its header, ad switch and row list from UserSession in refresh, which
 * runs on each resume and on either user event. Rows are identified by drawable resource ids:
 * refresh puts them into the adapter and onRowClick dispatches on the same ids. Tapping the header
 * opens registration when logged out and the VIP page for a logged-in non-VIP user, and does
 * nothing for a VIP.
 */
package com.zaldenor.projection.screen.loginAndVip.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.activity.AboutUsActivity
import com.zaldenor.projection.screen.activity.PrivacyActivity
import com.zaldenor.projection.screen.ad.AdSdkHelper
import com.zaldenor.projection.screen.adapter.LoginMineAdapter
import com.zaldenor.projection.screen.b.ChatHelper
import com.zaldenor.projection.screen.base.BaseFragment
import com.zaldenor.projection.screen.config.UserSession
import com.zaldenor.projection.screen.loginAndVip.model.UserEvent
import com.zaldenor.projection.screen.loginAndVip.model.UserRefreshEvent
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * The "mine" tab: the account header, the rows (message centre, about us, policies, change
 * password) and the personalised-ads switch where it is offered.
 */
class MineFragment : BaseFragment() {

    /**
     * Items are drawable resource ids, which serve both as icons and as row identities.
     */
    private val adapter = LoginMineAdapter(ArrayList())

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun lazyInit() {
        registerEventBus()
        rv_mine.layoutManager = LinearLayoutManager(mContext)
        rv_mine.adapter = adapter
        // getItem returns the row's drawable id, which onRowClick switches on.
        adapter.setOnItemClickListener { _, _, position -> onRowClick(adapter.getItem(position)) }
        ll_user.setOnClickListener {
            if (!UserSession.getInstance().isLoggedIn) {
                RegisterActivity.launch(mContext, false)
            } else if (!UserSession.getInstance().isVip) {
                startActivity<VipActivity>()
            }
        }
        sw_personal_ads.setOnCheckedChangeListener { _, checked -> AdSdkHelper.setPersonalAds(checked) }
    }

    /** Comes after lazyInit (run when the view is created), so the rows are filled once per return to the tab. */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: UserEvent) = refresh()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserRefreshEvent(event: UserRefreshEvent) = refresh()

    private fun refresh() {
        val session = UserSession.getInstance()
        if (session.isLoggedIn) {
            // Falls back to the username when no nickname is set.
            tv_user_name.text = session.user.nickName ?: session.user.username
            tv_vip_state.text = if (session.isVip) "VIP会员" else "普通用户，点击开通VIP"
        } else {
            tv_user_name.text = "点击注册/登录"
            tv_vip_state.text = ""
        }
        // The ad switch row appears only on the channel AdSdkHelper marks as special.
        ll_ads_switch.visibility = if (AdSdkHelper.isSpecialChannel()) android.view.View.VISIBLE else android.view.View.GONE
        // Setting isChecked fires the listener from lazyInit when the value changes, which passes
        // the value just read back to setPersonalAds.
        sw_personal_ads.isChecked = AdSdkHelper.isPersonalAdsOpen()
        val rows = arrayListOf(
            R.drawable.icon_message_center,
            R.drawable.icon_about_us,
            R.drawable.icon_privacy_policy,
            R.drawable.icon_user_agreement
        )
        // Change password is offered only to logged-in users and always comes last.
        if (session.isLoggedIn) rows.add(R.drawable.icon_change_password)
        adapter.setList(rows)
        if (session.isLoggedIn) {
            // The count is applied through the list's post so the adapter is touched on its
            // thread; the safe call skips it if the view is gone by the time the count arrives.
            ChatHelper.getInstance().getUnreadCount { count -> rv_mine?.post { adapter.setBadgeCount(count) } }
        } else {
            // Logged-out users see no badge.
            adapter.setBadgeCount(0)
        }
    }

    /**
     * Ids not listed below, if any, are ignored.
     */
    private fun onRowClick(row: Int) {
        when (row) {
            // The message centre needs a logged-in user; otherwise the tap leads to registration.
            R.drawable.icon_message_center -> if (UserSession.getInstance().isLoggedIn) {
                ChatHelper.getInstance().initChat()
            } else {
                RegisterActivity.launch(mContext, false)
            }
            R.drawable.icon_about_us -> startActivity<AboutUsActivity>()
            // The argument picks the page: 0 for the privacy-policy row, 1 for the user-agreement
            // row.
            R.drawable.icon_privacy_policy -> PrivacyActivity.launch(mContext, 0)
            R.drawable.icon_user_agreement -> PrivacyActivity.launch(mContext, 1)
            R.drawable.icon_change_password -> startActivity<ChangePasswordActivity>()
        }
    }
}
