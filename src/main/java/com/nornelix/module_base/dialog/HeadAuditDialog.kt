/*
 * A full-width dialog anchored to the bottom of the screen that offers two ways to supply a
 * picture: taking a photo or picking an image. It has two modes, chosen by dialogType. In mode 0
 * it is titled as a head-photo audit and fills a three-column grid with six tips, built from
 * parallel resource lists and the isMan flag. Any other value hides the grid and swaps in the face
 * title and image. Camera and gallery clicks are only passed on to the listener set through
 * setOnItemClickListener, while cancel dismisses the dialog.
 */
package com.nornelix.module_base.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hzy.selector.util.ScreenUtil
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.R
import com.nornelix.module_base.adapter.ReceivedDialogHeadAuditAdapter
import com.nornelix.module_base.util.EvenItemDecoration

class HeadAuditDialog(var dialogType: Int, private val isMan: Boolean) : BaseDialog(), View.OnClickListener {

    //头像提示列表
    private val headTipInfoList = ArrayList<HeadTipInfo>()
    /**
     * Names, man icons and woman icons are read by the same index in initData, so the three lists
     * must keep the same length and order. Indices 0 to 2 are the right examples and 3 to 5 the
     * wrong ones.
     */
    private var headTipNameList = listOf(
        R.string.head_tip_right_0, R.string.head_tip_right_1,
        R.string.head_tip_right_2, R.string.head_tip_error_0,
        R.string.head_tip_error_1, R.string.head_tip_error_2
    )
    private var headTipManIconList = listOf(
        R.drawable.ic_man_head_tip_right_0, R.drawable.ic_man_head_tip_right_1,
        R.drawable.ic_man_head_tip_right_2, R.drawable.ic_man_head_tip_error_0,
        R.drawable.ic_man_head_tip_error_1, R.drawable.ic_man_head_tip_error_2
    )
    private var headTipWomanIconList = listOf(
        R.drawable.ic_woman_head_tip_right_0, R.drawable.ic_woman_head_tip_right_1,
        R.drawable.ic_woman_head_tip_right_2, R.drawable.ic_woman_head_tip_error_0,
        R.drawable.ic_woman_head_tip_error_1, R.drawable.ic_woman_head_tip_error_2
    )

    private var mOnItemClickListener: OnItemClickListener? = null

    override fun setWidth(): Int {
        return screenWidth
    }

    override fun setAnimation(): Int {
        return 0
    }

    override fun setGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val mView = inflater.inflate(R.layout.dialog_head_audit, container, false)
        mView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        mView.findViewById<TextView>(R.id.tv_camera).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        mView.findViewById<TextView>(R.id.tv_choose_image).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))

        val rvHeadTip = mView.findViewById<RecyclerView>(R.id.rv_head_tip)
        // Only mode 0 shows the tip grid; for example, dialogType 1 hides it and also takes the
        // face image and title below.
        rvHeadTip.visibility = if (dialogType == 0) View.VISIBLE else View.GONE
        mView.findViewById<ImageView>(R.id.iv_head_tap)
            .setImageResource(if (dialogType == 0) R.drawable.img_head_audit_title
            else R.drawable.img_auth_face_tag)

        val tvTitleName = mView.findViewById<TextView>(R.id.tv_title_name)
        tvTitleName.text = resources.getString(if (dialogType == 0) R.string.head_audit_title
        else R.string.head_audit_face_title)

        if (dialogType == 0) {
            initData()
            val headTipAdapter = context?.let {
                ReceivedDialogHeadAuditAdapter(
                    it,
                    R.layout.dialog_head_audit_item,
                    headTipInfoList
                )
            }
            // Three columns put the six tips in two rows: the green-marked right examples on top
            // and the red-marked wrong ones below.
            rvHeadTip.layoutManager = GridLayoutManager(rvHeadTip.context, 3, GridLayoutManager.VERTICAL, false)
            rvHeadTip.addItemDecoration(
                EvenItemDecoration(
                    ScreenUtil.dp2px(
                        rvHeadTip.context,
                        15.0f
                    )
                    , 3
                )
            )
            rvHeadTip.adapter = headTipAdapter
        }
        return mView
    }


    private fun initData() {
        for (i in headTipNameList.indices) {
            val headTipInfo = HeadTipInfo()
            headTipInfo.headTipName = headTipNameList[i]
            headTipInfo.headTipIcon = if (isMan) headTipManIconList[i] else headTipWomanIconList[i]
            // Indices 3, 4 and 5 get the red error mark, and indices 0, 1 and 2 get the green
            // right mark.
            headTipInfo.headTipRemindIcon = if (i > 2) R.drawable.ic_red_error else R.drawable.ic_green_right
            headTipInfoList.add(headTipInfo)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onCameraClick()
        fun onChooseClick()
    }

    /**
     * Camera and gallery clicks leave the dialog open, and they do nothing if no listener was set.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> dismiss()
            R.id.tv_camera -> mOnItemClickListener?.onCameraClick()
            R.id.tv_choose_image -> mOnItemClickListener?.onChooseClick()
        }
    }

    /**
     * One grid cell: all three fields hold resource ids, one string and two drawables, and they
     * stay 0 until initData fills them.
     */
    class HeadTipInfo {
        var headTipName = 0
        var headTipIcon = 0
        var headTipRemindIcon = 0
    }
}
