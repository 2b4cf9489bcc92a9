/*
 * Builds one switch row per config object returned by the server and saves each toggle with its
 * own request. Rows are appended to ll_rows in the order the response gives them. Nothing is
 * cached locally, so every visit fetches again. A successful update posts a sync event with no
 * payload.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.SwitchConfigInfo
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R
import org.greenrobot.eventbus.EventBus

/**
 * 消息通知：每个开关改动后存到后台，并以事件 8 让首页同步开关
 */
@Route(path = "/module_mine/messageNotification")
class MessageNotificationActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_info_list

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).apply {
            setTitleText("消息通知")
            setLeftClickListener { finish() }
        }
        // Rows appear only after this request succeeds. If it fails, the list stays empty.
        RequestUtil(this, RequestParamsUtil(this).getSwitchConfig()).sendRequest("getSwitchConfig", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                JSON.parseArray(data, SwitchConfigInfo::class.java).forEach { addSwitch(it) }
            }

            override fun onRequestError() {}
        })
    }

    /**
     * Each call appends a new row, so calling it twice for the same config would show that row
     * twice.
     */
    private fun addSwitch(config: SwitchConfigInfo) {
        val rows = findViewById<LinearLayout>(R.id.ll_rows)
        val row = LayoutInflater.from(this).inflate(R.layout.item_switch_row, rows, false)
        row.findViewById<TextView>(R.id.tv_label).text = config.name
        val switch = row.findViewById<Switch>(R.id.sw_switch)
        // Status 1 shows the switch on; any other value shows it off. The state is set before the
        // listener is attached, so filling in the initial state sends no update.
        switch.isChecked = config.status == 1
        // Each flip sends this row's config.type with 1 for on and 0 for off.
        switch.setOnCheckedChangeListener { _, checked ->
            RequestUtil(this, RequestParamsUtil(this).updateSwitchConfig(config.type, if (checked) 1 else 0))
                .sendRequest("updateSwitchConfig", object : RequestUtil.IRequestListener {
                    override fun onRequestSuccess(data: String) {
                        EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_SWITCH_CONFIG_INFO, null))
                    }

                    override fun onRequestError() {}
                })
        }
        rows.addView(row)
    }

    companion object {
        fun launch() {
            ARouter.getInstance().build("/module_mine/messageNotification").navigation()
        }
    }
}
