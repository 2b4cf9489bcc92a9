/*
 * A dialog three quarters of the screen wide that explains which device permissions the app uses
 * and why. It lists fixed explanation entries in a vertical RecyclerView. On confirm it dismisses
 * itself and then hands the click to confirmListener.
 */
package com.nornelix.module_base.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.R
import com.nornelix.module_base.adapter.PermissionTipAdapter
import com.nornelix.module_base.bean.PermissionTipBean

class PermissionTipDialog(context: FragmentActivity, var confirmListener: View.OnClickListener) : BaseDialog() {

    /**
     * The JvmName annotations make the getter compile as getContext_2 and the setter as
     * setContext, instead of the default getHostActivity and setHostActivity.
     */
    @get:JvmName("getContext_2")
    @set:JvmName("setContext")
    var hostActivity: FragmentActivity = context

    override fun setWidth(): Int {
        // For example, a screen 1080 px wide gives a dialog 810 px wide.
        return (screenWidth * 0.75).toInt()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val mView = inflater.inflate(R.layout.dialog_permission, container, false)
        mView.findViewById<RecyclerView>(R.id.rv_permission_message).layoutManager = LinearLayoutManager(hostActivity)
        mView.findViewById<RecyclerView>(R.id.rv_permission_message).adapter =
            PermissionTipAdapter(hostActivity, R.layout.item_dialog_permission, getMessageData())
        mView.findViewById<TextView>(R.id.btn_confirm)
            .setOnClickListener(DotOnclickListener.getDotOnclickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The dialog is dismissed first, and the caller's listener runs afterwards,
                    // receiving the confirm button as its view.
                    dismiss()
                    confirmListener.onClick(v)
                }
            }))
        return mView
    }

    /**
     * Six entries in display order. An intro note and a closing note each leave the first field
     * empty and use icon 0. Between them are four permission groups: camera and media, storage,
     * phone, and network with notifications, each with its own drawable.
     */
    private fun getMessageData(): List<PermissionTipBean> {
        val messageList = ArrayList<PermissionTipBean>()
        messageList.add(PermissionTipBean("", 0, "在您使用本应用时，部分功能需要您自行开启一下权限。"))
        messageList.add(
            PermissionTipBean(
                "开启相机、拍摄照片和视频，麦克风权限，读取相册权限",
                R.drawable.ic_permission_camera,
                "相机、相册、麦克风"
            )
        )
        messageList.add(PermissionTipBean("开启内存卡权限，使用保存图片等功能", R.drawable.ic_permission_file, "文件存储"))
        messageList.add(PermissionTipBean("开启电话权限，实现本机号码一键登录的功能", R.drawable.ic_permission_phone, "电话"))
        messageList.add(PermissionTipBean("开启连接网络权限和接收push消息通知权", R.drawable.ic_permission_internet, "网络和通知"))
        messageList.add(
            PermissionTipBean(
                "",
                0,
                "如果您不使用这些功能，可以不开启以上权限，并不会影响主功能的使用，具体可以到“我-设置-隐私设置”中查看。我们将依法保持您的个人信息安全。"
            )
        )
        return messageList
    }


}
