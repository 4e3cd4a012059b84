/*
 * Shows the about screen, with a title, a back button and a fixed version label, and shows the
 * customer-service contact and hours only when AppConfig.showCustomerService is set.
 */
package com.zaldenor.projection.screen.activity

import android.annotation.SuppressLint
import android.view.View
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.config.AppConfig
import com.zaldenor.projection.screen.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    private fun onBackClick(v: View?) {
        onBackPressed()
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        topBar.setTitle("关于我们")
        topBar.addLeftBackImageButton().setOnClickListener { v -> onBackClick(v) }

        tv_app_version.text = "V1.4.1"

        // Both service views switch together, so the hours text never shows without the contact
        // line, and GONE takes them out of the layout instead of leaving blank space.
        if (AppConfig.showCustomerService) {
            tv_customer_service.visibility = View.VISIBLE
            tv_service_des.visibility = View.VISIBLE
            tv_customer_service.text = "客服QQ: ${AppConfig.customerServiceQQ}"
            tv_service_des.text =
                "客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
        } else {
            tv_customer_service.visibility = View.GONE
            tv_service_des.visibility = View.GONE
        }
    }
}
