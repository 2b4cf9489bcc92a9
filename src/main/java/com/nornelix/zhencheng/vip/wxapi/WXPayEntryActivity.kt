/*
 * Receives the callback intent from the WeChat SDK, reports a successful payment over EventBus and
 * then closes itself.
 */
package com.nornelix.zhencheng.vip.wxapi

import android.app.Activity
import android.os.Bundle
import com.nornelix.module_base.eventbus.MessageEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付结果：微信 SDK 带着支付结果打开本页；支付成功时发出事件 10
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent returns false for an intent the SDK cannot read. The screen then closes at
        // once, because no onResp will follow.
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Only a pay response with ERR_OK posts the event. Cancelled or failed payments and other
        // response types post nothing, but the screen still closes.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(MessageEvent(MessageEvent.WECHAT_PAY_SUCCESS, null))
        }
        finish()
    }
}
