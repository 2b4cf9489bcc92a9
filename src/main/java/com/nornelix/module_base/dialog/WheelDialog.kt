/*
 * Shows a bottom dialog with a non-cyclic wheel of strings and cancel and confirm buttons. Callers
 * set the data, texts, listeners and selection callback before the view is built, because
 * createView reads those fields only once. After that, the wheel's scroll callback keeps
 * mCurrentIndex up to date and forwards each selected string to the caller's
 * OnItemSelectedListener. The confirm handler can then read the chosen index through
 * getCurrentIndex or currentIndex.
 */
package com.nornelix.module_base.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.R

class WheelDialog : BaseDialog() {

    /**
     * Items for the wheel. They are handed to the adapter only in createView, so setData has
     * effect only if it is called before the view is built.
     */
    private var mData: List<String>? = null
    private var mOnItemSelectedListener: OnItemSelectedListener? = null
    private var mTitle: String? = null
    private var mCancel: String? = null
    private var mConfirm: String? = null
    /**
     * Index of the wheel's selected item. createView resets it to the wheel's initPosition, and
     * each selection callback then overwrites it.
     */
    private var mCurrentIndex = 0
    private var mCancelClickListener: View.OnClickListener? = null
    private var mConfirmClickListener: View.OnClickListener? = null
    private var _talking_data_codeless_plugin_modified: kotlin.Int = 0

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val inflate = inflater.inflate(R.layout.dialog_wheel, container, false)
        // The adapter wraps the list as it stands at this point, so a later setData call does not
        // change the items the wheel shows.
        inflate.findViewById<WheelView>(R.id.incomeStartWheelView)
            .adapter = ArrayWheelAdapter<String>(mData)
        //列表两端禁止滚动
        inflate.findViewById<WheelView>(R.id.incomeStartWheelView).isCyclic = false
        inflate.findViewById<WheelView>(R.id.incomeStartWheelView)
            .setOnItemSelectedListener(object : com.contrarywind.listener.OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    mCurrentIndex = index
                    // The caller's listener is notified only when mData is non-null. For example,
                    // index 2 in a three-item list passes the third string.
                    mData?.get(index)?.let { mOnItemSelectedListener?.onItemSelected(index, it) }
                }
            })
        inflate.findViewById<WheelView>(R.id.incomeStartWheelView).currentItem = 0
        inflate.findViewById<WheelView>(R.id.incomeStartWheelView).textSize = 16f
        // The cancel and confirm handlers are wrapped as they are when the view is built, so
        // setting them afterwards does not rebind the buttons.
        inflate.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(DotOnclickListener.getDotOnclickListener(mCancelClickListener))
        inflate.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(DotOnclickListener.getDotOnclickListener(mConfirmClickListener))
        inflate.findViewById<TextView>(R.id.tv_title).text = mTitle
        inflate.findViewById<TextView>(R.id.tv_cancel).text = mCancel
        inflate.findViewById<TextView>(R.id.tv_confirm).text = mConfirm
        // This replaces any index left over from an earlier view with the wheel's starting
        // position, so getCurrentIndex is correct even if the user never scrolls.
        mCurrentIndex = inflate.findViewById<WheelView>(R.id.incomeStartWheelView).initPosition
        return inflate
    }
    /**
     * 设置数据
     */
    fun setData(list: List<String>){
        mData = list
    }

    /**
     * 选择事件
     */
    interface OnItemSelectedListener {
        fun onItemSelected(index: Int, item: String)
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener
    }

    fun setTitle(title: String) {
        mTitle = title
    }

    fun setCancel(cancel: String) {
        mCancel = cancel
    }

    fun setConfirm(confirm: String) {
        mConfirm = confirm
    }

    /**
     * Returns the last index recorded by createView or by the wheel callback. Before the view
     * exists it is 0.
     */
    fun getCurrentIndex(): Int {
        return mCurrentIndex
    }

    fun setCancelClickListener(listener: View.OnClickListener) {
        this.mCancelClickListener = listener
    }

    fun setConfirmClickListener(listener: View.OnClickListener) {
        this.mConfirmClickListener = listener
    }

    // Property forms of the setters and getCurrentIndex, for callers that use them.
    var title: String? @JvmName("title") get() = mTitle @JvmName("title") set(value) { mTitle = value }
    var cancel: String? @JvmName("cancel") get() = mCancel @JvmName("cancel") set(value) { mCancel = value }
    var confirm: String? @JvmName("confirm") get() = mConfirm @JvmName("confirm") set(value) { mConfirm = value }
    val currentIndex: Int @JvmName("currentIndex") get() = mCurrentIndex

    /**
     * The dialog spans the full screen width, and together with Gravity.BOTTOM below it sits along
     * the bottom edge.
     */
    override fun setWidth(): Int {
        return getScreenWidth()
    }

    override fun setAnimation(): Int {
        return 0
    }

    override fun setGravity(): Int {
        return Gravity.BOTTOM
    }
}
