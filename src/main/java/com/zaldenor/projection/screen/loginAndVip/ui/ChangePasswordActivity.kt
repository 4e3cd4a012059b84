/*
 * Runs a change-password screen with old, new and confirmation fields, each with its own show/hide
 * toggle. Clicks go through onItemBtnClick, which either flips a field's visibility or starts
 * validateAndSubmit. If validation passes, the old and new passwords are hashed with MD5 and
 * posted by RxHttp, and the result comes back on the main thread. On a 200 code the returned user
 * is saved to UserSession with the new hash and the screen closes. Any other code, or a failed
 * request, shows a toast and the user stays on the screen.
 */
package com.zaldenor.projection.screen.loginAndVip.ui

import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.util.Md5Utils
import com.zaldenor.projection.screen.config.UserSession
import com.zaldenor.projection.screen.base.BaseActivity
import com.zaldenor.projection.screen.loginAndVip.model.ApiModel
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_change_password.*
import rxhttp.wrapper.param.RxHttp

class ChangePasswordActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_change_password
    }


    override fun init() {
        topBar.setTitle("修改密码")
        topBar.addLeftImageButton(R.drawable.common_share_normal, R.id.topbar_left_back_button)
            .setOnClickListener { onBackClick(it) }
        topBar.setBottomDividerAlpha(0)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Picks the action by comparing the clicked view by reference (===). Each eye button flips its
     * own selected state, which also records whether its field is shown as plain text, and the
     * update button starts validation. A view that matches none of these does nothing.
     */
    fun onItemBtnClick(v: View) {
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
            // Swapping the transformation method can move the caret, so it is put back after the
            // last character to let typing carry on at the end.
            et_password.setSelection(et_password.length())
        } else if (v === password1Op) {
            // Same toggle as above, applied to the new-password field.
            password1Op.isSelected =
                !password1Op.isSelected
            if (password1Op.isSelected) {
                password1Op.setImageResource(R.drawable.login_password_visible)
                et_password1.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                password1Op.setImageResource(R.drawable.login_password_hidden)
                et_password1.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            et_password1.setSelection(et_password1.length())
        } else if (v === password2Op) {
            // Same toggle again, applied to the confirmation field.
            password2Op.isSelected =
                !password2Op.isSelected
            if (password2Op.isSelected) {
                password2Op.setImageResource(R.drawable.login_password_visible)
                et_password2.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                password2Op.setImageResource(R.drawable.login_password_hidden)
                et_password2.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            et_password2.setSelection(et_password2.length())
        } else if (v === updatePassword) {
            validateAndSubmit()
        }

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with one toast. The order
     * is: old password not empty, new password not empty, new password at least 6 characters, then
     * confirmation equal to the new password. For example, the new password "abc12" has 5
     * characters and is rejected before the confirmation is compared. Text is not trimmed, so
     * spaces count toward the length.
     */
    private fun validateAndSubmit() {
        val oldPassword = et_password.text.toString()

        if (oldPassword.isEmpty()) {
            showErrorToast(topBar, "请输入旧密码")
            return
        }

        val newPassword = et_password1.text.toString()
        if (newPassword.isEmpty()) {
            showErrorToast(topBar, "请输入新密码")
            return
        }
        if (newPassword.length < 6) {
            showErrorToast(topBar, "新密码的长度不能少于6个字符")
            return
        }

        val confirmPassword = et_password2.text.toString()
        // The comparison is exact and case-sensitive, so "Abc123" and "abc123" are reported as not
        // matching.
        if (confirmPassword != newPassword) {
            showErrorToast(topBar, "密码不一致")
            return
        }

        sendPasswordUpdate(oldPassword, newPassword)
    }

    private fun sendPasswordUpdate(oldPassword: String, newPassword: String) {
        // Both handleUpdateResponse and handleUpdateError dismiss this dialog, so every outcome
        // closes it.
        showLoadingDialog("请稍后...")
        // passwords are sent and stored as MD5 hashes
        val newMd5Password = Md5Utils.md5Hex(newPassword)
        // The username comes from the user already saved in UserSession, so this request depends
        // on a session being in place.
        RxHttp.postForm("api/updatePsw")
            .add("appid", "YOUR_APP_ID")
            .add("username", UserSession.getInstance().user.username)
            .add("oldPsw", Md5Utils.md5Hex(oldPassword))
            .add("newPsw", newMd5Password)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                handleUpdateResponse(newMd5Password, it)
            }, {
                handleUpdateError(it)
            })
    }

    /**
     * Only code 200 counts as success. Otherwise the server's message is shown, or a generic
     * "network error, please retry" text when that message is empty.
     */
    private fun handleUpdateResponse(newMd5Password: String, response: ApiModel) {
        dismissLoading()
        if (response.code == 200) {
            Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show()

            val user = response.obj
            // The returned user's password field is replaced with the locally computed hash before
            // saving, so the stored session holds the hash of the new password whatever the
            // response put there.
            user.password = newMd5Password
            UserSession.getInstance().saveUser(user)
            finish()
        } else {
            if (TextUtils.isEmpty(response.msg)) {
                showInfoToast(topBar, "网络异常，请重试！")
            } else {
                showInfoToast(topBar, response.msg)
            }
        }


    }

    /**
     * Any failure of the request or of parsing the response ends here with one fixed "password
     * change failed" message, and the screen stays open.
     */
    private fun handleUpdateError(error: Throwable) {
        dismissLoading()
        showInfoToast(topBar, "密码修改失败")
    }


}
