// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves: a message between two
// accounts; sessionId is the account it was sent to. msgType "text" carries its text in content, "image" the
// picture's address (sent as its upload key).
package com.netease.nimlib.sdk.msg.model

class IMMessage {
    var sessionId: String? = null
    var fromAccount: String? = null
    var content: String? = null
    var msgType: String = "text"
    var time: Long = 0
}
