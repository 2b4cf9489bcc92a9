/*
 * Builds every backend call. body merges the shared public parameters with the call's own pairs
 * and hands the map to ParamsUtil.packageParams. token reads the stored auth token on each use.
 * Each method returns the Observable from ApiService, which callers such as RequestUtil then send.
 */
package com.nornelix.module_base.service

import android.content.Context
import com.hzy.request.Request
import com.nornelix.module_base.util.MD5Util
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.UserUtil
import io.reactivex.Observable
import okhttp3.ResponseBody

/**
 * 组装请求：公共参数、业务参数和当前用户的鉴权
 */
class RequestParamsUtil(private val context: Context) {
    /**
     * Every RequestParamsUtil instance creates its own service for this base URL.
     * ImRecordListFragment builds a new instance for every load.
     */
    private val apiService = Request.Builder().baseUrl("https://api.app.example/").create(ApiService::class.java)

    /**
     * The call's pairs are put after the public ones, so when a key appears in both, the caller's
     * value wins. Null values are passed on as null.
     */
    private fun body(vararg params: Pair<String, Any?>) =
        ParamsUtil.packageParams(ParamsUtil.getPublicParams(context).apply { putAll(params) })

    /**
     * Read again on each call, so a token saved after construction is picked up. A missing token
     * becomes an empty string rather than null, which keeps the header present.
     */
    private val token get() = UserUtil.getAuthToken(context) ?: ""

    /**
     * This is a property getter, so every read builds a new request.
     */
    val allConfig: Observable<ResponseBody> get() = apiService.allConfig(token, body())

    fun getUserInfo(userId: String?) = apiService.getUserInfo(token, body("userId" to userId))

    fun getLetterUsers() = apiService.getLetterUsers(token, body())

    fun oneClickSendPaper(userIds: List<String>) = apiService.oneClickSendPaper(token, body("userIds" to userIds))

    fun identityAuth(idcardFront: String, authFace: String) =
        apiService.identityAuth(token, body("idcardFront" to idcardFront, "authFace" to authFace))

    fun getSpecialColumnData() = apiService.getSpecialColumnData(token, body())

    fun getBanner(type: Int) = apiService.getBanner(token, body("type" to type))

    fun updateVideo(json: String) = apiService.updateVideo(token, body("video" to json))

    /**
     * 拉黑用户
     */
    fun active(userId: String) = apiService.active(token, body("userId" to userId, "type" to 1, "activeValue" to 1))

    /**
     * 喜欢（heartStatus 1）或取消喜欢（0）
     */
    fun like(userId: String, heartStatus: Int) = apiService.active(token, body("userId" to userId, "type" to 2, "activeValue" to heartStatus))

    /**
     * The map's entries become the reply fields as they are. Nothing is added beyond the public
     * parameters.
     */
    fun dynamicReply(map: Map<String, Any?>) = apiService.dynamicReply(token, body(*map.toList().toTypedArray()))

    /**
     * userId may be null and is passed on as a null value.
     */
    fun getDynamicList(pageIndex: Int, userId: String?) =
        apiService.getDynamicList(token, body("pageIndex" to pageIndex, "pageSize" to pageSize, "userId" to userId))

    /**
     * pageIndex starts at 1, as ImRecordListFragment uses it, and pageSize comes from the
     * companion constant.
     */
    fun getImRecordList(type: String, pageIndex: Int) =
        apiService.getImRecordList(token, body("type" to type, "pageIndex" to pageIndex, "pageSize" to pageSize))

    fun getDynamicReplyList(dynamicId: String?) = apiService.getDynamicReplyList(token, body("dynamicId" to dynamicId))

    fun addDynamic(content: String, photos: List<String>, video: String?) =
        apiService.addDynamic(token, body("content" to content, "photos" to photos, "video" to video))

    fun searchUser(keyword: String) = apiService.searchUser(token, body("keyword" to keyword))

    fun getHomeData() = apiService.getHomeData(token, body())

    /**
     * 按搜索条件推荐
     */
    fun recommend(condition: Any?, pageIndex: Int) =
        apiService.recommend(token, body("condition" to condition, "pageIndex" to pageIndex, "pageSize" to pageSize))

    /**
     * dynamicId is typed Any, so string or numeric ids go through unchanged.
     */
    fun deleteDynamic(dynamicId: Any) = apiService.deleteDynamic(token, body("dynamicId" to dynamicId))

    fun updateBaseInfo(params: Map<String, Any?>) = apiService.updateBaseInfo(token, body(*params.toList().toTypedArray()))

    fun updateAlbum(photos: List<String>) = apiService.updateAlbum(token, body("albumList" to photos))

    fun deleteAlbum(photo: String) = apiService.deleteAlbum(token, body("photo" to photo))

    fun faceAuth(authFace: String) = apiService.faceAuth(token, body("authFace" to authFace))

    fun getPayOrder(productSn: String?) = apiService.getPayOrder(token, body("productSn" to productSn))

    fun getBlacklist() = apiService.getBlacklist(token, body())

    /**
     * 移出黑名单
     */
    fun removeBlacklist(userId: String) = apiService.active(token, body("userId" to userId, "type" to 1, "activeValue" to 0))

    /**
     * kind goes into the path and the map into the body. For example, certAuth("buyCar", map)
     * posts to api/buyCarAuth.
     */
    fun certAuth(kind: String, params: Map<String, Any?>) = apiService.certAuth(token, kind, body(*params.toList().toTypedArray()))

    fun updateDetailInfo(params: Map<String, Any?>) = apiService.updateDetailInfo(token, body(*params.toList().toTypedArray()))

    fun updateChoiceInfo(params: Map<String, Any?>) = apiService.updateChoiceInfo(token, body(*params.toList().toTypedArray()))

    fun feedback(content: String) = apiService.feedback(token, body("content" to content))

    fun report(userId: String?, reportType: String, content: String) =
        apiService.report(token, body("userId" to userId, "reportType" to reportType, "content" to content))

    fun cancelAccount(reason: String) = apiService.cancelAccount(token, body("reason" to reason))

    fun getSwitchConfig() = apiService.getSwitchConfig(token, body())

    fun updateSwitchConfig(type: String?, status: Int) = apiService.updateSwitchConfig(token, body("type" to type, "status" to status))

    /**
     * 修改密码（type 1：凭原密码）
     */
    fun modifyPassword(oldPassword: String, password: String) = apiService.updatePassword(token,
        body("type" to 1, "oldPassword" to MD5Util.md5(oldPassword), "password" to MD5Util.md5(password)))

    fun sendLetter(userId: String?, content: String) = apiService.sendLetter(token, body("userId" to userId, "content" to content))

    /**
     * 交易记录：type 1 金币明细，2 充值明细
     */
    fun getTransactionRecord(type: Int, pageIndex: Int) =
        apiService.getTransactionRecord(token, body("type" to type, "pageIndex" to pageIndex, "pageSize" to pageSize))

    companion object {
        // This page size is shared by every paged request and by ImRecordListFragment's
        // end-of-list test, where a reply shorter than 10 rows means no more data.
        const val pageSize = 10
    }
}
