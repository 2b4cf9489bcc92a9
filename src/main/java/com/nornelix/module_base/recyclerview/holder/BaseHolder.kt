/*
 * Caches each view by id after its first findViewById, so rebinding a recycled row skips the
 * search.
 */
package com.nornelix.module_base.recyclerview.holder

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 通用ViewHolder，缓存查找过的控件
 */
class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    fun getView(id: Int): View = views[id] ?: itemView.findViewById<View>(id).also { views.put(id, it) }
}
