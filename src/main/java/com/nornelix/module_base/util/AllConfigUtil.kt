/*
 * Unpacks the server's config JSON into the shared CacheUtil store, so other screens can later
 * read it by fixed keys. Each string entry is written only when present, so a missing key keeps
 * the previously cached value. Nested product and dictionary entries are parsed into beans or JSON
 * objects and saved through putObject. isAgreement and isAuthority are held in memory only and are
 * 0 again after a process restart.
 */
package com.nornelix.module_base.util

import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.nornelix.module_base.bean.DictDate
import com.nornelix.module_base.bean.Product

/**
 *
 * 保存分配到的所有的配置信息
 *
 * */
object AllConfigUtil {

    /**
     * In-memory flags from the last saveAllConfig call; they are 0 until then, and 0 when the
     * config lacks the key.
     */
    var isAgreement = 0
    var isAuthority = 0

    fun saveAllConfig(context: Context, allConfigData: String) {
        // Null or empty input saves nothing and leaves both flags untouched.
        if (!TextUtils.isEmpty(allConfigData)) {
            val mConfigData: JSONObject = JSON.parseObject(allConfigData)
            val exDateOfMarri = mConfigData.getString("dictExDateOfMarri")
            // Parsed into DictDate and cached as JSON under dictMarryDate, a key that differs from
            // the config name.
            if (exDateOfMarri != null) {
                //婚姻状况对应的离异情况
                val dictDate = JSON.parseObject(
                    exDateOfMarri,
                    DictDate::class.java
                )
                CacheUtil.putObject(context, "dictMarryDate", dictDate)
            }
            val greet = mConfigData.getString("greet")
            val importantTips = mConfigData.getString("important_tips")
            val erweima = mConfigData.getString("erweima")
            //隐私政策
            val policy = mConfigData.getString("privacy_policy")
            //一键绑定的key
            val oneClickKey = mConfigData.getString("oneClickKey")
            // getIntValue gives 0 for a missing key, so these two values are always written, and a
            // missing entry overwrites an earlier value with 0.
            val detailsProp = mConfigData.getIntValue("detailsProp")
            val choiceProp = mConfigData.getIntValue("choiceProp")
            //身份证认证地址
            val idCertificationUrl: String? = mConfigData.getString("IDCertificationUrl")
            isAuthority = mConfigData.getIntValue("isAuthority")
            isAgreement = mConfigData.getIntValue("isAgreement")
            if (idCertificationUrl != null) {
                CacheUtil.putString(
                    context,
                    "id_certification_url",
                    idCertificationUrl
                )
            }
            if (greet != null) {
                CacheUtil.putString(context, "greetListString", greet)
            }
            if (importantTips != null) {
                CacheUtil.putString(context, "important_tips", importantTips)
            }
            if (erweima != null) {
                CacheUtil.putString(context, "erweima", erweima)
            }
            if (policy != null) {
                CacheUtil.putString(context, "privacy_policy", policy)
            }
            if (oneClickKey != null) {
                CacheUtil.putString(context, "oneClickKey", oneClickKey)
            }
            CacheUtil.putInt(context, "detailsProp", detailsProp)
            CacheUtil.putInt(context, "choiceProp", choiceProp)
            val memberRecharge = mConfigData.getString("memberRecharge")
            // memberRecharge holds nested JSON, and its getString text is parsed again to reach
            // added, goldCoinProductList, deposit and vipProductList.
            if (memberRecharge != null) {
                val mJsonObject: JSONObject = JSON.parseObject(memberRecharge)
                val firstPay = mJsonObject.getString("added")
                // The added entry is stored as a Product under the key product.
                if (firstPay != null) {
                    val product : Product = JSON.parseObject(
                        firstPay,
                        Product::class.java
                    )
                    CacheUtil.putObject(context, "product", product)
                }
                val goldCoinProductList =
                    mJsonObject.getString("goldCoinProductList")
                // The list is kept as raw JSON text under goldCoinListString and is not parsed
                // here.
                if (goldCoinProductList != null) {
                    CacheUtil.putString(
                        context,
                        "goldCoinListString",
                        goldCoinProductList
                    )
                }
                val deposit = mJsonObject.getString("deposit")
                // Parsed into a generic JSONObject rather than a bean before caching.
                if (deposit != null) {
                    val depositObject: JSONObject = JSON.parseObject(
                        deposit
                    )
                    CacheUtil.putObject(context, "deposit", depositObject)
                }
                val vipProductList = mJsonObject.getString("vipProductList")
                if (vipProductList != null) {
                    CacheUtil.putString(
                        context,
                        "vipListString",
                        vipProductList
                    )
                }
            }
        }

    }

}
