/*
 * A LinearLayoutManager subclass that passes orientation and reverseLayout straight through and
 * adds no behavior.
 */
package com.nornelix.module_base.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class MyLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
