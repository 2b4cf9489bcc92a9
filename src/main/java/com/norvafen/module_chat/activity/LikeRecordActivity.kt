/*
 * Shows one of two like-record lists in a single container, chosen by a radio group, and the flag
 * extra sets the starting tab. Each tab has its own LikeRecordAdapter, built once. Each switch
 * wraps that tab's adapter in a new ImRecordListFragment, which replaces the previous one.
 */
package com.norvafen.module_chat.activity

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.norvafen.module_chat.R
import com.norvafen.module_chat.adapter.LikeRecordAdapter
import com.nornelix.module_base.IMRecordEnum
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.ImRecordListBean
import com.nornelix.module_base.fragment.ImRecordListFragment

class LikeRecordActivity : BaseActivity() {
    private lateinit var mILikeRecordAdapter: LikeRecordAdapter
    private lateinit var mLikeMeRecordAdapter: LikeRecordAdapter

    @Autowired
    @JvmField
    var flag = 1

    override fun initLayout() = R.layout.activity_like_record

    override fun initView(savedInstanceState: Bundle?) {
        // This must run before the adapters are built, because flag is read below and is only
        // taken from the intent here.
        ARouter.getInstance().inject(this)
        mILikeRecordAdapter =
            LikeRecordAdapter(this, R.layout.item_like_record, arrayListOf<ImRecordListBean>(), flag)
        mLikeMeRecordAdapter =
            LikeRecordAdapter(this, R.layout.item_like_record, arrayListOf<ImRecordListBean>(), flag)
        // A flag of 2 starts on rb1 with IM_I_LIKE. Any other value, such as the default 1, starts
        // on rb2 with IM_LIKE_ME. The button is checked before the listener is attached, so the
        // starting list is added only once.
        if (flag == 2) {
            val rb1 = findViewById<RadioButton>(R.id.rb1)
            rb1.isChecked = true
            switchFragment(ImRecordListFragment(IMRecordEnum.IM_I_LIKE, mLikeMeRecordAdapter))
        } else {
            val rb2 = findViewById<RadioButton>(R.id.rb2)
            rb2.isChecked = true
            switchFragment(ImRecordListFragment(IMRecordEnum.IM_LIKE_ME, mILikeRecordAdapter))
        }
        findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb1) {
                switchFragment(ImRecordListFragment(IMRecordEnum.IM_I_LIKE, mLikeMeRecordAdapter))
            } else if (checkedId == R.id.rb2) {
                switchFragment(ImRecordListFragment(IMRecordEnum.IM_LIKE_ME, mILikeRecordAdapter))
            }
        })
    }

    private fun switchFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frameLayout, fragment)
            .commit()
    }

}
