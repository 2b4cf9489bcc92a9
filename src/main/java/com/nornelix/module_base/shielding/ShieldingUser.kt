/*
 * Offers a block-or-report choice for one user and carries out the block. showPullBlackDialog
 * inflates a bubble popup under an anchor view. Its report entry routes to the report page with
 * userId, and its block entry opens a confirmation dialog. Confirming runs pullBlack, which needs
 * a logged-in user, shows a loading dialog, sends the "active" request for userId and, only on
 * success, calls listener.shieldUserSuccess. DialogAdd skips the popup and goes straight to the
 * confirmation, and both paths need the activity to be an AppCompatActivity.
 */
package com.nornelix.module_base.shielding

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import com.hzy.views.loading.LoadingDialog
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.R
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg

/**
 *
 * 屏蔽用户操作
 *
 * */
class ShieldingUser constructor(
    val activity: Activity,
    val userId: String,
    var listener:IShieldingUserSuccessListener
){
    /**
     *
     * 显示屏蔽依次箭头
     *
     * */
    fun showPullBlackDialog(v: View?){
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        val view : View? = inflater.inflate(R.layout.popup_pull_blacklist,null)
        val location = IntArray(2)
        // Filled with the anchor's window coordinates; it stays [0, 0] when v is null.
        v?.getLocationInWindow(location)
        // The popup and its listeners are built only when the layout root is a BubbleLayout;
        // otherwise the call shows nothing.
        if (view is BubbleLayout) {
            val pop: PopupWindow = BubblePopupHelper.create(activity,view as BubbleLayout?)


            /**
             *
             * 点击举报
             *
             * */
            view.findViewById<TextView>(R.id.tvReport).setOnClickListener(DotOnclickListener.getDotOnclickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Taps that FastClickUtil counts as too fast are ignored, so the report page
                    // opens once per burst and the popup stays open for ignored taps.
                    if (!FastClickUtil.isFastClick()){
                        ARouter.getInstance().build("/module_mine/report").withString("userId",userId).navigation()
                        pop.dismiss()
                    }
                }
            }))
            /**
             *
             * 点击拉黑
             *
             * */
            view.findViewById<TextView>(R.id.tvPullBlack).setOnClickListener(DotOnclickListener.getDotOnclickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {

                    if (!FastClickUtil.isFastClick()){
                        // The confirmation uses the same userId this instance was built with, and
                        // the popup closes once the dialog is requested.
                        pullBlackConfirmDialog(userId)
                        pop.dismiss()
                    }

                }
            }))
            // Places the popup's top-left at the anchor's left edge, just below it: an anchor at
            // (40, 300) that is 60 px tall gives (40, 360). The height read forces v to be
            // non-null.
            pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]+v?.height!!)
        }
    }


    /**
     *
     * 确认拉黑弹框
     *
     * */
    private fun pullBlackConfirmDialog(userId: String){
        val dialog = PromptDialog()
        dialog.isCenterShowMessage(true)
        dialog.title = "提示"
        dialog.setMessage("您确定要拉黑该用户吗？")
        dialog.cancel = "取消"
        dialog.confirm = "确定"
        // Back press and outside touches cannot close the dialog; only the two buttons do.
        dialog.isCancelable = false
        dialog.setCancelClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })
        dialog.setConfirmClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!FastClickUtil.isFastClick()){
                    pullBlack(userId)
                    dialog.dismiss()
                }

            }

        })
        // The cast fails for any Activity that is not an AppCompatActivity.
        dialog.show((activity  as AppCompatActivity).supportFragmentManager, "pullBlack")
    }

    /**
     *
     * 拉黑
     *
     * */
    private fun pullBlack(userId: String){
        // Without a current user, no request is sent and no loading dialog appears.
        if (UserUtil.getCurrentUser(activity) == null){
            activity.centerShowWithGreyBg("请先登录！")
            return
        }
        // Outside taps cannot close the loading dialog; both request callbacks dismiss it.
        val loading: LoadingDialog =
            LoadingDialog.Builder(activity).cancelOutside(false).setMessage("拉黑中...")
                .create()
        loading.show()
        val observable = RequestParamsUtil(activity).active(userId)
        RequestUtil(activity,observable).sendRequest("active",object :
            RequestUtil.IRequestListener{

            override fun onRequestSuccess(data: String) {
                loading.dismiss()
                activity.centerShowWithGreyBg("拉黑成功")
                // The listener fires only after a successful response, never on error or on
                // cancel.
                listener.shieldUserSuccess()
            }

            override fun onRequestError() {
                // An error closes the loading dialog without a message from this code and leaves
                // the listener uncalled.
                loading.dismiss()
            }

        })
    }




    /**
     *
     * 拉黑屏蔽举报成功回调
     *
     * */
    companion object {
        /**
         * 直接确认拉黑
         */
        fun DialogAdd(activity: Activity, userId: String, listener: IShieldingUserSuccessListener) =
            ShieldingUser(activity, userId, listener).pullBlackConfirmDialog(userId)
    }

    /**
     * Callback for the owner, called once for each successful block request.
     */
    interface IShieldingUserSuccessListener{

        fun shieldUserSuccess()
    }
}
