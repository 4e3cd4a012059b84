/*
 * Robolectric tests for the account screens: the privacy and agreement pages, registration, login,
 * password change and WeChat sign-in. Each form test fills the EditTexts, clicks a button and
 * checks the dialog text for each validation rule. It then checks what UserSession saved,
 * comparing passwords as Md5Utils hashes.
 */
package com.zaldenor.projection.screen

import android.content.Intent
import android.widget.EditText
import com.zaldenor.projection.screen.activity.PrivacyActivity
import com.zaldenor.projection.screen.config.AppConfig
import com.zaldenor.projection.screen.config.UserSession
import com.zaldenor.projection.screen.loginAndVip.ui.ChangePasswordActivity
import com.zaldenor.projection.screen.loginAndVip.ui.LoginActivity
import com.zaldenor.projection.screen.loginAndVip.ui.RegisterActivity
import com.zaldenor.projection.screen.loginAndVip.ui.VipActivity
import com.zaldenor.projection.screen.util.Md5Utils
import com.zaldenor.projection.screen.view.BaseWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rxhttp.wrapper.param.RxHttp

class AccountTest : AppTestBase() {

    private fun policy(type: Int): BaseWebView {
        val page = launch(PrivacyActivity::class.java, Intent(App.getInstance(), PrivacyActivity::class.java).putExtra("type", type))
        val web = page.findViewById<BaseWebView>(R.id.webView)
        // Waits until the web view has been asked to load a page. The shadow web view does not
        // finish pages by itself, so onPageFinished is fired by hand; this lets the activity's
        // page-finished handling run, including any script it evaluates.
        Host.waitUntil { shadowOf(web).lastLoadedUrl != null }
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        return web
    }

    @Test
    fun thePrivacyPageComesFromTheServerElseTheBundledPageGetsTheNamesInjected() {
        val remote = policy(0)
        // With the server reachable, type 0 shows the served privacy page and evaluates no script.
        assertEquals(AppConfig.baseUrl + "m/privacy.html", shadowOf(remote).lastLoadedUrl)
        assertEquals(null, shadowOf(remote).lastEvaluatedJavascript)

        // Pointing RxHttp at an address with nothing listening makes the remote page unreachable.
        // The bundled page is then used, and the contact line is injected through setQQ.
        RxHttp.setDomain("http://127.0.0.1:1/")
        val bundled = policy(0)
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(bundled).lastLoadedUrl)
        assertEquals("setQQ('或者添加QQ：123456789与我们取得联系。')", shadowOf(bundled).lastEvaluatedJavascript)
    }

    @Test
    fun theUserAgreementAndPurchaseNoticeAreBundledPages() {
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(policy(1)).lastLoadedUrl)
        assertEquals("file:///android_asset/vip.html", shadowOf(policy(2)).lastLoadedUrl)
        // Each of these five functions must exist in policy.js.
        val page = App.getInstance().assets.open("policy.js").bufferedReader().readText()
        for (function in listOf("setCompany", "textModify", "setVipContent", "setNotice", "setQQ")) {
            assertTrue(function, page.contains("function $function("))
        }
    }

    private fun field(activity: android.app.Activity, id: Int, text: String) =
        activity.findViewById<EditText>(id).setText(text)

    /**
     * Returns the latest dialog's text after the click, which is where each validation message
     * appears.
     */
    private fun submit(activity: android.app.Activity, button: Int): String {
        click(activity.findViewById(button))
        return latestDialogText()
    }

    @Test
    fun registerChecksEachRuleRefusesAnExistingAccountAndSavesTheUser() {
        val register = launch(RegisterActivity::class.java)
        // abc has 3 characters, under the 6 required, and 123 is short for the password in the
        // same way.
        val rules = listOf(
            Triple("", "", "请输入账号"), Triple("abc", "", "账号的长度不能少于6个字符"),
            Triple("alice01", "", "请输入密码"), Triple("alice01", "123", "密码的长度不能少于6个字符"),
        )
        for ((account, password, message) in rules) {
            field(register, R.id.et_account, account)
            field(register, R.id.et_password, password)
            assertTrue(message, submit(register, R.id.register).contains(message))
        }
        // The account field still holds alice01 from the last row, so only the confirmation is
        // left to fail: secret1 against secret2 gives 密码不一致 (passwords differ).
        field(register, R.id.et_password, "secret1")
        field(register, R.id.et_password1, "secret2")
        assertTrue(submit(register, R.id.register).contains("密码不一致"))
        field(register, R.id.et_password1, "secret1")
        // With matching passwords, the one remaining rule is the unticked agreement.
        assertTrue(submit(register, R.id.register).contains("请阅读并勾选用户协议"))
        // Tapping the agreement row ticks it, so the next register succeeds and closes the screen.
        click(register.findViewById(R.id.agreeLayout))
        click(register.findViewById(R.id.register))
        Host.waitUntil { register.isFinishing }
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())
        assertEquals("alice01", UserSession.getInstance().user.username)
        // The stored password is the MD5 hex of secret1, not secret1 itself.
        assertEquals(Md5Utils.md5Hex("secret1"), UserSession.getInstance().user.password)

        // A second registration of the same account must be refused with 账号已存在 (account exists).
        val again = launch(RegisterActivity::class.java)
        field(again, R.id.et_account, "alice01")
        field(again, R.id.et_password, "secret1")
        field(again, R.id.et_password1, "secret1")
        click(again.findViewById(R.id.agreeLayout))
        click(again.findViewById(R.id.register))
        Host.waitUntil { latestDialogText().contains("账号已存在") }
    }

    private fun registered(account: String, password: String) {
        // Registers straight through the API with an MD5 password and loginType 1, blocking until
        // the reply so that the account exists before the screen is used.
        RxHttp.postForm("api/doRegister").add("username", account).add("pwd", Md5Utils.md5Hex(password)).add("loginType", "1")
            .asClass(com.zaldenor.projection.screen.loginAndVip.model.ApiModel::class.java).blockingFirst()
    }

    @Test
    fun loginRefusesAWrongPasswordAndOpensVipWhenComingFromAPurchase() {
        registered("bob0001", "secret1")
        // isBuy true marks a login started from a purchase.
        val login = launch(LoginActivity::class.java, Intent(App.getInstance(), LoginActivity::class.java).putExtra("isBuy", true))
        field(login, R.id.et_account, "bob0001")
        field(login, R.id.et_password, "wrong00")
        click(login.findViewById(R.id.agreeLayout))
        click(login.findViewById(R.id.login))
        Host.waitUntil { latestDialogText().contains("账号或密码错误") }
        // A refused login must leave the session logged out.
        assertFalse(UserSession.getInstance().isLoggedIn)

        // The agreement stays ticked from before, so only the password changes.
        field(login, R.id.et_password, "secret1")
        click(login.findViewById(R.id.login))
        Host.waitUntil { login.isFinishing }
        assertEquals("bob0001", UserSession.getInstance().user.username)
        // Because the login came from a purchase, the finished login starts VipActivity.
        assertEquals(VipActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun changePasswordChecksTheRulesAndTheOldPassword() {
        registered("carol01", "secret1")
        login(username = "carol01")
        val change = launch(ChangePasswordActivity::class.java)
        // Each row holds the old password, the new password and the expected message; 123 is under
        // the 6-character minimum.
        val rules = listOf(
            Triple("", "", "请输入旧密码"), Triple("secret1", "", "请输入新密码"),
            Triple("secret1", "123", "新密码的长度不能少于6个字符"),
        )
        for ((old, new, message) in rules) {
            field(change, R.id.et_password, old)
            field(change, R.id.et_password1, new)
            assertTrue(message, submit(change, R.id.updatePassword).contains(message))
        }
        // et_password2, the confirmation, is still empty here, so the passwords differ.
        field(change, R.id.et_password1, "secret2")
        assertTrue(submit(change, R.id.updatePassword).contains("密码不一致"))
        field(change, R.id.et_password2, "secret2")
        // Valid new passwords with a wrong old one are refused with 旧密码错误 (wrong old password).
        field(change, R.id.et_password, "wrong00")
        click(change.findViewById(R.id.updatePassword))
        Host.waitUntil { latestDialogText().contains("旧密码错误") }
        field(change, R.id.et_password, "secret1")
        click(change.findViewById(R.id.updatePassword))
        Host.waitUntil { change.isFinishing }
        // The session now holds the MD5 of the new password.
        assertEquals(Md5Utils.md5Hex("secret2"), UserSession.getInstance().user.password)
    }

    @Test
    fun weChatLoginRegistersTheWeChatUserThroughTheSignInStandIns() {
        val register = launch(RegisterActivity::class.java)
        click(register.findViewById(R.id.agreeLayout))
        click(register.findViewById(R.id.wechatLogin))
        follow(register)
        Host.waitUntil { register.isFinishing }
        // The WeChat account is saved under a name starting with wx_code and with loginType 2,
        // whereas registered() above uses 1 for an account with a password.
        assertTrue(UserSession.getInstance().user.username.startsWith("wx_code"))
        assertEquals("2", UserSession.getInstance().user.loginType)
    }
}
