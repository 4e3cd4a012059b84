/*
 * Hosts the home, create and mine fragments in a pager under a bottom tab bar, and watches the
 * device list. init styles and adds three tabs before setupPager binds the pager to them; passing
 * false keeps those hand-built tabs instead of titles from the adapter. Changes to the device list
 * trigger postLoadDevices. onDestroy clears the connected flag, removes the listener and releases
 * ScreeningManager.
 */
package com.zaldenor.projection.screen.activity

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.ad.AdActivity
import com.zaldenor.projection.screen.config.UserSession
import com.zaldenor.projection.screen.adapter.FragmentAdapter
import com.zaldenor.projection.screen.base.BaseFragment
import com.zaldenor.projection.screen.fragment.CreateFragment
import com.zaldenor.projection.screen.fragment.HomeFragment
import com.zaldenor.projection.screen.loginAndVip.ui.MineFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.cytavan.lib.screening.ScreeningManager
import com.cytavan.lib.screening.bean.DeviceInfo
import com.cytavan.lib.screening.listener.DeviceListener
import com.zero.magicshow.common.utils.ContextHolder
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AdActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    // The one builder is reused for every tab: each call replaces the icons and text and keeps the
    // shared styling set in setupTabs.
    private fun buildTab(
        builder: QMUITabBuilder,
        normalResId: Int,
        selectedResId: Int,
        title: String
    ): QMUITab {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalResId))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedResId))
        builder.setText(title)
        return builder.build(this)
    }

    private fun setupPager() {
        val fragments = ArrayList<BaseFragment>()
        val homeFragment = HomeFragment()
        val createFragment = CreateFragment()
        val mineFragment = MineFragment()
        fragments.add(homeFragment)
        fragments.add(createFragment)
        fragments.add(mineFragment)
        pager.adapter = FragmentAdapter(supportFragmentManager, fragments)
        // A limit equal to the fragment count, 3 here, keeps every page alive when the user
        // switches tabs.
        pager.offscreenPageLimit = fragments.size
        tabs.setupWithViewPager(pager, false)
    }

    private fun setupTabs() {
        // Swiping is off, so only the tabs change pages.
        pager.setSwipeable(false)
        val builder = tabs.tabBuilder()
        builder.setSelectedIconScale(1f)
        // Normal and selected text share one size, 10sp, so the tab label size stays fixed when
        // selection changes.
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 10), QMUIDisplayHelper.sp2px(this, 10))
        builder.setColor(Color.parseColor("#A9A9A9"), Color.parseColor("#4E58F5"))
        builder.setDynamicChangeIconColor(false)
        builder.skinChangeWithTintColor(false)
        tabs.addTab(buildTab(builder, R.mipmap.ic_tab_home, R.mipmap.ic_tab_home_selected, "首页"))
        tabs.addTab(buildTab(builder, R.mipmap.ic_tab_create, R.mipmap.ic_tab_create_selected, "创造"))
        tabs.addTab(buildTab(builder, R.mipmap.ic_tab_mine, R.mipmap.ic_tab_mine_selected, "我的"))
        tabs.notifyDataChanged()
    }

    override fun init() {
        overridePendingTransition(R.anim.dialog_show, R.anim.dialog_hide)
        // ContextHolder.context is pointed at this activity.
        ContextHolder.context = this

        setupTabs()
        setupPager()

        // Any change to the device list posts a reload of the devices.
        App.getInstance().setDeviceListener(object : DeviceListener {
            override fun onDeviceListChanged(devices: List<DeviceInfo?>?) {
                postLoadDevices()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Leaving the main screen marks the connection closed, drops its device listener and
        // releases the screening manager.
        App.getInstance().connected = false
        App.getInstance().setDeviceListener(null)
        ScreeningManager.getInstance().release()
    }

    override fun onResume() {
        super.onResume()
        // For VIP users the banner container is emptied, and only when it holds something.
        if (UserSession.getInstance().isVip()) {
            if (bannerView.childCount > 0) {
                bannerView.removeAllViews()
            }
        }
    }
}
