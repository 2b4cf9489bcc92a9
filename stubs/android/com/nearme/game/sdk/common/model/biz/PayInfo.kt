// Stand-in for the OPPO game SDK (com.nearme.game.sdk), which no registry serves. An order to pay: its number, extra data and
// amount in fen.
package com.nearme.game.sdk.common.model.biz

class PayInfo(val order: String, val attach: String, val amount: Int) {
    var productDesc: String? = null
    var productName: String? = null
    var isUseCachedChannel = true
    var callbackUrl: String? = null
}
