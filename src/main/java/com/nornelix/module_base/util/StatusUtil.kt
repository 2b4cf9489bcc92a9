/*
 * Turns the integer review codes of identity, profile, WeChat and avatar checks into the Chinese
 * labels and messages shown in the UI. Most methods take the code directly, while the tip and
 * button-text methods read the cached user's identityStatus through UserUtil.getCurrentUser. A
 * null code, whether passed explicitly or coming from a missing user, matches no numeric branch
 * and falls to the else case.
 */
package com.nornelix.module_base.util

import android.content.Context

import com.nornelix.module_base.bean.User

object StatusUtil {
    fun getIdentityAuthStatus(status: Int? = 0): String {
        return when (status) {
            0 -> "去认证"
            1 -> "已认证"
            -1 -> "无权限"
            2 -> "审核失败"
            3 -> "去认证身份"
            5 -> "审核中"
            else -> "未知状态"
        }
    }

    /**
     * Only codes 2 and 5 get their own label; every other code, including 1 and null, gives the
     * same prompt as code 0.
     */
    fun getIdentityStatus(status: Int? = 0): String {
        return when (status) {
            2 -> "审核失败"
            5 -> "审核中"
            else -> "去认证"
        }
    }


    /**
     * 个人详细资料时用
     */
    fun getIdentityStatusForUserDetailInfomation(status: Int? = 0): String {
        return when (status) {
            0 -> "邀请认证"
            1 -> "已认证"
            -1 -> "无权限"
            2 -> "认证失败重新认证"
            5 -> "审核中"
            else -> "未知状态"
        }
    }

    /**
     * 微信用
     */
    fun getWechatStatus(status: Int? = 0): String {
        return when (status) {
            0 -> "编辑微信"
            1 -> "微信已通过"
            2 -> "认证失败"
            -1 -> "无权限"
            5 -> "审核中"
            else -> "未知状态"
        }
    }

    fun getIdentityStatusTipsMessage(context: Context): String {
        val user = UserUtil.getCurrentUser(context)
        // With no cached user the subject is null, so the else message is returned.
        return when (user?.identityStatus) {
            3, 5 -> "基于真诚公平原则，您还未进行身份认证或正在认证中，请完善或稍等片刻再继续操作。"
            else -> "基于真诚公平原则，您的身份认证未审核通过，暂时不能查看，建议您立即前往我的重新提交认证。"
        }
    }


    fun getIdentityStatusBtnText(context: Context): String {
        val user = UserUtil.getCurrentUser(context)
        return when (user?.identityStatus) {
            // Codes 0, 1 and -1 give the same text as the else branch; only 2 and the 3 or 5 pair
            // differ.
            0, 1, -1 -> "去认证"
            2 -> "去了解"
            3, 5 -> "去查看"
            else -> "去认证"
        }
    }

    //头像审核
    fun getFaceStatusMsg(status: Int? = 0): String {
        return when (status) {
            0 -> "上传照片"
            1 -> "已认证"
            2 -> "认证失败"
            5 -> "审核中"
            else -> "未知状态"
        }
    }


}
