/*
 * Runs the certification-fee payment screen: on start it loads all config, reads the cached
 * deposit product, builds the PayInfo for it and, outside the oppo channel, asks the server for
 * Alipay and WeChat order payloads. The commit button then either opens PayDialog or pays directly
 * through the OPPO SDK. A TO_PAY EventBus event carrying a PayInfo starts the chosen payment, and
 * results come back as further events or SDK callbacks that lead to /app/main after 500 ms.
 * EventBus and the IM notification observer are registered in initView and released in onDestroy,
 * so every handler here runs only while the activity is alive.
 */
package com.nornelix.zhencheng.vip.activity

import android.os.Bundle
import android.os.Handler
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.hzy.request.Request
import com.hzy.utils.toast
import com.hzy.views.loading.LoadingDialog
import com.jaeger.library.StatusBarUtil
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.nearme.game.sdk.GameCenterSDK
import com.nearme.game.sdk.callback.SinglePayCallback
import com.nearme.game.sdk.common.model.biz.PayInfo as OppoPayInfo
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.Deposit
import com.nornelix.module_base.bean.PayInfo
import com.nornelix.module_base.bean.WechatPayInfo
import com.nornelix.module_base.consts.ChannelNameConst
import com.nornelix.module_base.dialog.ConfirmDialog
import com.nornelix.module_base.dialog.PayDialog
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.AllConfigUtil
import com.nornelix.module_base.util.AppsUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.DialogUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.IMUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShow
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.zhencheng.vip.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Random

import kotlinx.android.synthetic.main.activity_commit_auth_application.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/app/commitAuthApplication")
class CommitAuthApplicationActivity : BaseActivity(), View.OnClickListener {

    /**
     * launch() passes no extras, so after injection flag keeps its default of 1.
     */
    companion object {
        fun launch() {
            ARouter.getInstance()
                    .build("/app/commitAuthApplication")
                    .navigation()
        }
    }

    @JvmField
    var flag = 1

    /**
     * Created in allConfig; the getPayOrder callbacks also dismiss it, so allConfig must have run
     * before them.
     */
    private lateinit var mDialog: LoadingDialog

    /**
     * Set only on the oppo channel, and oppoPay does nothing while it is null.
     */
    private var mDeposit: Deposit? = null
    /**
     * Stays null until AllConfig succeeds with a cached deposit; until then commit taps are
     * ignored.
     */
    private var mPayInfo: PayInfo? = null

    /**
     * Both payloads are filled by getPayOrder; while one is null, a TO_PAY event for that method
     * does nothing.
     */
    private var mWechatPayInfo: WechatPayInfo? = null
    private var mAlipayInfo: String? = null
    var mPayDialog: PayDialog? = null


    override fun initLayout() = R.layout.activity_commit_auth_application

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // true adds the observer; onDestroy passes false to remove the same instance.
        IMUtil.observeCustomNotification(messageObserver, true)

        //透明状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, titleView)
        // The title back arrow and the system back key both go through the same confirmation
        // dialog.
        titleView.setLeftClickListener(View.OnClickListener { showFinishDialog() })
        tvCommit.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvWhyCharge.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvPromotion.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        allConfig()
    }

    /**
     * Back never finishes the activity directly; only the dialog's give-up button does.
     */
    override fun onBackPressed() {
        showFinishDialog()
    }

    private fun showFinishDialog() {
        val dialog = PromptDialog()
        // Not cancelable, so only its two buttons can close it.
        dialog.isCancelable = false
        dialog.setTitle("提示")
        dialog.setCancel("狠心放弃")
        dialog.setConfirm("再考虑一下")
        dialog.setMessage("离真实的幸福只有一步之遥了，你确定现在要放弃？")
        dialog.setCancelClickListener(View.OnClickListener {
            if (!FastClickUtil.isFastClick()) {
                if (flag != 2) {
                    LoginOrStrollAroundActivity.launch()
                }
                dialog.dismiss()
                // Calling super bypasses this class's onBackPressed override, which would
                // otherwise just reopen the dialog.
                super.onBackPressed()
            }
        })
        // The "think again" button only dismisses the dialog and keeps the user on this screen.
        dialog.setConfirmClickListener(View.OnClickListener {
            if (!FastClickUtil.isFastClick()) {
                dialog.dismiss()
            }
        })
        dialog.show(supportFragmentManager, "commitAuth")
    }

    private fun allConfig() {
        mDialog = LoadingDialog.Builder(this)
                .cancelOutside(false)
                .setMessage("加载中...")
                .create()
        mDialog.show()
        val requestParams = RequestParamsUtil(this).allConfig
        val util = RequestUtil(this, requestParams)
        util.sendRequest("AllConfig", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(result: String) {
                // Config is saved before the "deposit" cache entry is read; if no deposit is
                // cached, no PayInfo is built and commit stays inert.
                AllConfigUtil.saveAllConfig(this@CommitAuthApplicationActivity,result)
                val deposit = CacheUtil.getObject(this@CommitAuthApplicationActivity, "deposit", Deposit::class.java)
                if (deposit != null) {
                    if (deposit.albumPic != null) {
                        iv_deposit_albumPic.visibility = View.VISIBLE
                        Glide.with(this@CommitAuthApplicationActivity)
                                .asBitmap()
                                .load(deposit.albumPic)
                                .into(iv_deposit_albumPic)
                    }
                    // Both the amount and the price come from promotionPrice, with pay type 1.
                    mPayInfo = PayInfo(deposit.promotionPrice!!, null,
                            deposit.productSn, deposit.promotionPrice!!, 1)
                    // The promotion link is shown only when the channel is in the no-deposit list
                    // and saleFlag is false.
                    tvPromotion.visibility = if (ChannelNameConst.NO_DEPOSIT_REQUIRED_CHANNEL_NAME
                                    .contains(AppsUtil.getChannelName(this@CommitAuthApplicationActivity)) && !deposit.saleFlag!!) View.VISIBLE else View.GONE

                    // On oppo the deposit is kept for the SDK payment and no server order is
                    // fetched; every other channel requests Alipay and WeChat payloads.
                    if (AppsUtil.getChannelName(this@CommitAuthApplicationActivity) == "oppo") {
                        mDialog.dismiss()
                        mDeposit = deposit
                    } else {
                        getPayOrder(deposit.productSn)
                    }

                }
                // Dismisses on every success path, including when no deposit is cached.
                mDialog.dismiss()
            }

            override fun onRequestError() {
                mDialog.dismiss()
            }
        })
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCommit -> {
                if (!FastClickUtil.isFastClick()) {
                    // On oppo, commit pays at once through the SDK instead of showing PayDialog.
                    if (AppsUtil.getChannelName(this@CommitAuthApplicationActivity) == "oppo") {
                        oppoPay()
                    } else {
                        if (mPayInfo != null) {
                            val payDialog = PayDialog(mPayInfo!!)
                            payDialog.show(supportFragmentManager, "pay")
                        }
                    }
                }
            }
            R.id.tvWhyCharge//点击查看收取认证费用的原因
            -> if (!FastClickUtil.isFastClick()) {
                val dialog = ConfirmDialog()
                dialog.isCancelable = false
                dialog.setTitle("为什么要收认证费？")
                dialog.setConfirm("我知道了")
                dialog.setMessage("1.	本平台致力于打造100%真实安心的婚恋交友环境，通过收取基本的认证费用可以过滤掉大部分的酒托、饭托、微商等虚假用户。\n" +
                        "\n2.	由于严格的审核机制需要耗费我们大量的人力成本，故收取一定的认证费用以确保我们平台的正常运营。")
                dialog.setConfirmClickListener(View.OnClickListener {
                    dialog.dismiss()
                })
                dialog.show(supportFragmentManager, "identityAuth")
            }
            R.id.tvPromotion ->
                if (!FastClickUtil.isFastClick()) {
                    DialogUtil.showPayOrCompleteMaterial(this)
                }
            else -> {
            }
        }
    }


    /**
     * Posts productSn together with the public params, authorised by the user's token, and stores
     * whatever payment payloads the response contains.
     */
    private fun getPayOrder(productSn: String?) {
        // Without a token no request is made; the loading dialog is still closed at the end of
        // allConfig's success handler.
        if (UserUtil.getAuthToken(this) == null) return
        val requester = Request.Builder().baseUrl("https://api.service.example/").create(ApiService::class.java)
        val actionParams = ParamsUtil.getPublicParams(this)
        actionParams["productSn"] = productSn
        val body = ParamsUtil.packageParams(actionParams)
        requester.getPayOrder(UserUtil.getAuthToken(this)!!, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(response: ResponseBody) {
                        mDialog.dismiss()
                        // The body can be read only once. On code 200, data holds wxpay as a JSON
                        // object string and alipay as a plain order string, e.g.
                        // {"wxpay":"{…}","alipay":"…"}.
                        val value = JSON.parseObject(response.string())
                        val code = value.getIntValue("code")
                        if (code == 200) {
                            val data = JSON.parseObject(value.getString("data"))
                            val wxpay = data.getString("wxpay")
                            // A missing wxpay leaves any earlier mWechatPayInfo in place, while
                            // alipay is always overwritten, possibly with null.
                            if (wxpay != null) {
                                mWechatPayInfo = JSON.parseObject(wxpay, WechatPayInfo::class.java)
                            }
                            mAlipayInfo = data.getString("alipay")
                        } else {
                            centerShow(this@CommitAuthApplicationActivity, value.getString("message"))
                        }
                    }

                    override fun onError(t: Throwable) {
                        mDialog.dismiss()
                        // Only HTTP errors show the server's error body; any other failure gets
                        // the no-network message.
                        if (t is HttpException) {
                            val errorBody = t.response().errorBody()
                            val errorInfo: String? = errorBody?.string()
                            centerShowWithGreyBg(this@CommitAuthApplicationActivity, errorInfo!!)
                        } else
                            centerShowWithGreyBg(this@CommitAuthApplicationActivity, "似乎没网了，请检查您的网络设置")
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * MAIN mode runs this handler on the UI thread, including events posted from the Alipay worker
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.eventType) {
            // Type 1 picks Alipay and 2 picks WeChat; null data or any other type does nothing.
            MessageEvent.TO_PAY -> when ((event.data as PayInfo?)?.type) {
                1 -> if (mAlipayInfo != null) {
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its
                    // result map is posted back as an ALIPAY_PAY_SUCCESS event.
                    val runnable = Runnable {
                        val alipay = PayTask(this@CommitAuthApplicationActivity)
                        val result = alipay.payV2(mAlipayInfo, true)
                        EventBus.getDefault().post(MessageEvent(MessageEvent.ALIPAY_PAY_SUCCESS, result))
                    }
                    val payThread = Thread(runnable)
                    payThread.start()
                }
                2 -> if (mWechatPayInfo != null) {
                    // The WeChat request is built field by field from the server's order payload.
                    val api = WXAPIFactory.createWXAPI(this, null)
                    val req = PayReq()
                    req.appId = "YOUR_WECHAT_APP_ID"
                    req.partnerId = mWechatPayInfo?.partnerid
                    req.prepayId = mWechatPayInfo?.prepayid
                    req.packageValue = mWechatPayInfo?.packageValue
                    req.nonceStr = mWechatPayInfo?.noncestr
                    req.timeStamp = mWechatPayInfo?.timestamp
                    req.sign = mWechatPayInfo?.sign
                    api.sendReq(req)
                }
            }
            MessageEvent.ALIPAY_PAY_SUCCESS -> {
                // Unchecked cast of the payV2 result map posted by the Alipay thread above.
                val map = event.data as Map<String, String>
                // Only resultStatus "9000" takes the success path; any other status shows memo
                // when one is present.
                if (map["resultStatus"] == "9000") {
                    // After a 500 ms delay it dismisses any pay dialog and opens /app/main,
                    // passing the route string as both key and value, exactly as the WeChat and
                    // OPPO success paths do.
                    Handler().postDelayed(Runnable {
                        mPayDialog?.dismiss()
                        ARouter.getInstance().build("/app/main").withString("/app/commitAuthApplication", "/app/commitAuthApplication").navigation()
                    }, 500)
                } else {
                    val m = map["memo"]
                    if (m != null)
                        toast(m, this)
                }
            }
            MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE -> {
                finish()
            }

            MessageEvent.WECHAT_PAY_SUCCESS -> {
                val handler = Handler()
                handler.postDelayed({
                    mPayDialog?.dismiss()
                    ARouter.getInstance().build("/app/main").withString("/app/commitAuthApplication", "/app/commitAuthApplication").navigation()
                }, 500)
            }
            // Repeats the commit button's choice between the OPPO SDK and PayDialog.
            MessageEvent.PAY_OR_COMPLETE_MATERIAL -> {
                if (AppsUtil.getChannelName(this@CommitAuthApplicationActivity) == "oppo") {
                    oppoPay()
                } else {
                    if (mPayInfo != null) {
                        val payDialog = PayDialog(mPayInfo!!)
                        payDialog.show(supportFragmentManager, "pay")
                    }
                }
            }
        }
    }

    /**
     * Initialised when the activity is constructed, so it already exists when initView registers
     * it. Only the "updateDepositStatus" type is handled; it stores depositStatus and opens
     * /app/main whatever the value is.
     */
    private val messageObserver = Observer<CustomNotification> { message ->
        val msg = JSON.parseObject(message.content)
        when (msg.getString("type")) {
            "updateDepositStatus" -> {
                UserUtil.updateDepositStatus(this, msg.getIntValue("depositStatus"))
                ARouter.getInstance()
                        .build("/app/main").withString("/app/commitAuthApplication", "/app/commitAuthApplication")
                        .navigation()
            }
        }
    }

    /**
     * Mirrors initView's registrations so no events or notifications reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        IMUtil.observeCustomNotification(messageObserver, false)
        EventBus.getDefault().unregister(this)
    }

    //region OPPO支付
    private fun oppoPay() {
        // Does nothing unless allConfig stored a deposit, which happens only on the oppo channel.
        if (mDeposit != null) {
            GameCenterSDK.getInstance().doSinglePay(this, createOppoPayInfo(mDeposit!!), object : SinglePayCallback {
                override fun onSuccess(productSn: String) {
                    Handler().postDelayed(Runnable {
                        mPayDialog?.dismiss()
                        ARouter.getInstance()
                            .build("/app/main").withString("/app/commitAuthApplication", "/app/commitAuthApplication")
                            .navigation()
                    }, 500);
                }

                override fun onFailure(productSn: String, logicCode: Int) {
                    // logicCode 1004 shows the cancel message; every other code shows the failure
                    // message.
                    if (1004 != logicCode) {
                        centerShowWithGreyBg(this@CommitAuthApplicationActivity, "支付失败")
                    } else {
                        centerShowWithGreyBg(this@CommitAuthApplicationActivity, "支付取消")
                    }
                }

                // Carrier payment only shows a toast; no navigation follows.
                override fun onCallCarrierPay(payInfo: OppoPayInfo, isConsumed: Boolean) {
                    centerShowWithGreyBg(this@CommitAuthApplicationActivity, "运营商支付")
                }
            })
        }
    }


    /**
     * Builds the OPPO order from the deposit, adding productSn and the current user's id as JSON
     * extras.
     */
    private fun createOppoPayInfo(deposit: Deposit): OppoPayInfo {
        val user = UserUtil.getCurrentUser(this);
        //订单附加信息
        val orderExtra = JSONObject()
        orderExtra["productSn"] = deposit.productSn!!
        // userId is stored as null when there is no current user.
        orderExtra["userId"] = user?.userId

        //订单号由时间戳加随机数组成，金额以分为单位
        val payInfo = OppoPayInfo("" + System.currentTimeMillis() + Random().nextInt(1000), orderExtra.toString(), Math.round(deposit.promotionPrice!!.toDouble() * 100).toInt())
        payInfo.productDesc = deposit.productDesc //商品的描述信息
        payInfo.productName = deposit.productDesc
        payInfo.isUseCachedChannel = false
        payInfo.callbackUrl = "https://api.service.example/notify/oppopay" //支付结果回调地址

        return payInfo
    }
    //endregion
}
