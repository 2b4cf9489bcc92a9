package com.nornelix.module_base.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 网络连接变化
 */
class NetUtil {
    companion object {
        enum class ConnectStatus { NO_NETWORK, WIFI, MOBILE }

        interface NetConnChangedListener {
            fun onNetConnChanged(connectStatus: ConnectStatus)
        }

        private val listeners = mutableListOf<NetConnChangedListener>()

        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val status = getConnectStatus(context)
                listeners.forEach { it.onNetConnChanged(status) }
            }
        }

        fun getConnectStatus(context: Context): ConnectStatus {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            return when {
                capabilities == null -> ConnectStatus.NO_NETWORK
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectStatus.WIFI
                else -> ConnectStatus.MOBILE
            }
        }

        @Suppress("DEPRECATION")
        fun registerNetConnChangedReceiver(context: Context) {
            context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }

        fun unregisterNetConnChangedReceiver(context: Context) {
            context.unregisterReceiver(receiver)
            listeners.clear()
        }

        fun addNetConnChangedListener(listener: NetConnChangedListener) {
            listeners.add(listener)
        }
    }
}
