/*
 * Edits the current user's partner preferences as ranges: age, height, monthly income and
 * education. Each RANGES entry becomes a row, and tapping it opens a two-wheel dialog whose end
 * wheel offers only values from the chosen start onward. Confirming stores the two ends under
 * "<key>Less" and "<key>Greater" in chosen. save sends chosen, posts SYNC_USER_INFO and closes.
 * rangeText formats the same two fields for this screen and for the read-only view.
 */
package com.nornelix.module_mine.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.dialog.BothWheelDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.ArraysUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R
import org.greenrobot.eventbus.EventBus

/**
 * 编辑择偶标准：年龄、身高、月收入和学历各选一个范围，保存到后台
 */
@Route(path = "/module_mine/editSpouseSelectionStandard")
class EditSpouseSelectionStandardActivity : BaseActivity() {
    /**
     * Holds only the ends picked in this session, for example "choAgeLess" and "choAgeGreater".
     * Untouched items are not sent.
     */
    private val chosen = mutableMapOf<String, Any?>()

    override fun initLayout() = R.layout.activity_info_list

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).apply {
            setTitleText("择偶标准")
            setLeftClickListener { finish() }
            rightText.text = "保存"
            setRightClickListener { if (!FastClickUtil.isFastClick()) save() }
        }
        val user = JSON.toJSON(UserUtil.getCurrentUser(this)) as JSONObject?
        val rows = findViewById<LinearLayout>(R.id.ll_rows)
        RANGES.forEach { (key, label, unit) ->
            val value = rows.addInfoRow(label, rangeText(user, key, unit))
            (value.parent as View).setOnClickListener {
                val items = items(key)
                // start and end are reset on every opening, so confirming without scrolling stores
                // the first value at both ends.
                var start = 0
                var end = 0
                val dialog = BothWheelDialog()
                dialog.startData = items.map { "$it$unit" }
                dialog.endData = items.map { "$it$unit" }
                dialog.title = label
                dialog.cancel = "取消"
                dialog.confirm = "确定"
                // The end wheel starts at the chosen start, so the range never runs backwards.
                dialog.setOnItemStartSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
                    override fun onItemSelected(index: Int, item: String) {
                        start = index
                        // After the end list is rebuilt from start onward, index 0 means the start
                        // value itself, so end is reset to match.
                        end = 0
                        dialog.setEndData(items.drop(index).map { "$it$unit" })
                    }
                })
                dialog.setOnItemEndSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
                    override fun onItemSelected(index: Int, item: String) {
                        // end counts from start, not from the beginning of the full list.
                        end = index
                    }
                })
                dialog.setCancelClickListener(View.OnClickListener { dialog.dismiss() })
                dialog.setConfirmClickListener(View.OnClickListener {
                    chosen["${key}Less"] = items[start]
                    // Example for age: items run 18..80. Start index 7 is 25, and end index 5 in
                    // the shortened list is items[12], which is 30, giving "25岁-30岁".
                    chosen["${key}Greater"] = items[start + end]
                    value.text = "${items[start]}$unit-${items[start + end]}$unit"
                    dialog.dismiss()
                })
                // The field name is the fragment tag.
                dialog.show(supportFragmentManager, key)
            }
        }
    }

    /** 范围可选的值：学历为名称，其余为数字 */
    private fun items(key: String): List<Any> = when (key) {
        "choAge" -> (18..80).toList()
        "choHeight" -> (145..200).toList()
        "choIncome" -> (2..50).toList()
        else -> ArraysUtil.getEducationList(this)
    }

    private fun save() {
        // Sends chosen as it is, with no range check here. The end wheel already keeps the end at
        // or after the start.
        RequestUtil(this, RequestParamsUtil(this).updateChoiceInfo(chosen)).sendRequest("updateChoiceInfo", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                // Other screens reload the user on this event.
                EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
                finish()
            }

            override fun onRequestError() {}
        })
    }

    companion object {
        /**
         * 择偶标准的各项：字段（加 Less、Greater 为两端）、名称和单位
         */
        val RANGES = listOf(Triple("choAge", "年龄", "岁"), Triple("choHeight", "身高", "cm"),
            Triple("choIncome", "月收入", "k"), Triple("choEducation", "学历", ""))

        /**
         * 一项的范围，如 "25岁-30岁"；两端有一个未设（空或 0）时为 "未填写"
         */
        fun rangeText(user: JSONObject?, key: String, unit: String): String {
            // Both ends are read as strings, so a numeric 0 arrives as "0" and counts as unset.
            val less = user?.getString("${key}Less")
            val greater = user?.getString("${key}Greater")
            // Example: less "160", greater "175" and unit "cm" give "160cm-175cm".
            return if (less.isNullOrEmpty() || greater.isNullOrEmpty() || less == "0" || greater == "0") "未填写" else "$less$unit-$greater$unit"
        }

        fun launch() {
            ARouter.getInstance().build("/module_mine/editSpouseSelectionStandard").navigation()
        }
    }
}
