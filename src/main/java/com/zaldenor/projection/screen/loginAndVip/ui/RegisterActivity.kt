/*
 * Registration screen that creates an account from a typed account and password or from a WeChat
 * authorization, then saves the returned user in UserSession and closes. Clicks from the layout
 * all go through registerBtnClick, which toggles password visibility or the agreement mark, or
 * starts one of the two flows. The account flow runs submitRegister for local checks, then
 * doRegister posts the MD5 of the password. The WeChat flow is a chain of callbacks: the SDK
 * returns a code, requestWechatToken trades it for a token and openid, requestWechatUserInfo
 * fetches the profile, and registerWechatUser registers it or falls back to doLogin. After a
 * successful sign-up or login, VipActivity opens when the screen was started with isBuy and the
 * user's isVip is 0.
 */
package com.zaldenor.projection.screen.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts

import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.util.Md5Utils
import com.zaldenor.projection.screen.config.UserSession
import com.zaldenor.projection.screen.util.WechatLogin
import com.zaldenor.projection.screen.activity.PrivacyActivity
import com.zaldenor.projection.screen.base.BaseActivity
import com.zaldenor.projection.screen.loginAndVip.model.ApiModel
import com.zaldenor.projection.screen.loginAndVip.wechatpay.WechatLoginModel
import com.zaldenor.projection.screen.loginAndVip.wechatpay.WechatUserInfo
import com.rxjava.rxlife.RxLife
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_register.*

import org.jetbrains.anko.startActivity

import rxhttp.wrapper.param.RxHttp

class RegisterActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_register
    override fun isLightStatusBar(): Boolean = true


    /**
     * Purchase-context flag taken from the launching intent; it decides whether a non-VIP user is
     * sent to VipActivity and is forwarded to LoginActivity.
     */
    private var isBuy = false


    override fun init() {
        topBar.addLeftImageButton(R.drawable.icon_close_black, R.id.left_button).setOnClickListener {
            this.finish()
        }
        topBar.setBottomDividerAlpha(0)

        // When LoginActivity returns RESULT_OK, the user has already signed in there, so this
        // screen closes as well; any other result leaves it open.
        val launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    finish()
                }
            }

        //没有appId，隐藏微信登录
        if ("YOUR_WECHAT_APP_ID".isEmpty()) {
            wechatLogin.visibility = View.GONE
        }
        topBar.addRightTextButton("密码登录", R.id.right_button)
            .run {
                setTextColor(Color.parseColor("#AEAEAE"))
                // isBuy is read when the button is clicked, not here, so the value assigned at the
                // end of init is the one passed on.
                setOnClickListener {
                    val intent = Intent(this@RegisterActivity, LoginActivity::class.java)
                    intent.putExtra("isBuy", isBuy)
                    launcher.launch(intent)
                }
            }

        // Registers this app id with the WeChat SDK so the later WechatLogin call can reach the
        // WeChat client.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID")

        // Defaults to false when the extra is absent, for example when the screen is opened
        // without going through launch.
        isBuy = intent.getBooleanExtra("isBuy", false)
    }


    /**
     * Dispatches by comparing the clicked view with each bound view; a view matching no branch is
     * ignored.
     */
    fun registerBtnClick(v: View) {
        when (v) {
            passwordOp -> {
                passwordOp.isSelected = !passwordOp.isSelected
                if (passwordOp.isSelected) {
                    passwordOp.setImageResource(R.drawable.eye_password_fill)
                    et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    passwordOp.setImageResource(R.drawable.eye_password_nofill)
                    et_password.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
                // Moves the cursor back to the end of the text once the masking has changed, so
                // typing continues where it left off.
                et_password.setSelection(et_password.length())
            }
            password1Op -> {
                password1Op.isSelected = !password1Op.isSelected
                if (password1Op.isSelected) {
                    password1Op.setImageResource(R.drawable.eye_password_fill)
                    et_password1.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    password1Op.setImageResource(R.drawable.eye_password_nofill)
                    et_password1.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
                et_password1.setSelection(et_password1.length())
            }
            register -> {
                submitRegister()
            }
            wechatLogin -> {
                startWechatLogin()
            }
            // The agreement state lives only in agree.isSelected; both startWechatLogin and
            // submitRegister read it before doing any network work.
            agreeLayout -> {
                agree.isSelected = !agree.isSelected
                if (agree.isSelected) {
                    agree.setImageResource(R.drawable.login_check)
                } else {
                    agree.setImageResource(R.drawable.login_uncheck)
                }
            }
            privateRule -> {
                PrivacyActivity.launch(this, 0)
            }
            userRule -> {
                PrivacyActivity.launch(this, 1)
            }
        }
    }

    /**
     * The agreement must be ticked before the SDK is called; a failed or cancelled authorization
     * only shows a toast and starts no network request.
     */
    private fun startWechatLogin() {
        if (!agree.isSelected) {
            showErrorToast(agreeLayout, "请阅读并勾选用户协议")
            return
        }
        WechatLogin.init(this, "YOUR_WECHAT_APP_ID")
        WechatLogin.getInstance().login(object : WechatLogin.LoginCallback {
            override fun onSuccess(code: String) {
                requestWechatToken(code)
            }

            override fun onFail() {
                showErrorToast(agreeLayout, "登录失败")
            }

            override fun onCancel() {
                showErrorToast(agreeLayout, "用户取消")
            }
        })
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and stops: for account
     * "abc" only the length message appears, whatever the password fields hold. The agreement is
     * checked last, after all the field checks have passed.
     */
    private fun submitRegister() {
        val account = et_account.text.toString()
        if (account.isEmpty()) {
            showErrorToast(agreeLayout, "请输入账号")
            return
        }
        if (account.length < 6) {
            showErrorToast(agreeLayout, "账号的长度不能少于6个字符")
            return
        }
        val password = et_password.text.toString()
        if (password.isEmpty()) {
            showErrorToast(agreeLayout, "请输入密码")
            return
        }
        if (password.length < 6) {
            showErrorToast(agreeLayout, "密码的长度不能少于6个字符")
            return
        }
        // The confirmation field is compared only for exact equality; its length is never checked
        // separately, since a match implies the same length as the password.
        if (password != et_password1.text.toString()) {
            showErrorToast(agreeLayout, "密码不一致")
            return
        }
        if (!agree.isSelected) {
            showErrorToast(agreeLayout, "请阅读并勾选用户协议")
            return
        }
        doRegister(account, password)
    }

    /**
     * Opens the loading dialog that the rest of the WeChat chain shares; each later step either
     * dismisses it on failure or passes it on, until registerWechatUser or doLogin finishes.
     */
    private fun requestWechatToken(code: String) {
        showLoadingDialog("正在登录...")
        val url = String.format(
            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
            "YOUR_WECHAT_APP_ID",
            "YOUR_WECHAT_APP_SECRET",
            code
        )
        // RxLife.toMain delivers results on the main thread and ties the request to this
        // activity's lifecycle.
        RxHttp.get(url)
            .asClass(WechatLoginModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                requestWechatUserInfo(it.openid, it.access_token)
            }, {
                dismissLoading()
                showErrorToast(agreeLayout, "登录失败，请重试")
            })
    }

    /**
     * Needs the openid and access_token returned by the token step; the profile request is sent
     * with the zh_CN language.
     */
    private fun requestWechatUserInfo(openid: String, accessToken: String) {
        val url = String.format(
            "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN",
            accessToken,
            openid
        )
        RxHttp.get(url)
            .asClass(WechatUserInfo::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                // A null or empty errcode counts as success; any other value is treated as a
                // failed login.
                if (it.errcode.isNullOrEmpty()) {
                    registerWechatUser(it)
                } else {
                    dismissLoading()
                    showErrorToast(agreeLayout, "登录失败，请重试")
                }
            }, {
                dismissLoading()
                showErrorToast(agreeLayout, "登录失败，请重试")
            })
    }

    /**
     * The WeChat account uses the openid as username and the MD5 of the openid as its password,
     * with loginType 2.
     */
    private fun registerWechatUser(wechatUserInfo: WechatUserInfo) {
        // Derived from the openid alone, so the same WeChat user always produces the same pwd, and
        // the fallback doLogin(openid, openid) hashes it to the identical value.
        val pwd = Md5Utils.md5Hex(wechatUserInfo.openid)
        RxHttp.postForm("api/doRegister")
            .add("appid", "YOUR_API_APP_ID")
            .add("username", wechatUserInfo.openid)
            .add("pwd", pwd)
            .add("loginType", "2")
            .add("nickName", wechatUserInfo.nickname)
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                { model ->
                    if (model.getCode() == 200) {
                        // The loading dialog is dismissed here only on success or on an error
                        // code; for code 1 it stays open, because doLogin dismisses it when that
                        // request ends.
                        dismissLoading()
                        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                        val user = model.getObj()
                        // The session keeps the hashed password, not the plain one, here as in
                        // doRegister and doLogin.
                        user.password = pwd
                        UserSession.getInstance().saveUser(user)
                        // A VIP user, or a user who did not come from a purchase, only sees the
                        // screen close.
                        if (isBuy) {
                            if (user.isVip == 0) {
                                startActivity<VipActivity>()
                            }
                        }
                        finish()
                    } else if (model.getCode() == 1) {
                        // the account already exists, so log in with it instead
                        doLogin(wechatUserInfo.openid, wechatUserInfo.openid)
                    } else {
                        dismissLoading()
                        if (TextUtils.isEmpty(model.getMsg())) {
                            showInfoToast(agreeLayout, "网络异常，请重试！")
                        } else {
                            showInfoToast(agreeLayout, model.getMsg())
                        }
                    }
                }
            ) {
                dismissLoading()
                showInfoToast(agreeLayout, "网络异常，请重试！")
            }
    }

    /**
     * Sends the account with loginType 1 and the MD5 of the typed password; the plain password
     * never leaves this method.
     */
    private fun doRegister(account: String, password: String) {
        showLoadingDialog("请稍后...")
        val pwd = Md5Utils.md5Hex(password)
        RxHttp.postForm("api/doRegister")
            .add("appid", "YOUR_API_APP_ID")
            .add("username", account)
            .add("pwd", pwd)
            .add("loginType", "1")
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                { model ->
                    dismissLoading()
                    // Code 200 carries the new user in getObj; code 1 means the account is taken;
                    // any other code shows the server message, or a generic network toast when the
                    // message is empty.
                    if (model.getCode() == 200) {
                        Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show()
                        val user = model.getObj()
                        user.password = pwd
                        UserSession.getInstance().saveUser(user)
                        if (isBuy) {
                            if (user.isVip == 0) {
                                startActivity<VipActivity>()
                            }
                        }
                        finish()
                    } else if (model.getCode() == 1) {
                        showInfoToast(agreeLayout, "账号已存在")
                    } else {
                        if (TextUtils.isEmpty(model.getMsg())) {
                            showInfoToast(agreeLayout, "网络异常，请重试！")
                        } else {
                            showInfoToast(agreeLayout, model.getMsg())
                        }
                    }
                }
            ) {
                dismissLoading()
                showInfoToast(agreeLayout, "网络异常，请重试！")
            }
    }

    /**
     * Only reached from registerWechatUser when the account already exists, so it inherits that
     * chain's open loading dialog and sends loginType 2.
     */
    private fun doLogin(account: String, password: String) {
        val pwd = Md5Utils.md5Hex(password)
        RxHttp.postForm("api/dologin")
            .add("appid", "YOUR_API_APP_ID")
            .add("username", account)
            .add("pwd", pwd)
            .add("loginType", "2")
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                // Dismissing first means every outcome of the response closes the dialog before
                // any toast or navigation.
                dismissLoading()
                if (it.getCode() == 200) {
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    val user = it.getObj()
                    user.password = pwd
                    UserSession.getInstance().saveUser(user)
                    if (isBuy) {
                        if (user.isVip == 0) {
                            startActivity<VipActivity>()
                        }
                    }
                    finish()
                } else {
                    if (TextUtils.isEmpty(it.getMsg())) {
                        showInfoToast(agreeLayout, "网络异常，请重试！")
                    } else {
                        showInfoToast(agreeLayout, it.getMsg())
                    }
                }
            }, {
                dismissLoading()
                showInfoToast(agreeLayout, "登录失败")
            })
    }


    companion object {
        @JvmStatic
        fun launch(context: Context?, isBuy: Boolean) {
            // A null context makes the call do nothing; otherwise isBuy goes in as the intent
            // extra that init reads.
            context?.startActivity<RegisterActivity>("isBuy" to isBuy)
        }
    }

}
