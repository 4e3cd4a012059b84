/*
 * Fixes the setup order for subclasses: after the base lazy init, data is prepared first, then
 * listeners, then views.
 */
package com.zaldenor.projection.screen.fragment

import android.view.View
import com.zaldenor.projection.screen.base.BaseFragment

abstract class BaseSplicingFragment : BaseFragment() {

    override fun lazyInit() {
        super.lazyInit()
        initData()
        initListeners()
        initView()
    }

    abstract fun getRootView(): View
    abstract fun initData()
    abstract fun initListeners()
    abstract fun initView()
}
