/*
 * Connects a BottomNavigationView to a ViewPager of fragments through a fluent Builder. Menu items
 * and fragments are matched by position, so both must be added in the same order and count. Call
 * with, bottomNavigationView and viewpager before addMenuItem, setMenuItemTextColor and build,
 * because those read the lateinit fields. build installs the pager adapter and listeners in both
 * directions: a page change checks the matching menu item and posts the position on EventBus, and
 * a menu tap moves the pager.
 */
package com.nornelix.module_base.navigation

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nornelix.module_base.eventbus.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * 底部导航：菜单项与 ViewPager 中的 Fragment 一一对应，切换时发送当前页（事件 25）
 */
class BottomNavigationBar {
    companion object {
        class Builder {
            private lateinit var activity: Activity
            private lateinit var bottomNavigationView: BottomNavigationView
            private lateinit var viewPager: ViewPager
            private val fragments = mutableListOf<Fragment>()
            /**
             * When true, build consumes every touch on the pager, so pages can only change through
             * the menu.
             */
            private var notCanScroll = false
            private var offScreenPageLimit = 1
            private var checkedPosition = 0

            fun with(activity: Activity) = apply { this.activity = activity }

            fun bottomNavigationView(view: BottomNavigationView) = apply { bottomNavigationView = view }

            fun viewpager(viewPager: ViewPager) = apply { this.viewPager = viewPager }

            fun addMenuItem(id: Int, title: String, checkedIcon: Int, uncheckedIcon: Int) = apply {
                val icon = StateListDrawable()
                icon.addState(intArrayOf(android.R.attr.state_checked), ContextCompat.getDrawable(activity, checkedIcon))
                // The empty state set is the catch-all and must come after the checked state,
                // because StateListDrawable uses the first state that matches.
                icon.addState(intArrayOf(), ContextCompat.getDrawable(activity, uncheckedIcon))
                // The order is the current menu size, so the first item gets 0. The selection
                // listener uses this order as the page index.
                bottomNavigationView.menu.add(0, id, bottomNavigationView.menu.size(), title).icon = icon
            }

            fun notCanScroll(notCanScroll: Boolean) = apply { this.notCanScroll = notCanScroll }

            fun setMenuItemTextColor(checked: Int, unchecked: Int) = apply {
                bottomNavigationView.itemTextColor = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(checked, unchecked))
                // Clearing the tint list keeps the state-list icons in their own colors instead of
                // tinting them.
                bottomNavigationView.itemIconTintList = null
            }

            fun addFragment(fragment: Fragment) = apply { fragments.add(fragment) }

            fun offScreenPageLimit(limit: Int) = apply { offScreenPageLimit = limit }

            fun checkedMenuPosition(position: Int) = apply { checkedPosition = position }

            fun build() {
                viewPager.offscreenPageLimit = offScreenPageLimit
                viewPager.adapter = object : FragmentPagerAdapter(
                    (activity as FragmentActivity).supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    override fun getCount() = fragments.size

                    override fun getItem(position: Int) = fragments[position]
                }
                // Returning true consumes the event, which blocks swiping. Programmatic
                // setCurrentItem still works.
                if (notCanScroll) viewPager.setOnTouchListener { _, _ -> true }
                viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        bottomNavigationView.menu.getItem(position).isChecked = true
                        EventBus.getDefault().post(MessageEvent(MessageEvent.GET_CURRENT_FRAGMENT, position))
                    }
                })
                bottomNavigationView.setOnNavigationItemSelectedListener { item ->
                    viewPager.setCurrentItem(item.order, false)
                    true
                }
                // checkedPosition must be a valid index both into fragments and into the menu
                // items. The menu item is also checked directly here rather than left to the page
                // listener.
                viewPager.setCurrentItem(checkedPosition, false)
                bottomNavigationView.menu.getItem(checkedPosition).isChecked = true
            }
        }
    }
}
