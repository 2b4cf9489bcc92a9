// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves: a text message between two
// accounts; sessionId is the account it was sent to.
package com.netease.nimlib.sdk.msg.model

class IMMessage {
    var sessionId: String? = null
    var fromAccount: String? = null
    var content: String? = null
    var time: Long = 0
}
