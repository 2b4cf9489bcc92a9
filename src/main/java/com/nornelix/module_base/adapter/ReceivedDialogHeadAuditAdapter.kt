/*
 * Binds HeadAuditDialog.HeadTipInfo entries into rows of an icon, a remind icon and a name,
 * through the shared BaseAdapter.
 */
package com.nornelix.module_base.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.nornelix.module_base.R
import com.nornelix.module_base.dialog.HeadAuditDialog
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder

class ReceivedDialogHeadAuditAdapter(var context: Context, var res:Int, var data:List<HeadAuditDialog.HeadTipInfo>): BaseAdapter<HeadAuditDialog.HeadTipInfo>(context, res, data) {

    override fun convert(holder: BaseHolder, position: Int) {
        var tvName: TextView? = null
        var ivIcon: ImageView? = null
        var ivRemind: ImageView? = null
        // The views are looked up from the row on every bind rather than cached in the holder.
        with(holder.itemView){
            ivIcon=findViewById(R.id.iv_head_tip_icon)
            ivRemind=findViewById(R.id.iv_head_tip_remind_icon)
            tvName=findViewById(R.id.tv_head_tip_name)
        }
        // Each HeadTipInfo field is a resource id, resolved through context resources; drawables
        // are loaded with no theme.
        ivIcon!!.setImageDrawable(context.resources.getDrawable(data.get(position).headTipIcon,null))
        ivRemind!!.setImageDrawable(context.resources.getDrawable(data.get(position).headTipRemindIcon,null))
        tvName!!.text=context.resources.getString(data.get(position).headTipName, null)
    }

}
