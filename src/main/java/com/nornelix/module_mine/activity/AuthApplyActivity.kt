/*
 * Runs the paid verification screen. On start it loads the recharge config, shows the deposit's
 * original and promotional price, and prepares payment. On the "oppo" channel the deposit is kept
 * for the OPPO game SDK. On other channels a second request fetches a pay order, and its WeChat
 * and Alipay payloads are stored in fields. Tapping the pay button either starts the OPPO payment
 * or opens a PayDialog. Payment requests and results then come back as EventBus events handled on
 * the main thread, and the activity is registered with EventBus from initView until onDestroy.
 */
package com.nornelix.module_mine.activity

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.PayTask
import com.hzy.request.Request
import com.hzy.utils.toast
import com.hzy.views.loading.LoadingDialog
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.nearme.game.sdk.GameCenterSDK
import com.nearme.game.sdk.callback.SinglePayCallback
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.Deposit
import com.nornelix.module_base.bean.MemberRecharge
import com.nornelix.module_base.bean.PayInfo
import com.nornelix.module_base.bean.WechatPayInfo
import com.nornelix.module_base.dialog.ConfirmDialog
import com.nornelix.module_base.dialog.PayDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.util.AppsUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_mine.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Random

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener so this activity itself is the target that the two button
 * listeners are built from, and onClick tells the buttons apart by view id.
 */
class AuthApplyActivity : BaseActivity(),View.OnClickListener{

    companion object {
        fun launch(){
            // Navigation goes by route path, so the activity must be registered under
            // "/module_mine/authApply" for this to open it.
            ARouter.getInstance().build("/module_mine/authApply").navigation()
        }
    }


    override fun initLayout(): Int {
        return R.layout.activity_auth_apply
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration comes before the config request, so events posted while the screen is alive
        // reach onMessageEvent; it is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this)
        val tvOriginalPrice = findViewById<TextView>(R.id.tv_original_price)
        // Assigning the flags replaces any other paint flags with strike-through alone, so the
        // original price is drawn crossed out.
        tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.tvOpenSoon).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<TextView>(R.id.tvWhyFeeCharge).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        allConfig()
    }

    /**
     * Created only inside allConfig, and only when a token exists; getPayOrder is called only from
     * allConfig's callback, after this has been assigned.
     */
    private lateinit var mDialog : LoadingDialog

    /**
     * Built from the deposit once the config succeeds; until then it is null and showPayDialog
     * does nothing on non-oppo channels.
     */
    private var mPayInfo: PayInfo? = null
    /**
     * Set only on the "oppo" channel; oppoPay does nothing while it is null.
     */
    private var mDeposit: Deposit? = null

    private fun allConfig(){
        // Without an auth token no request is made, no loading dialog appears, and the prices stay
        // as the layout defines them.
        UserUtil.getAuthToken(this@AuthApplyActivity)?.also { token->
            mDialog = LoadingDialog.Builder(this)
                .cancelOutside(false)
                .setMessage("加载中...")
                .create()
            // cancelOutside(false) keeps the loading dialog up until one of the callbacks below,
            // or getPayOrder's, dismisses it.
            mDialog.show()

            val services = Request.Builder()
                .baseUrl("https://api.dating-app.example/")
                .create(ApiService::class.java)

            val params = ParamsUtil.getPublicParams(this)
            // The request runs on the io scheduler and results are observed on the main thread, so
            // the callbacks can update views directly.
            services.allConfig(token,ParamsUtil.packageParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<ResponseBody>{
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: ResponseBody) {
                        // The body is read once with string() and parsed as an object with "code",
                        // "data" and "message" fields.
                        val json = JSON.parseObject(t.string())
                        if (json.getIntValue("code") == 200){
                            val data = json.getString("data")
                            if (!TextUtils.isEmpty(data)){
                                val dataJson = JSON.parseObject(data)
                                val memberRecharge = dataJson.getString("memberRecharge")
                                // "data" is itself a JSON string whose "memberRecharge" entry is
                                // parsed into MemberRecharge and then cached under the key
                                // "memberRecharge".
                                val memberRechargeObj = JSON.parseObject(memberRecharge,MemberRecharge::class.java)

                                CacheUtil.putObject(this@AuthApplyActivity,"memberRecharge",memberRechargeObj)

                                if (memberRechargeObj?.deposit != null) {
                                    memberRechargeObj.deposit?.also { deposit ->
                                        findViewById<TextView>(R.id.tv_original_price).text = "原价：¥" + deposit.price
                                        findViewById<TextView>(R.id.tv_promotion_price).text = "限时特价优惠：¥" + deposit.promotionPrice
                                    }

                                    // Both PayDialog and this screen's pay flow depend on this
                                    // object; the !! calls throw if the deposit has no
                                    // promotionPrice.
                                    mPayInfo = PayInfo(memberRechargeObj.deposit?.promotionPrice!!,null,memberRechargeObj.deposit!!.productSn,memberRechargeObj.deposit!!.promotionPrice!!,1)

                                    // On "oppo" the loading dialog closes now. Elsewhere it stays
                                    // open until getPayOrder answers, so the pay order is fetched
                                    // before the user can pay.
                                    if (AppsUtil.getChannelName(this@AuthApplyActivity) == "oppo"){
                                        mDeposit = memberRechargeObj.deposit
                                        mDialog.dismiss()
                                    } else {
                                        getPayOrder(memberRechargeObj.deposit!!.productSn)
                                    }

                                    val text = SpannableString("已有99%的单身真橙人士已支付加入")
                                    // Indices 2 to 5 (end exclusive) cover "99%" in "已有99%…"
                                    // (characters 9, 9, %), so only that part is colored. With
                                    // INCLUSIVE_INCLUSIVE, text inserted at either edge also takes
                                    // the color.
                                    text.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@AuthApplyActivity,R.color.color_dda658)), 2, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                                    findViewById<TextView>(R.id.tv_tips).text = text
                                } else mDialog.dismiss()

                            } else mDialog.dismiss()
                        } else {
                            mDialog.dismiss()
                            // For any code other than 200, the server's "message" is shown as a
                            // toast.
                            json.getString("message").toast(this@AuthApplyActivity)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mDialog.dismiss()
                        if (e is HttpException){
                            // For an HTTP error the raw error body is shown to the user; any other
                            // failure gets the no-network message.
                            val errorBody = e.response().errorBody()?.string()!!
                            centerShowWithGreyBg(this@AuthApplyActivity,errorBody)
                        } else{
                            centerShowWithGreyBg(this@AuthApplyActivity,"似乎没网了，请检查您的网络设置")
                        }
                    }
                })
        }

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tvOpenSoon ->{
                // Taps that isFastClick reports as too quick are dropped, so a double tap does not
                // open two dialogs.
                if (!FastClickUtil.isFastClick()){
                    showPayDialog()
                }
            }
            R.id.tvWhyFeeCharge ->{
                if (!FastClickUtil.isFastClick()){
                    showAuthDialog()
                }
            }
        }
    }



    private fun showAuthDialog(){
        // Explains the fee. isCancelable = false stops back and outside taps from closing it, so
        // only the confirm button dismisses it.
        val dialog = ConfirmDialog()
        dialog.title = "为什么要收取认证费？"
        dialog.message = "1.\t本平台致力于打造100%真实安心的婚恋交友环境，通过收取基本的认证费用可以过滤掉大部分的酒托、饭托、微商等虚假用户。\n" +
                "2.\t由于严格的审核机制需要耗费我们大量的人力成本，故收取一定的认证费用以确保我们平台的正常运营。\n"

        dialog.confirm = "我知道了"
        dialog.isCancelable = false

        dialog.setConfirmClickListener(View.OnClickListener {
            dialog.dismiss()
        })

        dialog.show(supportFragmentManager,"auth")
    }

    private var mPayDialog : PayDialog? = null

    /**
     * Filled by getPayOrder only when its response contains "wxpay"; the WeChat branch of TO_PAY
     * needs it.
     */
    private var mWechatPayInfo : WechatPayInfo? = null

    /**
     * The Alipay order string from getPayOrder, passed unchanged to payV2.
     */
    private var mAlipayInfo: String? = null
    private fun showPayDialog(){
        // This repeats allConfig's channel check, so oppo builds pay with mDeposit and the others
        // with mPayInfo; a tap before the config has loaded does nothing.
        if (AppsUtil.getChannelName(this@AuthApplyActivity) == "oppo"){
            oppoPay()
        } else {
            mPayInfo?.also {
                // A new PayDialog is created on every tap and given the current mPayInfo.
                PayDialog(it).show(supportFragmentManager,"pay")
            }
        }
    }


    private fun oppoPay(){
        mDeposit?.also {
            GameCenterSDK.getInstance().doSinglePay(this@AuthApplyActivity,createOppoPayInfo(it), object : SinglePayCallback {
                override fun onSuccess(result: String?) {
                    // After a 500 ms delay it navigates to "/app/main", passing an extra whose key
                    // and value are the same string.
                    Handler().postDelayed({
                        mPayDialog?.dismiss()
                        ARouter.getInstance()
                            .build("/app/main")
                            .withString("/app/commitAuthApplication", "/app/commitAuthApplication")
                            .navigation()
                    },500L)
                }

                override fun onFailure(result: String?, code: Int) {
                    // 1004 means the user cancelled the payment
                    if (1004 != code) {
                        centerShowWithGreyBg(this@AuthApplyActivity,"支付失败")
                    } else {
                        centerShowWithGreyBg(this@AuthApplyActivity,"支付取消")
                    }
                }

                // Carrier payment only shows a notice here; no navigation follows.
                override fun onCallCarrierPay(payInfo: com.nearme.game.sdk.common.model.biz.PayInfo?, consumed: Boolean) {
                    centerShowWithGreyBg(this@AuthApplyActivity,"运营商支付")
                }

            })
        }

    }

    /**
     * The order id is the current millis joined with a random number from 0 to 999, without
     * padding: millis 1000 and draw 42 give "100042". The second argument is a JSON string holding
     * productSn and userId. The price is rounded after scaling because "19.9" times 100 gives
     * 1989.9999999999998 as a double, which Math.round turns into 1990. The Long result is then
     * narrowed with toInt.
     */
    private fun createOppoPayInfo(deposit: Deposit) : com.nearme.game.sdk.common.model.biz.PayInfo {
        val user = UserUtil.getCurrentUser(this@AuthApplyActivity)
        val jsonObject = JSONObject()
        jsonObject["productSn"] = deposit.productSn!!
        jsonObject["userId"] = user?.userId
        // Amount is passed to the OPPO SDK in cents
        val payInfo = com.nearme.game.sdk.common.model.biz.PayInfo(
            "" + System.currentTimeMillis() + Random()
                .nextInt(1000), jsonObject.toString(), Math.round(deposit.promotionPrice!!.toDouble() * 100).toInt()
        )

        payInfo.productDesc = deposit.productDesc
        // The product name is set from productDesc as well.
        payInfo.productName = deposit.productDesc
        payInfo.setUseCachedChannel(false)
        payInfo.callbackUrl = "https://api.dating-app.example/notify/oppopay"

        return payInfo
    }

    /**
     * Adds productSn to the public params and asks the server for the WeChat and Alipay payloads
     * of this product.
     */
    private fun getPayOrder(productSn: String?) {
        UserUtil.getAuthToken(this@AuthApplyActivity)?.also { token ->
            val services = Request.Builder()
                .baseUrl("https://api.dating-app.example/")
                .create(ApiService::class.java)
            val params = ParamsUtil.getPublicParams(this@AuthApplyActivity).also {
                it["productSn"] = productSn
            }
            services.getPayOrder(UserUtil.getAuthToken(this@AuthApplyActivity)!!, ParamsUtil.packageParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: ResponseBody) {
                        // The loading dialog closes as soon as any response arrives, whatever its
                        // code.
                        mDialog?.dismiss()
                        val json = JSON.parseObject(t.string())
                        if (json.getIntValue("code") == 200) {
                            val data = JSON.parseObject(json.getString("data"))
                            // "wxpay" is optional. mAlipayInfo is assigned even when "alipay" is
                            // missing, so a missing key leaves it null.
                            val wxPay = data.getString("wxpay");
                            if (wxPay != null) {
                                mWechatPayInfo = JSON.parseObject(wxPay, WechatPayInfo::class.java)
                            }
                            mAlipayInfo = data.getString("alipay")

                        } else {
                            json.getString("message").toast(this@AuthApplyActivity)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mDialog.dismiss()
                        if (e is HttpException) {
                            val errorBody = e.response().errorBody()?.string()!!
                            centerShowWithGreyBg(this@AuthApplyActivity, errorBody)
                        } else {
                            centerShowWithGreyBg(this@AuthApplyActivity, "似乎没网了，请检查您的网络设置")
                        }
                    }

                    override fun onComplete() {}
                })
        }

    }


    /**
     * 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // ThreadMode.MAIN means each branch runs on the main thread even when the event was posted
        // from the Alipay worker thread.
        when (event.eventType) {
            // Alipay result
            MessageEvent.ALIPAY_PAY_SUCCESS ->{
                // This is an unchecked cast; the event's data must be the Map<String, String>
                // returned by payV2.
                val data = event.data as Map<String,String>
                // Only resultStatus "9000" takes the success path. Any other status shows "memo"
                // as a toast if it is present and keeps the screen open.
                if (data["resultStatus"] == "9000") {
                    Handler().postDelayed({
                        mPayDialog?.dismiss()
                        finish()
                    },500L)

                } else {
                    data["memo"]?.toast(this)
                }
            }
            // Payment succeeded
            MessageEvent.WECHAT_PAY_SUCCESS ->{
                // This event carries no data that is read here; the screen closes after the same
                // 500 ms delay as for Alipay.
                Handler().postDelayed({
                    mPayDialog?.dismiss()
                    finish()
                },500L)
            }
            // Order created, start the chosen payment
            MessageEvent.TO_PAY -> {
                // The event's type selects the method; types other than 1 and 2 are ignored. When
                // the matching payload was never loaded, for example because getPayOrder failed,
                // nothing happens.
                val payInfo = event.data as PayInfo?
                if (payInfo != null) {
                    when (payInfo.type) {
                        // Alipay
                        1 -> {
                            if (mAlipayInfo != null) {
                                // payV2 blocks until the Alipay flow returns, so it runs off the
                                // main thread. Its result comes back as the Alipay success event, which is
                                // delivered on the main thread.
                                Thread(Runnable {
                                    val alipay = PayTask(this@AuthApplyActivity)
                                    val result: Map<String, String> = alipay.payV2(mAlipayInfo, true)
                                    EventBus.getDefault().post(MessageEvent(MessageEvent.ALIPAY_PAY_SUCCESS, result))
                                }).start()
                            }
                        }
                        // WeChat Pay
                        2 -> {
                            if (mWechatPayInfo != null) {
                                // The request fields are copied one by one from the pay order
                                // stored by getPayOrder.
                                val iwXapi = WXAPIFactory.createWXAPI(this@AuthApplyActivity, null)
                                val request = PayReq()
                                request.appId = "YOUR_WECHAT_APP_ID"
                                request.partnerId = mWechatPayInfo?.partnerid
                                request.prepayId = mWechatPayInfo?.prepayid
                                request.packageValue = mWechatPayInfo?.packageValue
                                request.nonceStr = mWechatPayInfo?.noncestr
                                request.timeStamp = mWechatPayInfo?.timestamp
                                request.sign = mWechatPayInfo?.sign
                                // sendReq returns without waiting for the payment; success is
                                // handled in the WECHAT_PAY_SUCCESS branch above.
                                iwXapi.sendReq(request)

                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration in initView, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
}
