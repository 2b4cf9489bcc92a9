// Stand-in for the number-auth one-click login SDK (com.mobile.auth.gatewayauth), which no registry serves: a token answer.
package com.mobile.auth.gatewayauth.model

class TokenRet {
    var code: String? = null
    var msg: String? = null
    var token: String? = null
}
