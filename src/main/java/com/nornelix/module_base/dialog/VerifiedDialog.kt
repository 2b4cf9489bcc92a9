/*
 * Shows a read-only dialog with a title and three key-value rows, plus a close icon that dismisses
 * it. Keys are stored through setter methods and values through properties, and all of them are
 * copied into the layout only when createView runs. They must therefore be set before the view is
 * built. Any entry left unset shows as empty text, because its field is still null.
 */
package com.nornelix.module_base.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.R

/**
 * 已认证信息dialog
 *
 */
class VerifiedDialog : BaseDialog() {


    private var mTitle: String? = null
    private var mKey1: String? = null
    private var mKey2: String? = null
    private var mKey3: String? = null
    private var mValue1: String? = null
    private var mValue2: String? = null
    private var mValue3: String? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.dialog_verified, container, false)
        view.findViewById<TextView>(R.id.tvTitle).text = mTitle
        view.findViewById<TextView>(R.id.tvKey1).text = mKey1
        view.findViewById<TextView>(R.id.tvKey2).text = mKey2
        view.findViewById<TextView>(R.id.tvKey3).text = mKey3
        view.findViewById<TextView>(R.id.tvValue1).text = mValue1
        view.findViewById<TextView>(R.id.tvValue2).text = mValue2
        view.findViewById<TextView>(R.id.tvValue3).text = mValue3
        // The close icon wraps an anonymous listener in DotOnclickListener. It dismisses this
        // dialog directly instead of calling back to the caller.
        view.findViewById<ImageView>(R.id.ivCancel).setOnClickListener(DotOnclickListener.getDotOnclickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@VerifiedDialog.dismiss()
            }
        }))
        return view
    }

    fun setTitle(title: String) {
        mTitle = title
    }

    fun setKey1(key: String) {
        mKey1 = key
    }

    fun setKey2(key: String) {
        mKey2 = key
    }

    fun setKey3(key: String) {
        mKey3 = key
    }
    /**
     * The value properties just read and write their private fields, so changing one after the
     * dialog is shown does not update the displayed row.
     */
    var value1: String?
        get() = mValue1
        set(value) {
            mValue1 = value
        }
    var value2: String?
        get() = mValue2
        set(value) {
            mValue2 = value
        }
    var value3: String?
        get() = mValue3
        set(value) {
            mValue3 = value
        }
}
