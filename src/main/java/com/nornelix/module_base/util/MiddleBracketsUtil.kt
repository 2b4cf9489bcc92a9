package com.nornelix.module_base.util

object MiddleBracketsUtil {
    /**
     * 文字中所有 [xx] 形式的片段（含中括号）
     */
    fun extractMessageInclude(message: String): List<String> = Regex("\\[[^\\[\\]]*]").findAll(message).map { it.value }.toList()
}
