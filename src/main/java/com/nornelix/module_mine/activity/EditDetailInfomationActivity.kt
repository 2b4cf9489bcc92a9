/*
 * Edits the current user's detail fields. Each DETAILS entry becomes a row showing the cached
 * value, and tapping it opens a WheelDialog over that entry's list. Confirmed picks go into chosen
 * and onto the row. save sends only those picks, then posts SYNC_USER_INFO and closes. Nothing is
 * written to the cache here.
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
import com.nornelix.module_base.dialog.WheelDialog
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
 * 编辑详细资料：每项从 ArraysUtil 的列表中选，保存到后台
 */
@Route(path = "/module_mine/editDetailInfomation")
class EditDetailInfomationActivity : BaseActivity() {
    /**
     * Holds only the fields picked in this session, keyed by DETAILS field name. A field picked
     * twice keeps the last pick, and saving with no picks sends an empty map.
     */
    private val chosen = mutableMapOf<String, Any?>()

    override fun initLayout() = R.layout.activity_info_list

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).apply {
            setTitleText("详细资料")
            setLeftClickListener { finish() }
            rightText.text = "保存"
            setRightClickListener { if (!FastClickUtil.isFastClick()) save() }
        }
        // The cached user, as JSON, supplies the starting text. With no cached user every row
        // shows "未填写".
        val user = JSON.toJSON(UserUtil.getCurrentUser(this)) as JSONObject?
        val rows = findViewById<LinearLayout>(R.id.ll_rows)
        DETAILS.forEach { (key, label, list) ->
            val value = rows.addInfoRow(label, user?.getString(key) ?: "未填写")
            (value.parent as View).setOnClickListener {
                // The option list is built each time the dialog opens.
                val items = list(this)
                val dialog = WheelDialog()
                dialog.setData(items)
                dialog.title = label
                dialog.cancel = "取消"
                dialog.confirm = "确定"
                dialog.setCancelClickListener(View.OnClickListener { dialog.dismiss() })
                dialog.setConfirmClickListener(View.OnClickListener {
                    // currentIndex indexes the same items list shown in the wheel, so the saved
                    // value is exactly the string shown.
                    chosen[key] = items[dialog.currentIndex]
                    value.text = items[dialog.currentIndex]
                    dialog.dismiss()
                })
                // The field name doubles as the fragment tag.
                dialog.show(supportFragmentManager, key)
            }
        }
    }

    private fun save() {
        // Only chosen is sent, so unchanged fields are left out of the request.
        RequestUtil(this, RequestParamsUtil(this).updateDetailInfo(chosen)).sendRequest("updateDetailInfo", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                // Other screens reload the user on this event, because the cache is not updated
                // here.
                EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
                finish()
            }

            override fun onRequestError() {}
        })
    }

    companion object {
        /**
         * 详细资料的各项：字段、名称和可选的列表
         */
        val DETAILS: List<Triple<String, String, (Context) -> List<String>>> = listOf(
            Triple("education", "学历", ArraysUtil::getEducationList),
            Triple("maritalStatus", "婚姻状况", ArraysUtil::getMarryList),
            Triple("childSituation", "子女情况", ArraysUtil::getChildList),
            Triple("carHouse", "车房情况", ArraysUtil::getCarList),
            Triple("familyRank", "家中排行", ArraysUtil::getFamilyRankList),
            Triple("parentSituation", "父母状况", ArraysUtil::getParentSituationList),
            Triple("datingMode", "恋爱模式", ArraysUtil::getDatingModeList),
            Triple("smokingStatus", "是否吸烟", ArraysUtil::getSmokingList),
            Triple("drinking", "是否喝酒", ArraysUtil::getDrinkingList)
        )

        /**
         * Opens this screen by its route path.
         */
        fun launch() {
            ARouter.getInstance().build("/module_mine/editDetailInfomation").navigation()
        }
    }
}
