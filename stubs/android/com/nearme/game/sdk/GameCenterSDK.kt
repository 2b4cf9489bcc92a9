// Stand-in for the OPPO game SDK (com.nearme.game.sdk), which no registry serves. Billing cannot be had here: every pay
// request fails through its callback, as an unpaid order does; only the backend's payment notification, which no
// stand-in sends, marks an order paid. onExit hands on to the exit callback.
package com.nearme.game.sdk

import android.app.Activity
import com.nearme.game.sdk.callback.GameExitCallback
import com.nearme.game.sdk.callback.SinglePayCallback
import com.nearme.game.sdk.common.model.biz.PayInfo

class GameCenterSDK private constructor() {
    fun doSinglePay(activity: Activity, payInfo: PayInfo, callback: SinglePayCallback) =
        callback.onFailure("支付未完成", PAY_NOT_COMPLETED)

    fun onExit(activity: Activity, callback: GameExitCallback) = callback.exitGame()

    companion object {
        /** The SDK's code for a payment the user did not complete. */
        const val PAY_NOT_COMPLETED = 1004

        private val instance = GameCenterSDK()

        @JvmStatic
        fun getInstance() = instance
    }
}
