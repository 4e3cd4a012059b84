/*
 * Shows a policy or agreement page in a WebView, picking its content from the integer "type" extra
 * that launch puts on the intent. Type 0 posts a form request for a policy page URL and loads it
 * from the server, or loads a bundled privacy page if the request fails. Types 2 and others load
 * bundled asset pages directly. When a page finishes loading, injectPageContent fills the bundled
 * pages through JavaScript calls, so those pages must define the functions it calls.
 */
package com.zaldenor.projection.screen.activity

import android.content.Context
import android.view.View
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.ad.AdSdkHelper
import com.zaldenor.projection.screen.base.BaseActivity
import com.zaldenor.projection.screen.config.AppConfig
import com.zaldenor.projection.screen.loginAndVip.model.ChannelIdConfig
import com.zaldenor.projection.screen.loginAndVip.model.PolicyInfoModel
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

class PrivacyActivity : BaseActivity() {

    /**
     * Read from the intent in init with default 0, so a launch without the extra shows the policy
     * page.
     */
    private var pageType: Int = 0
    /**
     * Set only when the policy request errors or returns a code other than 200, which means the
     * bundled fallback page is showing and still needs its content injected.
     */
    private var loadFailed = false

    override fun getLayoutId(): Int = 2131427361

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { onBackClicked(it) }
        pageType = intent.getIntExtra("type", 0)
        webView.settings.defaultTextEncodingName = "UTF-8"
        // Registered before any loadUrl call, so the first page that loads already reaches
        // onPageFinished.
        webView.setOnPageFinishedListener { onPageFinished() }
        when (pageType) {
            0 -> {
                topBar.setTitle("隐私政策")
                loadPolicyInfo()
            }
            2 -> {
                topBar.setTitle("购买须知")
                webView.loadUrl("file:///android_asset/vip.html")
            }
            else -> {
                topBar.setTitle("用户协议")
                webView.loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }

    private fun loadPolicyInfo() {
        showLoadingDialog("加载中...")
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle, so the WebView is only touched from the UI thread.
        RxHttp.postForm("api/getPolicyInfo")
            .add("umengid", "com.zaldenor.projection.screen")
            .add("channelId", ChannelIdConfig.getValue())
            .asParser(PolicyInfoParser())
            .to(RxLife.toMain(this))
            .subscribe(
                { next ->
                    onPolicyLoaded(next)
                },
                { e ->
                    onPolicyError(e)
                }
            )
    }

    private fun onPolicyLoaded(next: PolicyInfoModel) {
        dismissLoading()
        println("onNext: " + next)
        // Any other code, such as 500, is handled like a network error: the bundled privacy page
        // is loaded.
        if (next.code == 200) {
            // The page URL is built from baseUrl, then "m/", then pageUrl, so a pageUrl of
            // "p.html" loads baseUrl followed by "m/p.html".
            webView.loadUrl(AppConfig.baseUrl + "m/" + next.obj.pageUrl)
        } else {
            loadFailed = true
            webView.loadUrl("file:///android_asset/privacy_policy.html")
        }
    }

    private fun onPolicyError(e: Throwable) {
        dismissLoading()
        loadFailed = true
        e.printStackTrace()
        println("onError: " + Unit)
        webView.loadUrl("file:///android_asset/privacy_policy.html")
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    // The remotely loaded privacy page needs no injected content; local pages do.
    private fun onPageFinished() {
        if (pageType == 0) {
            if (loadFailed) {
                injectPageContent()
            }
        } else {
            injectPageContent()
        }
    }

    private fun injectPageContent() {
        webView.evaluateJavascript("setCompany('${getString(2131755051)}')") { onCompanyResult(it) }
        webView.evaluateJavascript("textModify('${getString(R.string.app_name)}')") { onAppNameResult(it) }
        webView.evaluateJavascript("setVipContent('手机投屏电视，投屏类型丰富，一键轻松链接，无广告打扰')") { onVipContentResult(it) }
        // The notice and QQ calls run only for certain builds: the notice on a special ad channel,
        // and the QQ line when a string resource equals "xiaomi".
        if (AdSdkHelper.isSpecialChannel()) {
            webView.evaluateJavascript("setNotice('6.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')") { onNoticeResult(it) }
        }
        if ("xiaomi" == getString(2131755044)) {
            webView.evaluateJavascript("setQQ('或者添加QQ：123456789与我们取得联系。')") { onQqResult(it) }
        }
    }

    private fun onQqResult(result: String) {
    }

    private fun onCompanyResult(result: String) {
    }

    private fun onAppNameResult(result: String) {
    }

    private fun onVipContentResult(result: String) {
    }

    private fun onNoticeResult(result: String) {
    }

    companion object {
        @JvmStatic
        fun launch(context: Context?, type: Int) {
            // A null context makes launch do nothing.
            if (context == null) return
            // Sent under the same "type" key that init reads.
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }

    class PolicyInfoParser : SimpleParser<PolicyInfoModel>()
}
