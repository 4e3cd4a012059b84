/*
 * Lists the VIP goods fetched from the backend, lets the user pick one, and pays for it through
 * the Alipay SDK's PayTask. loadGoods fills goodsAdapter and the wechatPay flag. pay reads both to
 * build the order string, and it requires a logged-in user and a non-empty list. A payment with
 * status 9000 leads to refreshUser, which logs in again with the stored credentials, saves the
 * returned user, posts UserRefreshEvent and closes the screen once the user is VIP. Every network
 * result goes through RxLife.toMain, so it arrives on the main thread and is tied to this
 * activity.
 */
package com.zaldenor.projection.screen.loginAndVip.ui

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rxjava.rxlife.RxLife
import com.zaldenor.projection.screen.App
import com.zaldenor.projection.screen.R
import com.zaldenor.projection.screen.activity.PrivacyActivity
import com.zaldenor.projection.screen.adapter.BaseCheckPositionAdapter
import com.zaldenor.projection.screen.base.BaseActivity
import com.zaldenor.projection.screen.config.UserSession
import com.zaldenor.projection.screen.loginAndVip.model.ApiModel
import com.zaldenor.projection.screen.loginAndVip.model.UserRefreshEvent
import com.zaldenor.projection.screen.loginAndVip.model.VipConfigModel
import com.zaldenor.projection.screen.loginAndVip.model.VipGoodsModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_vip.*
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.param.RxHttp

/**
 * The VIP screen: the goods from the backend, one chosen at a time, paid through the payment SDK;
 * a paid purchase refreshes the user from the backend.
 */
class VipActivity : BaseActivity() {

    /**
     * Set by loadGoods, true only when isWechatAppPay is 1; until the goods load it stays false,
     * so the order names the alipay channel.
     */
    private var wechatPay = false

    private val goodsAdapter = object : BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder>(R.layout.item_vip_goods) {
        override fun convert(holder: BaseViewHolder, item: VipGoodsModel) {
            holder.setText(R.id.tv_goods_name, item.productName)
            // Shows the price and the original price: 30 and 60 give "¥30（原价¥60）".
            holder.setText(R.id.tv_goods_price, "¥${item.productPrice}（原价¥${item.productOriginalPrice}）")
            // The colour is set on every bind, so a recycled row never keeps the tint of a row
            // that was checked before.
            holder.itemView.setBackgroundColor(
                if (getItemPosition(item) == checkedPosition) Color.parseColor("#DDE0FF") else Color.WHITE
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_vip

    override fun init() {
        topBar.setTitle("开通会员")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        rv_goods.layoutManager = LinearLayoutManager(this)
        rv_goods.adapter = goodsAdapter
        // A tap only moves the selection; paying is a separate button.
        goodsAdapter.setOnItemClickListener { _, _, position -> goodsAdapter.setCheckedPosition(position) }
        // Type 2 opens the bundled purchase notice page, vip.html, as AccountTest checks.
        tv_notice.setOnClickListener { PrivacyActivity.launch(this, 2) }
        btn_pay.setOnClickListener { pay() }
        loadGoods()
    }

    private fun loadGoods() {
        showLoadingDialog("加载中...")
        RxHttp.postForm("api/getVipGoods")
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)
            .asClass(VipConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                dismissLoading()
                // A non-200 reply and a missing goods list both count as failure, and the list
                // keeps what it had.
                if (it.code == 200 && it.obj != null) {
                    wechatPay = it.isWechatAppPay == 1
                    goodsAdapter.setList(it.obj)
                } else {
                    showInfoToast(topBar, "获取会员信息失败")
                }
            }, {
                dismissLoading()
                showInfoToast(topBar, "获取会员信息失败")
            })
    }

    private fun pay() {
        if (!UserSession.getInstance().isLoggedIn) {
            RegisterActivity.launch(this, true)
            return
        }
        // With no goods loaded there is nothing to pay for, so the tap is ignored.
        if (goodsAdapter.itemCount == 0) return
        val goods = goodsAdapter.getItem(goodsAdapter.checkedPosition)
        // Example: key m1, price 30, user alice01 and wechatPay false give
        // product_key=m1&total_amount=30&user=alice01&channel=alipay.
        val order = "product_key=${goods.productKey}&total_amount=${goods.productPrice}" +
                "&user=${UserSession.getInstance().user.username}&channel=${if (wechatPay) "wechat" else "alipay"}"
        // payV2 blocks until the payment UI returns, so it runs on the io scheduler and only its
        // result comes back to the main thread; only resultStatus 9000 counts as paid, and any
        // other status or an error shows the not-completed toast.
        Observable.fromCallable { PayTask(this).payV2(order, true) }
            .subscribeOn(Schedulers.io())
            .to(RxLife.toMain(this))
            .subscribe({ result ->
                if (result["resultStatus"] == "9000") refreshUser() else showInfoToast(topBar, "支付未完成")
            }, {
                showInfoToast(topBar, "支付未完成")
            })
    }

    private fun refreshUser() {
        val user = UserSession.getInstance().user
        // Logs in again with the saved credentials to fetch the user's VIP state after the
        // payment.
        RxHttp.postForm("api/dologin")
            .add("appid", "YOUR_APP_ID")
            .add("username", user.username)
            .add("pwd", user.password)
            .add("loginType", user.loginType)
            .add("appname", getString(R.string.app_name))
            .add("packageName", App.getInstance().packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                if (it.code == 200) {
                    // The saved password is copied onto the returned user, so the stored session
                    // keeps the credentials this method reads the next time.
                    it.obj.password = user.password
                    UserSession.getInstance().saveUser(it.obj)
                    EventBus.getDefault().post(UserRefreshEvent())
                    // If the reply does not yet show VIP, the screen stays open; a non-200 reply
                    // is ignored without a toast.
                    if (UserSession.getInstance().isVip) finish()
                }
            }, {
                showInfoToast(topBar, "刷新用户信息失败")
            })
    }
}
