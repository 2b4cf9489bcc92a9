/*
 * Reads and updates the signed-in user and other cached app data through CacheUtil, each item
 * under its own string key, and parses the cached JSON lists with fastjson. Gate methods such as
 * isAuditSuccessUser, isChoosingSpouseSuccess and isLogin each check a field of the cached user
 * and, on failure, show a dialog or prompt before returning false. Each method reads the cache
 * again when called, so results follow whatever was last stored under "currentUser".
 */
package com.nornelix.module_base.util

import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.netease.nimlib.sdk.auth.LoginInfo
import com.nornelix.module_base.bean.AccountInfo
import com.nornelix.module_base.bean.Deposit
import com.nornelix.module_base.bean.DictDate
import com.nornelix.module_base.bean.GoldCoin
import com.nornelix.module_base.bean.Greet
import com.nornelix.module_base.bean.Product
import com.nornelix.module_base.bean.SwitchConfigInfo
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.bean.Vip
import com.nornelix.module_base.consts.ChannelNameConst

object UserUtil {
    /**
     * 获取用户信息
     */
    fun getCurrentUser(context: Context): User? {
        return CacheUtil.getObject(context, "currentUser", User::class.java)
    }




    /**
     * 更新保证金支付状态
     */
    fun updateDepositStatus(context: Context, depositStatus: Int) {
        // A cached user must exist: when none is stored, the non-null assertion on the put throws
        // NullPointerException. The user is put back under "currentUser", the key every later read
        // uses.
        val user = getCurrentUser(context)
        if (user != null) {
            user.depositStatus = depositStatus
        }
        CacheUtil.putObject(context, "currentUser", user!!)
    }

    /**
     * 获取自己的 im IMLoginInfo
     */
    fun getIMLoginInfo(context: Context): LoginInfo? {
        val user = getCurrentUser(context)
        return if (user != null) {
            LoginInfo(user.userId, user.imToken)
        } else {
            null
        }
    }

    /**
     * 获取鉴权
     */
    fun getAuthToken(context: Context): String? {
        val user = CacheUtil.getObject(context, "currentUser", User::class.java)
        // Yields tokenHead and token joined by one space, or null when there is no cached user.
        return user?.let { "${it.tokenHead} ${it.token}" }
    }

    /**
     * 七牛云鉴权
     */
    fun getQiNiuToken(context: Context): String? {
        return CacheUtil.getString(context, "qiniuToken")
    }

    /*
    获取缓存的字典数据
     */
    fun getDictMarryDate(context: Context): DictDate? {
        return CacheUtil.getObject(context, "dictMarryDate", DictDate::class.java)
    }

    /*
    获取vip list
     */
    fun getVipList(context: Context): List<Vip>? {
        val vipListString = CacheUtil.getString(context, "vipListString")
        // A missing or empty cached string gives null rather than an empty list; the greet, gold
        // coin and switch config lists follow the same rule.
        return if (TextUtils.isEmpty(vipListString)) null else JSON.parseArray(
            vipListString,
            Vip::class.java
        )
    }

    /*
        获取greet list
         */
    fun getGreetList(context: Context): List<Greet>? {
        val vipListString = CacheUtil.getString(context, "greetListString")
        return if (TextUtils.isEmpty(vipListString)) null else JSON.parseArray(
            vipListString,
            Greet::class.java
        )
    }

    /**
     * 获取商品信息
     */
    fun getProduct(context: Context): Product? {
        return CacheUtil.getObject(context, "product", Product::class.java)
    }

    /**
     * 获取金币商品list
     */
    fun getGoldCoinList(context: Context): List<GoldCoin>? {
        val goldCoinString = CacheUtil.getString(context, "goldCoinListString")
        return if (TextUtils.isEmpty(goldCoinString)) null else JSON.parseArray(
            goldCoinString,
            GoldCoin::class.java
        )
    }


    /**
     * 获取保证金信息
     */
    fun getDeposit(context: Context): Deposit? {
        return CacheUtil.getObject(context, "deposit", Deposit::class.java)
    }

    /**
     * 获取switch开关状态
     *
     */
    fun getSwitchConfigList(context: Context): List<SwitchConfigInfo>? {
        val configListString = CacheUtil.getString(context, "switchConfig")
        return if (TextUtils.isEmpty(configListString)) null else JSON.parseArray(
            configListString,
            SwitchConfigInfo::class.java
        )
    }


    /**
     * 获取账户信息
     */
    fun getAccountInfo(context: Context): AccountInfo? {
        return CacheUtil.getObject(context, "accountInfo", AccountInfo::class.java)
    }


    /**
     * 渠道在 NO_DEPOSIT_REQUIRED_CHANNEL_NAME 中时检查用户的 uinfoFlag，不满足则弹出保证金弹窗
     *
     * @param context
     * @return false 未支付保证金
     * @return true 已支付保证金 /无需检查
     */
    private fun isDepositPayment(context: Context): Boolean {
        val name = AppsUtil.getChannelName(context)
        // The deposit check runs only when the channel name is in
        // NO_DEPOSIT_REQUIRED_CHANNEL_NAME; every other channel returns true at once.
        val noNeedDepositChannel =
            ChannelNameConst.NO_DEPOSIT_REQUIRED_CHANNEL_NAME.contains(name)

        if (noNeedDepositChannel) {
            val user = getCurrentUser(context)
            // Throws when there is no cached user or its uinfoFlag is null; a false flag shows the
            // deposit dialog and returns false.
            val ifUserNeedPayEnsure: Boolean = user?.uinfoFlag!!
            //判断用户是否交保证金
            if (!ifUserNeedPayEnsure) {
                //如果用户没交保证金，就弹窗显示
                DialogUtil.showDepositDialog(context)
                return false
            }
        }
        return true
    }

    /**
     * 返回认证状态
     */
    private fun isIdentityAuthentication(activity: Context): Boolean {
        val user = getCurrentUser(activity)
        // Codes 0, 2, 3 and 5 fail and show the identity dialog; code 1, code -1, any other code
        // and a missing user all pass.
        when (user?.identityStatus) {
            //0未认证 2已认证失败 3去认证身份 5审核中
            0, 2, 3, 5 -> {
                //未认证通过
                DialogUtil.showIdentityAuthedDialog(activity)
                return false
            }
            else -> {
                //已认证
                return true
            }
        }
    }

    /**
     * 判断头像是否审核通过
     */
    private fun isHeadPhotoAudit(activity: Context): Boolean {
        val user = getCurrentUser(activity)
        // Avatar codes 0 and 2 fail and show a dialog; other codes and a missing user pass.
        return when (user?.avatarStatus) {
            0, 2 -> {
                //头像未上传或审核未通过
                DialogUtil.showAvatarAuditNotPassDialog(activity)
                false
            }
            else -> true
        }
    }

    /**
     * 判断用户是否为 审核通过用户
     *
     * @param activity
     */
    fun isAuditSuccessUser(activity: Context): Boolean {
        // The && chain stops at the first failing check, so the checks run in deposit, identity,
        // avatar order and at most one dialog is shown.
        return (isDepositPayment(activity)
                && isIdentityAuthentication(activity)
                && isHeadPhotoAudit(activity))
    }

    /**
     * 是否选择完了择偶条件
     */
    fun isChoosingSpouseSuccess(activity: Context): Boolean {
        val count = CacheUtil.getInt(activity, "choiceProp")
        val user = getCurrentUser(activity)
        val choiceProp: Int = user?.choiceProp ?: 0
        // The user's choiceProp, or 0 when absent, is compared with the cached "choiceProp" count.
        // With a count of 5 and a user value of 3, the mate info dialog is shown and false is
        // returned.
        return if (choiceProp < count) {
            DialogUtil.showToFinishMateDetailInfoDialog(activity)
            false
        } else {
            true
        }
    }

    /**
     * 检测是否已登录授权
     *
     * @return 授权成功返回true, 未授权返回false
     */
    fun isLogin(activity: Context): Boolean {
        return if (getCurrentUser(activity) == null) {
            // Uses the centerShowWithGreyBg extension on Context to prompt for login.
            activity.centerShowWithGreyBg("请先登录！")
            false
        } else {
            true
        }
    }

    /**
     * 检测是否是Vip
     * @return 是Vip 返回true，非Vip返回false
     */
    fun isVIP(activity: Context): Boolean {
        val user = getCurrentUser(activity)
        // Only vipStatus 0 returns false; a missing user or a null status returns true.
        return when (user?.vipStatus) {
            0 -> {
                false
            }
            else -> true
        }
    }


    /**
     * 检测是否视频认证
     */
    fun isVideoAuth(activity: Context): Boolean {
        val user = getCurrentUser(activity)
        val videoBean = user?.video
        return if (videoBean != null) {
            //1-通过  0-未通过
            val videoStatus: Int? = getCurrentUser(activity)?.video?.videoStatus
            videoStatus == 1
        } else {
            false
        }
    }

    /**
     * 清除用户信息
     */
    fun clearUserInfo(activity: Context) {
        // Puts null under the "currentUser" key, which isLogin and all the other checks read.
        CacheUtil.putObject(activity, "currentUser", null)
    }

}
