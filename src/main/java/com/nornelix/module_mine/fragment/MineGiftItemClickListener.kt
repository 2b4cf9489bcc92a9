/*
 * Opens the gift list screen whichever item is tapped, because the position is ignored.
 */
package com.nornelix.module_mine.fragment

import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_mine.activity.MyGiftActivity

class MineGiftItemClickListener : BaseAdapter.OnItemClickListener{
    override fun onItemClick(position: Int) {
        MyGiftActivity.launch()
    }

}
