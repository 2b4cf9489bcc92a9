/*
 * Transaction-record screen with two radio tabs that swap the fragment in frameLayout: rb1 shows
 * GoldCoinDetailFragment and rb2 shows RechargeDetailFragment. initView checks rb1 and loads its
 * fragment first, then installs the checked-change listener. Each switch puts a new fragment
 * instance in the container, so a tab's state is not kept when the user switches away and back.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.tendcloud.dot.DotGroupRadioOnCheckedChangeListener
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_mine.R
import com.nornelix.module_mine.fragment.GoldCoinDetailFragment
import com.nornelix.module_mine.fragment.RechargeDetailFragment

/**
 *交易记录
 */
class TransactionRecordActivity : BaseActivity() {


    override fun initLayout(): Int {
        return R.layout.activity_transaction_record
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Checked before the listener is set, so this does not trigger a second load of the same
        // fragment.
        findViewById<RadioButton>(R.id.rb1).isChecked = true
        switchFragment(GoldCoinDetailFragment())
        findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener(
            DotGroupRadioOnCheckedChangeListener.getOnCheckChangeListener(
                object :
                    RadioGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                        when (checkedId) {
                            R.id.rb1 -> {
                                switchFragment(GoldCoinDetailFragment())
                            }
                            R.id.rb2 -> {
                                switchFragment(RechargeDetailFragment())
                            }
                        }
                    }
                })
        )
    }

    private fun switchFragment(fragment: Fragment) {
        // replace removes whatever fragment was in frameLayout. Nothing is added to the back
        // stack, so Back leaves the activity instead of returning to the previous tab.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).commit()
    }

    companion object {
        fun launch() {
            ARouter.getInstance().build("/module_mine/transactionRecord").navigation()
        }
    }
}
