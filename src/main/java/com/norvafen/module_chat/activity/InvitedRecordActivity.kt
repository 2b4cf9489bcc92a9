/*
 * Shows either the IM_TO_INVITE_ME or the IM_I_INVITE record list in one container, and a radio
 * group picks which one. One InvitedRecordAdapter over one list is built at startup and passed to
 * each new ImRecordListFragment, so both tabs share it. Tab changes go through the same
 * replace-and-commit helper, but each change is skipped whenever FastClickUtil.isFastClick()
 * returns true.
 */
package com.norvafen.module_chat.activity

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import com.norvafen.module_chat.R
import com.norvafen.module_chat.adapter.InvitedRecordAdapter
import com.nornelix.module_base.IMRecordEnum
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.ImRecordListBean
import com.nornelix.module_base.fragment.ImRecordListFragment
import com.nornelix.module_base.util.FastClickUtil

class InvitedRecordActivity : BaseActivity() {
    private var listData: MutableList<ImRecordListBean> = mutableListOf<ImRecordListBean>()
    private lateinit var mInvitedRecordAdapter: InvitedRecordAdapter
    override fun initLayout() = R.layout.activity_invited_record

    override fun initView(savedInstanceState: Bundle?) {
        mInvitedRecordAdapter =
            InvitedRecordAdapter(this, R.layout.item_invited_record, listData)
        val rb1 = findViewById<RadioButton>(R.id.rb1)
        // This is set before the listener is attached, so the first list is shown once, by the
        // next line, and not also by the listener.
        rb1.isChecked = true
        switchFragment(ImRecordListFragment(IMRecordEnum.IM_TO_INVITE_ME, mInvitedRecordAdapter))
        findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb1) {
                // When isFastClick() returns true, the tab change is dropped and no new fragment
                // is created.
                if (!FastClickUtil.isFastClick()){
                    switchFragment(ImRecordListFragment(IMRecordEnum.IM_TO_INVITE_ME, mInvitedRecordAdapter))
                }
            } else if (checkedId == R.id.rb2) {
                if (!FastClickUtil.isFastClick()){
                    switchFragment(ImRecordListFragment(IMRecordEnum.IM_I_INVITE, mInvitedRecordAdapter))
                }
            }
        })

    }

    private fun switchFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, fragment)
            .commit()
    }
}
