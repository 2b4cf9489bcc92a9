// Stand-in for TalkingData analytics (com.tendcloud.tenddata), which no registry serves: records nothing.
package com.tendcloud.tenddata

import android.content.Context

class TDAccount {
    enum class AccountType { ANONYMOUS, REGISTERED }
}

object TCAgent {
    @JvmStatic
    fun init(context: Context, appId: String, channel: String) {}

    @JvmStatic
    fun onLogin(accountId: String?, type: TDAccount.AccountType, name: String?) {}

    @JvmStatic
    fun onRegister(accountId: String?, type: TDAccount.AccountType, name: String?) {}
}
