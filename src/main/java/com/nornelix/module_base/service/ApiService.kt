/*
 * Declares the backend calls as Retrofit methods. Each call POSTs a JSON RequestBody to a path
 * relative to the base URL set in RequestParamsUtil and returns an Observable of the raw
 * ResponseBody, so parsing the code, message and data envelope is the caller's job. Most methods
 * take the auth token as the Authorization header value. certAuth builds its path from the kind
 * argument, so kind "occu" posts to api/occuAuth; Retrofit URL-encodes the substituted value.
 */
package com.nornelix.module_base.service

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 后台接口：请求体为 JSON（公共参数加业务参数），返回 {code, message, data}
 */
interface ApiService {
    /**
     * These four calls take no Authorization header, so they can be made before any token exists.
     * Every other method takes one.
     */
    @POST("api/login")
    fun login(@Body body: RequestBody): Observable<ResponseBody>

    @POST("api/register")
    fun register(@Body body: RequestBody): Observable<ResponseBody>

    @POST("api/getAuthCode")
    fun getAuthCode(@Body body: RequestBody): Observable<ResponseBody>

    @POST("api/oauth")
    fun oauth(@Body body: RequestBody): Observable<ResponseBody>

    /**
     * Retrofit leaves out a header whose value is null. RequestParamsUtil passes an empty string
     * instead when no token is stored. Its modifyPassword sends type 1 with both passwords hashed
     * by MD5Util.
     */
    @POST("api/updatePassword")
    fun updatePassword(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    /**
     * RequestParamsUtil sends only userId here, and it may be null.
     */
    @POST("api/getUserInfo")
    fun getUserInfo(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/allConfig")
    fun allConfig(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/getQiNiuToken")
    fun getQiNiuToken(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/checkVersion")
    fun checkVersion(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/updateBaseInfo")
    fun updateBaseInfo(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/getPayOrder")
    fun getPayOrder(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/giveGift")
    fun giveGift(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/getGiftList")
    fun getGiftList(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    /**
     * A single endpoint covers several actions, told apart by body fields. RequestParamsUtil sends
     * type 1 with activeValue 1 to block and 0 to unblock, and type 2 with the heart status to
     * like or unlike.
     */
    @POST("api/active")
    fun active(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    /**
     * updateAlbum takes the whole photo list under albumList, while deleteAlbum removes a single
     * photo given by its string.
     */
    @POST("api/updateAlbum")
    fun updateAlbum(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/logout")
    fun logout(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/wechatAuth")
    fun wechatAuth(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/recommend")
    fun recommend(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/clickCompleteInfo")
    fun clickCompleteInfo(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/getLetterUsers")
    fun getLetterUsers(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/oneClickSendPaper")
    fun oneClickSendPaper(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/identityAuth")
    fun identityAuth(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/getSpecialColumnData")
    fun getSpecialColumnData(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/getBanner")
    fun getBanner(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    /**
     * The video field carries a JSON string that the caller has already built.
     */
    @POST("api/updateVideo")
    fun updateVideo(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/dynamicReply")
    fun dynamicReply(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    /**
     * Paging for this call and for recommend, getImRecordList and getTransactionRecord travels in
     * the JSON body as pageIndex and pageSize, never as query parameters.
     */
    @POST("api/getDynamicList")
    fun getDynamicList(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/deleteDynamic")
    fun deleteDynamic(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/getSwitchConfig")
    fun getSwitchConfig(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/getAccountInfo")
    fun getAccountInfo(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    /**
     * The body names the record type by the IMRecordEnum constant's name. ImRecordListFragment
     * parses the returned data string as an array of ImRecordListBean.
     */
    @POST("api/getImRecordList")
    fun getImRecordList(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/getDynamicReplyList")
    fun getDynamicReplyList(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/addDynamic")
    fun addDynamic(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/searchUser")
    fun searchUser(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/getHomeData")
    fun getHomeData(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/getBlacklist")
    fun getBlacklist(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/feedback")
    fun feedback(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/report")
    fun report(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/cancelAccount")
    fun cancelAccount(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/updateSwitchConfig")
    fun updateSwitchConfig(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/sendLetter")
    fun sendLetter(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/getTransactionRecord")
    fun getTransactionRecord(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/updateDetailInfo")
    fun updateDetailInfo(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/updateChoiceInfo")
    fun updateChoiceInfo(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/faceAuth")
    fun faceAuth(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    @POST("api/deleteAlbum")
    fun deleteAlbum(@Header("Authorization") token: String?, @Body body: RequestBody): Observable<ResponseBody>

    /** 职业、学历、车、房的认证：kind 为 occu、education、buyCar、buyHouse */
    @POST("api/{kind}Auth")
    fun certAuth(@Header("Authorization") token: String?, @Path("kind") kind: String, @Body body: RequestBody): Observable<ResponseBody>
}
