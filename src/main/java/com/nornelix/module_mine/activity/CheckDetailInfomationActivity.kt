/*
 * Shows the detail fields from the "user" JSON extra as label rows, in the order of
 * EditDetailInfomationActivity.DETAILS, with "未填写" for any missing field.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R

/**
 * 查看 extra "user" 的详细资料；是自己时可去编辑
 */
@Route(path = "/module_mine/checkDetailInfomation")
class CheckDetailInfomationActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_info_list

    override fun initView(savedInstanceState: Bundle?) {
        val user = JSON.parseObject(intent.getStringExtra("user"))
        findViewById<TitleView>(R.id.titleView).apply {
            setTitleText("详细资料")
            setLeftClickListener { finish() }
            // The edit button appears only when the extra's userId equals the cached current
            // user's id.
            if (user?.getString("userId") == UserUtil.getCurrentUser(this@CheckDetailInfomationActivity)?.userId) {
                rightText.text = "编辑"
                setRightClickListener {
                    // This screen finishes, so backing out of the editor does not return to the
                    // old values shown here.
                    EditDetailInfomationActivity.launch()
                    finish()
                }
            }
        }
        val rows = findViewById<LinearLayout>(R.id.ll_rows)
        EditDetailInfomationActivity.DETAILS.forEach { (key, label) -> rows.addInfoRow(label, user?.getString(key) ?: "未填写") }
    }
}
