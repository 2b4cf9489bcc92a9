/*
 * Splits fragment setup into two steps. onCreateView inflates the layout id that initLayout
 * returns, without attaching it to the container. onViewCreated then calls initView, so
 * requireView and findViewById already work inside it.
 */
package com.nornelix.module_base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment 基类：布局创建之后再初始化控件
 */
abstract class BaseFragment : Fragment() {
    protected abstract fun initLayout(): Int

    protected abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(initLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
