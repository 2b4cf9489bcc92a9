/*
 * Lists who has viewed the user's profile by hosting ImRecordListFragment for IM_LOOK_AT_ME
 * records, with the back arrow closing the screen.
 */
package com.norvafen.module_chat.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvafen.module_chat.R
import com.norvafen.module_chat.adapter.RecordAdapter
import com.nornelix.module_base.IMRecordEnum
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.fragment.ImRecordListFragment
import com.nornelix.module_base.widget.TitleView

/**
 * 看过我的
 */
@Route(path = "/module_chat/readMe")
class ReadMeActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_read_me

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).setLeftClickListener { finish() }
        // The adapter starts with an empty list for the fragment to fill. Every row's summary is
        // the fixed text 看过你, whatever the record holds.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, ImRecordListFragment(IMRecordEnum.IM_LOOK_AT_ME,
                RecordAdapter(this, R.layout.item_invited_record, mutableListOf()) { "看过你" }))
            .commit()
    }
}
