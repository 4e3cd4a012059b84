/*
 * Builds a web address from shortcut buttons and a text field, then hands it to
 * WebScreenshotActivity. Each shortcut rewrites the field and moves the cursor to the end. Start
 * rejects empty input with a toast.
 */
package com.zaldenor.projection.screen.activity

import android.view.View
import android.widget.Toast
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.ad.AdActivity
import kotlinx.android.synthetic.main.activity_web_input.*

class WebInputActivity : AdActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_web_input
    }

    override fun init() {
        topBar.setTitle("网页")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
    }

    // A shared click handler that tells buttons apart by comparing the clicked view with the
    // synthetic view references. A view that matches none does nothing.
    fun onWebInputBtnClick(v: View) {
        when (v) {
            qib_https -> {
                val url = "https://" + et_web.text
                et_web.setText(url)
                et_web.setSelection(url.length)
            }

            qib_http -> {
                val url = "http://" + et_web.text
                et_web.setText(url)
                et_web.setSelection(url.length)
            }

            qib_www -> {
                val url = "${et_web.text}www."
                et_web.setText(url)
                et_web.setSelection(url.length)
            }

            qib_com -> {
                val url = "${et_web.text}.com"
                et_web.setText(url)
                et_web.setSelection(url.length)
            }

            qtv_web_start -> {
                val url = et_web.text.toString()
                if (url.isEmpty()) {
                    Toast.makeText(
                        this,
                        "请输入网址", Toast.LENGTH_SHORT
                    ).show()
                } else {
                    WebScreenshotActivity.start(context, url)
                    // Closing here means going back from the screenshot screen skips this input
                    // screen.
                    finish()
                }
            }
        }
    }

}
