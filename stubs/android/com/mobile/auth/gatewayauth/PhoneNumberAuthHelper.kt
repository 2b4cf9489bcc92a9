// Stand-in for the number-auth one-click login SDK (com.mobile.auth.gatewayauth), which no registry serves. It is a
// sign-in service: here no carrier network can vouch for a number, so checkEnvAvailable() answers false and every
// token request fails through its listener; the app then takes its own way to registration. The UI settings style
// the SDK's own login page, which never shows here.
package com.mobile.auth.gatewayauth

import android.content.Context
import android.view.View
import com.alibaba.fastjson.JSON

class PhoneNumberAuthHelper private constructor(private var listener: TokenResultListener?) {
    fun setAuthSDKInfo(info: String?) {}
    fun setAuthListener(listener: TokenResultListener?) {
        this.listener = listener
    }
    fun setLoggerEnable(enabled: Boolean) {}
    fun setUIClickListener(listener: AuthUIControlClickListener?) {}
    fun checkEnvAvailable() = false
    fun accelerateLoginPage(timeout: Int, listener: PreLoginResultListener?) = listener?.onTokenFailed("", UNAVAILABLE)
    fun getLoginToken(context: Context?, timeout: Int) = listener?.onTokenFailed(UNAVAILABLE)
    fun quitLoginPage() {}
    fun hideLoginLoading() {}
    fun removeAuthRegisterXmlConfig() {}
    fun removeAuthRegisterViewConfig() {}
    fun addAuthRegistViewConfig(id: String?, config: AuthRegisterViewConfig?) {}
    fun setAuthUIConfig(config: AuthUIConfig?) {}

    companion object {
        /** The SDK's answer when the device's network cannot vouch for its number. */
        private val UNAVAILABLE = JSON.toJSONString(mapOf("code" to "600008", "msg" to "移动网络未开启"))

        @JvmStatic
        fun getInstance(context: Context?, listener: TokenResultListener?) = PhoneNumberAuthHelper(listener)
    }
}

class AuthRegisterViewConfig {
    class Builder {
        fun setView(view: View?) = this
        fun setRootViewId(id: Int) = this
        fun setCustomInterface(customInterface: CustomInterface?) = this
        fun build() = AuthRegisterViewConfig()
    }
}

class AuthUIConfig {
    class Builder {
        fun setCheckBoxHeight(value: Int) = this
        fun setCheckBoxWidth(value: Int) = this
        fun setLogBtnOffsetY(value: Int) = this
        fun setLogBtnTextColor(value: Int) = this
        fun setLogBtnTextSize(value: Int) = this
        fun setLogoHeight(value: Int) = this
        fun setLogoOffsetY(value: Int) = this
        fun setLogoWidth(value: Int) = this
        fun setNavColor(value: Int) = this
        fun setNumFieldOffsetY(value: Int) = this
        fun setNumberColor(value: Int) = this
        fun setNumberSize(value: Int) = this
        fun setPrivacyTextSize(value: Int) = this
        fun setScreenOrientation(value: Int) = this
        fun setSloganOffsetY(value: Int) = this
        fun setSloganTextColor(value: Int) = this
        fun setSloganTextSize(value: Int) = this
        fun setStatusBarColor(value: Int) = this
        fun setStatusBarUIFlag(value: Int) = this
        fun setSwitchAccTextColor(value: Int) = this
        fun setSwitchAccTextSize(value: Int) = this
        fun setSwitchOffsetY(value: Int) = this
        fun setWebNavColor(value: Int) = this
        fun setWebViewStatusBarColor(value: Int) = this
        fun setCheckboxHidden(value: Boolean) = this
        fun setLightColor(value: Boolean) = this
        fun setNavHidden(value: Boolean) = this
        fun setPrivacyState(value: Boolean) = this
        fun setCheckedImgPath(value: String?) = this
        fun setLogBtnBackgroundPath(value: String?) = this
        fun setLogoImgPath(value: String?) = this
        fun setNavReturnImgPath(value: String?) = this
        fun setNavText(value: String?) = this
        fun setPageBackgroundPath(value: String?) = this
        fun setSloganText(value: String?) = this
        fun setSwitchAccText(value: String?) = this
        fun setUncheckedImgPath(value: String?) = this
        fun setVendorPrivacyPrefix(value: String?) = this
        fun setVendorPrivacySuffix(value: String?) = this
        fun setAppPrivacyOne(first: String?, second: String?) = this
        fun setAppPrivacyTwo(first: String?, second: String?) = this
        fun setAuthPageActIn(first: String?, second: String?) = this
        fun setAuthPageActOut(first: String?, second: String?) = this
        fun setAppPrivacyColor(base: Int, color: Int) = this
        fun create() = AuthUIConfig()
    }
}
