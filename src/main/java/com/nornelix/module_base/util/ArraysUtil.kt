/*
 * Reads the fixed option lists for profile fields from string-array resources: smoking, drinking,
 * education, marriage, children, car and house, family rank, parents and dating mode. Each call
 * returns a fresh mutable copy in resource order, so callers may add or remove items without
 * affecting the resource or other callers.
 */
package com.nornelix.module_base.util

import android.content.Context

import com.nornelix.module_base.R

/**
 * 列表数组
 *
 */
object ArraysUtil {
    /**
     * 吸烟
     */
    fun getSmokingList(context: Context): MutableList<String> {
        // The text comes from the resources for the current configuration, so the values follow
        // the device language.
        return context.resources.getStringArray(R.array.smokingStatus).toMutableList()
    }

    /**
     * 喝酒
     */
    fun getDrinkingList(context: Context): MutableList<String> {
        return context.resources.getStringArray(R.array.drinking).toMutableList()
    }

    /**
     * 学历
     */
    fun getEducationList(context: Context): MutableList<String> {
        return context.resources.getStringArray(R.array.education).toMutableList()
    }

    /**
     * 婚姻
     */
    fun getMarryList(context: Context): MutableList<String> {
        return context.resources.getStringArray(R.array.maritalSituation).toMutableList()
    }

    /**
     * 子女
     */
    fun getChildList(context: Context): MutableList<String> {
        return context.resources.getStringArray(R.array.childSituation).toMutableList()
    }

    /**
     * 车房
     */
    fun getCarList(context: Context): MutableList<String> {
        return context.resources.getStringArray(R.array.carHouse).toMutableList()
    }

    /**
     * 家中排行
     */
    fun getFamilyRankList(context: Context): MutableList<String> {
        return context.resources.getStringArray(R.array.familyRank).toMutableList()
    }

    /**
     * 父母状况
     */
    fun getParentSituationList(context: Context): MutableList<String> {
        return context.resources.getStringArray(R.array.parentSituation).toMutableList()
    }

    /**
     * 交友方式（恋爱模式）
     */
    fun getDatingModeList(context: Context): MutableList<String> {
        return context.resources.getStringArray(R.array.datingMode).toMutableList()
    }

}
