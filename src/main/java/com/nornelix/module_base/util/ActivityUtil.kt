/*
 * Keeps a process-wide stack of live activities and uses it to find the top page or to finish
 * pages in bulk. Callers push an activity in onCreate and pop it in onDestroy. Entries are ordered
 * by push, so the last element is the newest page. exitApp finishes everything and then ends the
 * process.
 */
package com.nornelix.module_base.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

import java.util.Stack

import kotlin.system.exitProcess

object ActivityUtil {


    val activityList = Stack<Activity>()

    /**
     * 添加在创建activity时调用（也就是onCreate方法里面）
     * @param activity
     */
    fun addActivity(activity: Activity) {
        activityList.add(activity)
    }

    /**
     * 移除在销毁activity时调用（也就是onDestroy方法里面）
     * @param activity
     */
    fun removeActivity(activity: Activity) {
        activityList.remove(activity)
    }

    /**
     * 获取当前的Activity即页面栈中的最后一个Activity
     * @return
     */
    fun currentActivity(): Activity {
        // Throws NoSuchElementException when the stack is empty, as does finishCurrentActivity.
        return activityList.lastElement()
    }

    /**
     * 结束当前的Activity即页面栈中的最后一个Activity
     */
    fun finishCurrentActivity() {
        // This only finishes the activity; its entry stays until removeActivity runs.
        val activity = activityList.lastElement()
        if (activity != null) {
            activity.finish()
        }
    }

    /**
     * 结束指定的Activity
     * @param activity
     */
    fun finishActivity(activity: Activity) {
        activityList.remove(activity)
        activity.finish()
    }

    /**
     * 结束指定类的所有Activity
     * @param clz
     */
    fun finishActivity(clz: Class<Any>) {
        // iterate over a copy, finishActivity removes from the stack
        for (activity in activityList.toList()) {
            // Matches the exact runtime class, so subclasses of clz are left alone.
            if (activity.javaClass == clz) {
                finishActivity(activity)
            }
        }
    }

    /**
     * 结束所有的Activity
     */
    fun finishAllActivity() {
        for (activity in activityList) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        // The stack is cleared after the loop rather than inside it, so removals do not disturb
        // the iteration.
        activityList.clear()
    }


    /**
     * 关闭除当前页面外的所有页面
     *
     */
    fun finishExcludeCurrentPage() {
        val list = Stack<Activity>()
        list.addAll(activityList)
        // With [A, B, C], the loop finishes A and B and never reaches the top entry C. The last
        // element of list is therefore the top page, which becomes the only entry.
        val size = activityList.size - 1
        for (i in 0 until size) {
            val activity = activityList[i]
            if (!activity.isFinishing) {
                activity.finish()
                list.remove(activity)
            }
        }
        if (activityList.size > 1) {
            activityList.clear()
            activityList.add(list.lastElement())
        }
    }


    /**
     * 退出应用程序
     */
    fun exitApp(context: Context) {
        // Any exception from finishing, the service lookup or the exit is swallowed.
        try {
            finishAllActivity()
            val activityMgr = context.getSystemService(Activity
                .ACTIVITY_SERVICE) as ActivityManager
            activityMgr.restartPackage(context.packageName)
            exitProcess(0)
        } catch (e: Exception) {
        }


    }

}
