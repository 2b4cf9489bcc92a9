/*
 * Formats timestamps with SimpleDateFormat and Calendar in the device's default time zone and
 * locale, and calculateTime picks a relative label from the gap between a timestamp and now.
 * calculateTime splits that gap into weeks, days, hours and minutes, then uses the private
 * formatters together with isThisYear or isThisWeek to choose between the short and long date
 * forms. Each formatter builds its own SimpleDateFormat per call, so no formatter instance is
 * shared between calls.
 */
package com.nornelix.module_base.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtil {

    /**
    *@description 将日期格式化为yyyy-MM-dd
    */

    fun getTime (date : Date):String{

        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(date)

    }




    /**
     * 是否是本星期
     */
    fun isThisWeek(time: Long): Boolean {
        val calendar = Calendar.getInstance()
        // Only the WEEK_OF_YEAR fields of now and of the given time are compared, using the
        // default calendar's week rules.
        val currentWeek = calendar[Calendar.WEEK_OF_YEAR]
        calendar.time = Date(time)
        val paramWeek = calendar[Calendar.WEEK_OF_YEAR]
        return paramWeek == currentWeek
    }

    /**
     * 是否是今年
     */
    fun isThisYear(time: Long): Boolean {
        val calendar = Calendar.getInstance()
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        calendar.time = Date(time)
        val paramYear = calendar[Calendar.YEAR]
        return paramYear == currentYear
    }

    /**
     * 日期格式化为月日时分
     */
    private fun dateOfMonth(time: Long): String {
        val sdf = SimpleDateFormat("MM-dd HH:mm")
        val date = Date(time)
        return sdf.format(date)
    }

    /**
     * 日期格式化为年月日时分
     */
    private fun dateOfYear(time: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val date = Date(time)
        return sdf.format(date)
    }

    /**
     * 获得xx小时xx分钟
     */
    private fun dateOfTime(time: Long): String {
        val sdf = SimpleDateFormat("HH:mm")
        val date = Date(time)
        return sdf.format(date)
    }

    /**
     * 获得周几
     */
    private fun getWeek(timeStamp: Long): String {
        var week = ""
        val calendar = Calendar.getInstance()
        calendar.time = Date(timeStamp)
        // DAY_OF_WEEK holds one of the seven constants, so exactly one label is appended to the
        // empty string.
        when (calendar[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> week += "周日"
            Calendar.MONDAY -> week += "周一"
            Calendar.TUESDAY -> week += "周二"
            Calendar.WEDNESDAY -> week += "周三"
            Calendar.THURSDAY -> week += "周四"
            Calendar.FRIDAY -> week += "周五"
            Calendar.SATURDAY -> week += "周六"
        }
        return week
    }

    /**
     * @param time 目标时间戳
     * @return 目标时间距当前时间的描述
     */
    fun calculateTime(time: Long): String {
        var text = ""
        // 当前时间戳
        val currentTime = System.currentTimeMillis()
        // 目标时间距当前的时间差
        var timeDiff = currentTime - time
        // A timestamp in the future gives an empty string.
        if (timeDiff < 0) {
            return text
        }
        // The gap is now in seconds. For example, a gap of 90061 s gives minutes 1501, hours 25,
        // days 1 and weeks 0; the subtractions below leave days 1, hours 1 and minutes 1, so the
        // days branch is taken.
        timeDiff /= 1000
        val seconds = (timeDiff % 60).toInt()
        var minutes = (timeDiff / 60).toInt() // 转换为分钟的时间差
        var hours = (timeDiff / 3600).toInt() // 转换为小时的时间差
        var days = (timeDiff / 86400).toInt() // 转换为天数的时间差
        val weeks = (days / 7).toLong() // 转换为周的时间差
        days -= 7 * weeks.toInt() // 减去周的时间差之外的天差
        // Hours and minutes become remainders once the larger units are removed. For example, 3700
        // s gives hours 1 and minutes 61 - 60 = 1, which produces the hours label.
        hours -= 24 * (days + 7 * weeks.toInt()) // 减去周和周之外的天的时间差之外的小时差
        minutes -= 60 * (hours + 24 * (days + 7 * weeks.toInt())) // 减去周和周之外的天的时间差和小时差之外的分钟差
        // The branches go from the largest unit down, so only the largest nonzero unit decides the
        // text; a gap of 7 days or more shows a date instead of a count.
        if (weeks > 0) {
            // 超过一周显示日期
            text = if (isThisYear(time)) {
                dateOfMonth(time)
            } else {
                dateOfYear(time)
            }
        } else if (days > 0) {
            // 超过一天显示日期和时间
            text = if (isThisWeek(time)) {
                getWeek(time) + " " + dateOfTime(time)
            } else {
                dateOfMonth(time)
            }
        } else if (hours > 0) {
            text = "${hours}小时前"
        } else if (minutes > 0) {
            text = "${minutes}分钟前"
        } else if (seconds > 0) {
            // A gap under one minute but of at least one second gives this label; a gap under one
            // second leaves the result empty.
            text = "刚刚"
        }
        return text
    }

}
