/*
 * Shows one of two record lists in a single container, and a two-button radio group picks which
 * one. One adapter over one list is built at startup. That same adapter is handed to every
 * ImRecordListFragment the activity creates, so both tabs draw through shared adapter state. Only
 * the IMRecordEnum value differs between the two lists. Startup checks rb1 and shows the
 * IM_I_DOWNLOAD_WE_CHAT list.
 */
package com.norvafen.module_chat.activity

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import com.norvafen.module_chat.R
import com.norvafen.module_chat.adapter.WechatRecordAdapter
import com.nornelix.module_base.IMRecordEnum
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.ImRecordListBean
import com.nornelix.module_base.fragment.ImRecordListFragment

class AddedWechatRecordActivity : BaseActivity() {
    private var listData: MutableList<ImRecordListBean> = mutableListOf<ImRecordListBean>()
    private lateinit var mWechatRecordAdapter: WechatRecordAdapter

    override fun initLayout() = R.layout.activity_added_wechat_record

    override fun initView(savedInstanceState: Bundle?) {
        mWechatRecordAdapter =
            WechatRecordAdapter(this, R.layout.item_invited_record, listData)
        val rb1 = findViewById<RadioButton>(R.id.rb1)
        // This is checked before the listener below is attached, so it does not fire the listener,
        // and the first list is added only once, by the next line.
        rb1.isChecked = true
        switchFragment(ImRecordListFragment(IMRecordEnum.IM_I_DOWNLOAD_WE_CHAT, mWechatRecordAdapter))
        findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            // Each change of the checked tab switches the list, however soon after another tap, so
            // the list always matches the tab. Any checked id other than rb1 or rb2 changes nothing.
            if (checkedId == R.id.rb1) {
                switchFragment(ImRecordListFragment(IMRecordEnum.IM_I_DOWNLOAD_WE_CHAT, mWechatRecordAdapter))
            } else if (checkedId == R.id.rb2) {
                switchFragment(ImRecordListFragment(IMRecordEnum.IM_DOWNLOAD_ME_WE_CHAT, mWechatRecordAdapter))
            }
        })
    }


    private fun switchFragment(fragment: Fragment) {
        // replace removes whatever fragment frameLayout held, so only one list is shown at a time.
        // commit schedules the change rather than running it at once.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, fragment)
            .commit()
    }
}
