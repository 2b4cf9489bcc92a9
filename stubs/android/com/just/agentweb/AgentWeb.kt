// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a WebView in the given parent that loads
// the url it is given, with the host's lifecycle handed on.
package com.just.agentweb

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

class AgentWeb private constructor(val webView: WebView) {
    val webLifeCycle = WebLifeCycle(webView)

    fun ready() = this

    fun go(url: String?) = apply { url?.let { webView.loadUrl(it) } }

    class WebLifeCycle(private val webView: WebView) {
        fun onResume() = webView.onResume()
        fun onPause() = webView.onPause()
        fun onDestroy() = webView.destroy()
    }

    class Builder(private val activity: Activity) {
        private var parent: ViewGroup? = null
        private var params: ViewGroup.LayoutParams? = null

        fun setAgentWebParent(parent: ViewGroup, params: ViewGroup.LayoutParams) = apply {
            this.parent = parent
            this.params = params
        }

        fun useDefaultIndicator() = this

        fun createAgentWeb(): AgentWeb {
            val webView = WebView(activity).apply {
                webViewClient = WebViewClient()
                settings.javaScriptEnabled = true
            }
            parent?.addView(webView, params)
            return AgentWeb(webView)
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = Builder(activity)
    }
}
