/*
 * Runs a login screen with account and password fields, a password visibility toggle, an agreement
 * checkbox and links to two policy pages. The login button validates the input, then posts the
 * account and the MD5 hash of the password. On a 200 code the returned user is saved to
 * UserSession along with that hash. If the screen was opened with isBuy and the user's isVip is 0,
 * VipActivity is started. The activity then sets RESULT_OK and finishes. Other codes and failed
 * requests only show a toast.
 */
package com.zaldenor.projection.screen.loginAndVip.ui

import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.util.Md5Utils
import com.zaldenor.projection.screen.config.UserSession
import com.zaldenor.projection.screen.activity.PrivacyActivity
import com.zaldenor.projection.screen.base.BaseActivity
import com.zaldenor.projection.screen.loginAndVip.model.ApiModel
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class LoginActivity : BaseActivity() {
    /**
     * Read from the "isBuy" intent extra in init and false when the extra is absent; it decides
     * whether a successful login goes on to VipActivity.
     */
    private var fromBuy = false
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }


    override fun init() {
        topBar.addLeftImageButton(R.drawable.common_share_normal, R.id.topbar_left_back_button)
            .setOnClickListener { onBackClick(it) }
        topBar.setBottomDividerAlpha(0)
        fromBuy = intent.getBooleanExtra("isBuy", false)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Compares the clicked view by reference. The agreement row toggles the selected state of
     * agree, and that state is the only record of consent that validateAndLogin checks.
     */
    fun loginBtnClick(v: View) {
        if (v === passwordOp) {
            passwordOp.isSelected = !passwordOp.isSelected
            if (passwordOp.isSelected) {
                passwordOp.setImageResource(R.drawable.login_password_visible)
                et_password.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                passwordOp.setImageResource(R.drawable.login_password_hidden)
                et_password.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            et_password.setSelection(et_password.length())
        } else if (v === login) {
            validateAndLogin()
        } else if (v === agreeLayout) {
            agree.isSelected = !agree.isSelected
            if (agree.isSelected) {
                agree.setImageResource(R.drawable.login_agree_normal)
            } else {
                agree.setImageResource(R.drawable.login_agree_icon)
            }
        } else if (v === privateRule) {
            PrivacyActivity.launch(this, 0)
        } else if (v === userRule) {
            PrivacyActivity.launch(this, 1)
        }


    }

    /**
     * Checks, in order, that the account is not empty, the password is not empty and the agreement
     * is selected. The first failure shows one toast anchored to agreeLayout and returns. There is
     * no length check, unlike the change-password screen.
     */
    private fun validateAndLogin() {
        val account = et_account.text.toString()
        if (account.isEmpty()) {
            showErrorToast(agreeLayout, "请输入账号")
            return
        }

        val password = et_password.text.toString()
        if (password.isEmpty()) {
            showErrorToast(agreeLayout, "请输入密码")
            return
        }

        // The agreement is checked last, so empty fields are reported before a missing consent.
        if (!agree.isSelected) {
            showErrorToast(agreeLayout, "请阅读并勾选用户协议")
            return
        }

        sendLoginRequest(account, password)
    }

    private fun sendLoginRequest(account: String, password: String) {
        showLoadingDialog("正在登录...")
        // the password is sent and stored as an MD5 hash
        val md5Login = Md5Utils.md5Hex(password)
        RxHttp.postForm("api/dologin")
            .add("appid", "YOUR_APP_ID")
            .add("username", account)
            .add("pwd", md5Login)
            .add("loginType", "1")
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                handleLoginResponse(md5Login, it)
            }, {
                handleLoginError(it)
            })
    }

    /**
     * Both outcomes dismiss the loading dialog shown by sendLoginRequest before anything else.
     */
    private fun handleLoginResponse(md5Login: String, response: ApiModel) {
        dismissLoading()
        if (response.code == 200) {
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()

            val user = response.obj
            // The hash sent with the request overwrites the password on the returned user, so the
            // stored session keeps that hash.
            user.password = md5Login
            UserSession.getInstance().saveUser(user)

            // For example, with isBuy true and isVip 0 the VIP screen opens. With isVip 1, or when
            // not opened from a purchase, the activity just finishes. Because finish still runs,
            // the login screen is not left under the VIP screen.
            if (fromBuy && user.isVip == 0) {
                startActivity<VipActivity>()
            }
            // This lets a caller that started the activity for a result detect a successful login.
            // The failure paths leave the default result, RESULT_CANCELED, in place.
            setResult(RESULT_OK)
            finish()
        } else {
            if (TextUtils.isEmpty(response.msg)) {
                showInfoToast(agreeLayout, "网络异常，请重试！")
            } else {
                showInfoToast(agreeLayout, response.msg)
            }

        }
    }

    /**
     * Any failure of the request or of parsing the response shows a fixed "login failed" message,
     * and the screen stays open so the user can retry.
     */
    private fun handleLoginError(error: Throwable) {
        dismissLoading()
        showInfoToast(agreeLayout, "登录失败")
    }

    override fun isLightStatusBar(): Boolean {
        return true
    }

}
