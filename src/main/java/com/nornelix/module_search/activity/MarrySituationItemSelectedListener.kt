package com.nornelix.module_search.activity

import com.nornelix.module_base.dialog.WheelDialog

/**
 * Holds no state, so one instance can be shared across WheelDialogs.
 */
class MarrySituationItemSelectedListener : WheelDialog.OnItemSelectedListener {
    override fun onItemSelected(index: Int, item: String) {
        // Selection changes need no handling here.
    }
}
