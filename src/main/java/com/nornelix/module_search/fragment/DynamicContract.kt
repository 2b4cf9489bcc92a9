/*
 * Declares what a dynamic-list screen must give its presenter: a way to receive a parsed page of
 * results, a way to learn that a request failed, and a context that may be null.
 */
package com.nornelix.module_search.fragment

import android.content.Context
import com.nornelix.module_search.bean.DynamicListBean

/**
 * 动态页的视图与 DynamicPresenter 之间的约定
 */
interface DynamicContract {
    interface IDynamicView {
        fun setDynamicData(dynamic: DynamicListBean)
        fun setRequestError()
        fun getContext(): Context?
    }
}
