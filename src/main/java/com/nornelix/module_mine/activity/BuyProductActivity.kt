/*
 * Base screen for buying a product with Alipay or WeChat Pay; subclasses pass the title and supply
 * the product list and the balance line. initView registers for EventBus, refreshes the cached
 * user to update the balance, and reloads the global config before asking products() for the list.
 * buy requests an order, keeps its Alipay string and WeChat fields, and opens PayDialog. The
 * chosen method comes back as a TO_PAY event, and a successful payment result closes the screen.
 * Registration lasts until onDestroy, so events reach the activity only between initView and
 * destruction.
 */
package com.nornelix.module_mine.activity

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.hzy.utils.toast
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.PayInfo
import com.nornelix.module_base.bean.Product
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.bean.WechatPayInfo
import com.nornelix.module_base.dialog.PayDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.AllConfigUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 买商品（会员、金币）：商品来自全局配置；选中一个后向后台下单，经支付弹窗用支付宝或微信支付，
 * 与 AuthApplyActivity 的支付相同
 */
abstract class BuyProductActivity(private val title: String) : BaseActivity() {
    private val products = mutableListOf<Product>()
    /**
     * Index into products of the highlighted row. 0 makes the first product selected before any
     * tap.
     */
    private var mSelected = 0
    /**
     * Both payment fields are written by the latest getPayOrder response and read when TO_PAY
     * arrives. Either one is null when the order omits that method.
     */
    private var mAlipayInfo: String? = null
    private var mWechatPayInfo: WechatPayInfo? = null

    /** 配置中的商品 */
    protected abstract fun products(): List<Product>?

    /** 列表上方的一句：余额或会员状态 */
    protected abstract fun balance(): String

    override fun initLayout() = R.layout.activity_buy_product

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        findViewById<TitleView>(R.id.titleView).apply {
            setTitleText(title)
            setLeftClickListener { finish() }
        }
        findViewById<TextView>(R.id.tv_balance).text = balance()
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : BaseAdapter<Product>(this, R.layout.item_product, products) {
            override fun convert(holder: BaseHolder, position: Int) {
                val product = products[position]
                (holder.getView(R.id.tv_product_desc) as TextView).text = product.productDesc
                (holder.getView(R.id.tv_product_price) as TextView).text = "¥${product.promotionPrice}"
                (holder.getView(R.id.tv_product_original_price) as TextView).apply {
                    text = "¥${product.price}"
                    paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                }
                // Only the selected row gets the highlight colour. Every other row is set back to
                // white because RecyclerView reuses row views.
                holder.itemView.setBackgroundResource(if (position == mSelected) R.color.color_f0dbb8 else R.color.white)
            }
        }.apply {
            setOnItemClickListener { position ->
                mSelected = position
                // Redraws every row, so the old highlight is cleared and the new one is set.
                notifyDataSetChanged()
            }
        }
        findViewById<View>(R.id.tv_buy).setOnClickListener { if (!FastClickUtil.isFastClick()) buy() }
        // The balance is what the server holds now, not what the cache kept.
        RequestUtil(this, RequestParamsUtil(this).getUserInfo(null)).sendRequest("getUserInfo", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                // The fresh user goes into the "currentUser" cache first, and then balance() is
                // called again to refresh the text.
                CacheUtil.putObject(this@BuyProductActivity, "currentUser", JSON.parseObject(data, User::class.java))
                findViewById<TextView>(R.id.tv_balance).text = balance()
            }

            override fun onRequestError() {}
        })
        RequestUtil(this, RequestParamsUtil(this).allConfig).sendRequest("AllConfig", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                AllConfigUtil.saveAllConfig(this@BuyProductActivity, data)
                // products() is read only after the new config is saved. A null result adds
                // nothing and leaves the list empty.
                products.addAll(products() ?: listOf())
                list.adapter?.notifyDataSetChanged()
            }

            override fun onRequestError() {}
        })
    }

    private fun buy() {
        // Does nothing while the list is empty, for example before the config response arrives,
        // because getOrNull gives null for index 0.
        val product = products.getOrNull(mSelected) ?: return
        RequestUtil(this, RequestParamsUtil(this).getPayOrder(product.productSn)).sendRequest("getPayOrder", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                val order = JSON.parseObject(data)
                // A missing "wxpay" entry leaves mWechatPayInfo null, and a missing "alipay" entry
                // leaves mAlipayInfo null. The dialog opens either way.
                mWechatPayInfo = order.getString("wxpay")?.let { JSON.parseObject(it, WechatPayInfo::class.java) }
                mAlipayInfo = order.getString("alipay")
                // Missing prices are passed as empty strings.
                PayDialog(PayInfo(product.price ?: "", null, product.productSn, product.promotionPrice ?: "", 1)).show(supportFragmentManager, "pay")
            }

            override fun onRequestError() {}
        })
    }

    /**
     * 6 选好支付方式，7 支付宝的结果，10 微信支付成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.eventType) {
            MessageEvent.TO_PAY -> when ((event.data as PayInfo).type) {
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its
                // result map is posted as ALIPAY_PAY_SUCCESS and, with ThreadMode.MAIN, handled
                // back on the main thread. With no Alipay order, choosing Alipay does nothing.
                1 -> if (mAlipayInfo != null) Thread {
                    EventBus.getDefault().post(MessageEvent(MessageEvent.ALIPAY_PAY_SUCCESS, PayTask(this).payV2(mAlipayInfo, true)))
                }.start()
                // Sends the order fields from getPayOrder to the WeChat app. The outcome arrives
                // later as WECHAT_PAY_SUCCESS.
                2 -> mWechatPayInfo?.let {
                    WXAPIFactory.createWXAPI(this, null).sendReq(PayReq().apply {
                        appId = "YOUR_WECHAT_APP_ID"
                        partnerId = it.partnerid
                        prepayId = it.prepayid
                        packageValue = it.packageValue
                        nonceStr = it.noncestr
                        timeStamp = it.timestamp
                        sign = it.sign
                    })
                }
            }
            MessageEvent.ALIPAY_PAY_SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                val result = event.data as Map<String, String>
                // This event is posted for every Alipay outcome. Only resultStatus "9000" closes
                // the screen; any other status shows the memo text if there is one.
                if (result["resultStatus"] == "9000") finish() else result["memo"]?.toast(this)
            }
            MessageEvent.WECHAT_PAY_SUCCESS -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
