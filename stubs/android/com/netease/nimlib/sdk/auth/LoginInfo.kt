// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves: an IM account and its token.
package com.netease.nimlib.sdk.auth

class LoginInfo(val account: String?, val token: String?)
