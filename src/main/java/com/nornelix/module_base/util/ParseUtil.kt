package com.nornelix.module_base.util

object ParseUtil {
    /**
     * 范围的文字，如 20岁-30岁
     */
    fun parseStringByRange(less: Int, greater: Int, unit: String) = "$less$unit-$greater$unit"

    fun parseStringByString(less: String, greater: String) = "$less-$greater"
}
