/*
 * Fills a radio group from the reportType string array. On submit it sends the chosen label and an
 * optional description about the user in the userId extra. On success it shows a toast and closes.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R

/**
 * 举报 userId 的用户：举报类型和说明
 */
@Route(path = "/module_mine/report")
class ReportActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_report

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).setLeftClickListener { finish() }
        val types = findViewById<RadioGroup>(R.id.rg_report_type)
        resources.getStringArray(R.array.reportType).forEach { type ->
            types.addView(RadioButton(this).apply {
                // RadioGroup tracks the checked button by id, so each button made in code needs a
                // unique one.
                id = View.generateViewId()
                text = type
            })
        }
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            // With nothing checked the group returns -1, findViewById gives null, and type stays
            // null.
            val type = types.findViewById<RadioButton>(types.checkedRadioButtonId)?.text?.toString()
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            if (type == null) {
                centerShowWithGreyBg("请选择举报类型")
                return@setOnClickListener
            }
            // The description may be empty; only the type is required.
            val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
            // The selected button's label text is sent as the type, not its position.
            RequestUtil(this, RequestParamsUtil(this).report(intent.getStringExtra("userId"), type, content))
                .sendRequest("report", object : RequestUtil.IRequestListener {
                    override fun onRequestSuccess(data: String) {
                        centerShowWithGreyBg("举报成功，我们会尽快处理")
                        finish()
                    }

                    override fun onRequestError() {}
                })
        }
    }
}
