// Stand-in for the Alipay SDK (com.alipay.sdk.app), which no registry serves. Billing cannot be had here: payV2
// answers as a payment the user did not complete (resultStatus 6001), never 9000 (paid).
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {
    /**
     * Fixed reply; the real SDK performs the payment.
     */
    fun payV2(orderInfo: String?, showLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "memo" to "支付未完成", "result" to "")
}
