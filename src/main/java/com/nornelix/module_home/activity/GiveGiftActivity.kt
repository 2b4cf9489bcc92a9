/*
 * Shows the gifts one user can send to another, lets them pick one, and sends it after a
 * coin-balance check. initView injects the routed recipient, loads their avatar and requests the
 * gift list. The list response builds the grid adapter, whose click handler keeps selectedIndex
 * and each Gift's selected flag in step. The give button opens a confirm dialog that either calls
 * giveGift or offers the coin page. A successful send posts GIVE_GIFT_SUCCESS on EventBus and
 * closes the screen.
 */
package com.nornelix.module_home.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.hzy.request.Request
import com.hzy.selector.util.GlideUtil
import com.hzy.utils.toast
import com.hzy.views.loading.LoadingDialog
import com.jaeger.library.StatusBarUtil
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.Gift
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_home.R
import com.nornelix.module_home.adapter.GiveGiftAdapter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_give_gifts.*
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * This path must match the one built in launch() below.
 */
@Route(path = "/module_home/giveGifts")
class GiveGiftActivity :BaseActivity(),View.OnClickListener{

    @Autowired
    @JvmField
    var user:User?=null
    /**
     * Replaced when the gift list arrives. The adapter is built on that same object, so writes
     * through list[i] are what the adapter draws.
     */
    var list:MutableList<Gift> =ArrayList<Gift>()
    var mAdapter:GiveGiftAdapter?=null
    /**
     * Position in list of the chosen gift, or -1 for none. giveGift refuses to send while it is
     * -1.
     */
    var selectedIndex=-1

    override fun initLayout(): Int {
        return R.layout.activity_give_gifts
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must come before user is read below. Until injection runs, user is null and the avatar
        // is skipped.
        ARouter.getInstance().inject(this)
        StatusBarUtil.setTranslucentForImageView(this,0,titleView)
        user?.let {
            val avatarUrl=it.avatarUrl?: ""
            GlideUtil.loadImage(applicationContext,avatarUrl,iv_banner)
        }

        // The grid only appears once this request succeeds. Until then list is empty and the give
        // button opens no dialog.
        getGiftList()

        tvGive.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
    }

    override fun onClick(v: View?) {
        if (v?.id==R.id.tvGive){
            // Returns early when FastClickUtil reports a repeated tap, so one tap opens at most
            // one confirm dialog.
            if (FastClickUtil.isFastClick()){
                return
            }

            showConfirmDialog()
        }
    }

    private fun showConfirmDialog(){
        // With nothing selected the dialog quotes the first gift's price. giveGift() rejects the
        // missing selection only after the user confirms and the balance check passes. With no
        // gifts loaded there is no price to quote, and no prompt.
        if (list.isEmpty()) return
        val goldCoin=list[if (selectedIndex==-1)0 else selectedIndex].goldCoin
        PromptDialog().apply {
            isCenterShowMessage(true)
            setCancelable(false)
            setTitle("提示")
            setMessage("赠送礼物需要花费${goldCoin}个橙币")
            setCancel("取消")
            setConfirm("继续")
            setCancelClickListener(View.OnClickListener {
                dismiss()
            })
            setConfirmClickListener(View.OnClickListener {
                // The balance comes from the locally stored current user. A missing user or null
                // goldCoin counts as 0, as does a null gift price. For example, a balance of 50
                // against a 100-coin gift opens the shortage dialog instead of sending.
                val reqGoldCoin=UserUtil.getCurrentUser(this@GiveGiftActivity)?.goldCoin?:0
                if (reqGoldCoin>= (goldCoin?:0)){
                    giveGift()
                }else{
                    showNotEnoughGoldCoinDialog()
                }
                // Runs in both branches, after the next dialog or request has already started.
                dismiss()
            })
            show(supportFragmentManager,"cost")
        }
    }

    private fun showNotEnoughGoldCoinDialog(){
        PromptDialog().apply {

            isCenterShowMessage(true)
            setCancelable(false)
            setTitle("提示")
            setMessage("橙币不足！")
            setCancel("取消")
            setConfirm("去了解")
            setCancelClickListener(View.OnClickListener {
                dismiss()
            })
            setConfirmClickListener(View.OnClickListener {
                // Opens the coin page in another module by its route path.
                ARouter.getInstance().build("/module_mine/getGoldCoin").navigation()
                dismiss()
            })
            show(supportFragmentManager,"showNotEnoughGoldCoinDialog")
        }

    }
    private fun giveGift() {
        // Reached only after confirmation and the balance check, so the prompt to choose a gift
        // comes last.
        if (selectedIndex==-1){
            centerShowWithGreyBg(this,"请先选择礼物")
            return
        }
        // With no stored auth token, nothing is sent and nothing is shown.
        UserUtil.getAuthToken(this)?.let {
            val service= Request.Builder().baseUrl("https://api.giftapp.example/").create(ApiService::class.java)
            val params=ParamsUtil.getPublicParams(this)
            // The chosen gift's id and its num field go in the body. userId is the recipient from
            // the routed extra.
            params["giftId"]=list[selectedIndex].giftId
            params["giftNum"]=list[selectedIndex].num
            params["userId"]=user?.userId
            val requestBody=ParamsUtil.packageParams(params)
            val dialog= LoadingDialog.Builder(this)
                    .cancelOutside(false)
                    .setMessage("赠送中...")
                    .create()
            dialog.show()
            // The request runs on the io scheduler and results are delivered on the main thread,
            // which the dialog, toast and finish calls below need.
            service.giveGift(it,requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Observer<ResponseBody>{
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        // Code 200 in the JSON body means success. Any other code shows the
                        // server's "message" field. The loading dialog is closed first in both
                        // cases.
                        override fun onNext(t: ResponseBody) {
                            dialog.dismiss()
                            val jsonObject= JSON.parseObject(t.string())
                            if (jsonObject.getIntValue("code")==200){
                                centerShowWithGreyBg(this@GiveGiftActivity,"赠送礼物成功")
                                // Lets EventBus subscribers elsewhere learn that a gift was sent.
                                // The payload string is empty.
                                EventBus.getDefault().post(MessageEvent(MessageEvent.GIVE_GIFT_SUCCESS,""))
                                finish()
                            }else{
                                val msg=jsonObject.getString("message")
                                msg.toast(this@GiveGiftActivity)
                            }
                        }

                        // HTTP error statuses show the raw error body. Every other failure is
                        // reported as a lost network connection.
                        override fun onError(e: Throwable) {
                            dialog.dismiss()
                            if (e is HttpException){
                                val errorBody=e.response().errorBody()?.string()
                                centerShowWithGreyBg(this@GiveGiftActivity,errorBody!!)
                            }else{
                                centerShowWithGreyBg(this@GiveGiftActivity,"似乎没网了，请检查您的网络设置")
                            }
                        }
                    })
        }

    }

    /**
     * Requests the gift list with only the public params and builds the grid from the reply. Like
     * giveGift, it does nothing when there is no auth token.
     */
    private fun getGiftList(){
        UserUtil.getAuthToken(this)?.let {
            val service=Request.Builder().baseUrl("https://api.giftapp.example/").create(ApiService::class.java)
            val params=ParamsUtil.getPublicParams(this)
            val requestBody=ParamsUtil.packageParams(params)
            val dialog=LoadingDialog.Builder(this)
                    .cancelOutside(false)
                    .setMessage("加载中...")
                    .create()
            dialog.show()
            service.getGiftList(it,requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Observer<ResponseBody>{
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: ResponseBody) {
                            dialog.dismiss()
                            val jsonObject= JSON.parseObject(t.string())
                            if (jsonObject.getIntValue("code")==200){
                                val data=jsonObject.getString("data")
                                // An empty or missing data field yields an empty list instead of a
                                // parse.
                                list= if (TextUtils.isEmpty(data)) ArrayList<Gift>() else JSON.parseArray(data,Gift::class.java)
                                // A three-column grid. The layout manager, adapter and click
                                // handler are all rebuilt each time a successful reply arrives.
                                recyclerView.layoutManager=GridLayoutManager(this@GiveGiftActivity,3)
                                mAdapter=GiveGiftAdapter(this@GiveGiftActivity,R.layout.item_give_gift,list)
                                mAdapter?.setOnItemClickListener(object :GiveGiftAdapter.OnItemClickListener{
                                    // Keeps exactly one gift flagged. For example, with gift 2
                                    // selected, tapping 5 clears 2's flag and redraws row 2, then
                                    // flags 5 and redraws row 5. Tapping the selected gift again
                                    // only re-flags it, so a gift is never deselected.
                                    override fun onItemClick(v: View?, position: Int) {
                                        val gift=list[position]
                                        // deselect the previously selected gift
                                        if (selectedIndex!=-1 && selectedIndex!=position){
                                            val reGift=list[selectedIndex]
                                            reGift.setSelected(false)
                                            list[selectedIndex]=reGift
                                            mAdapter?.notifyItemChanged(selectedIndex)
                                        }
                                        selectedIndex=position
                                       gift.setSelected(true)
                                        list[selectedIndex]=gift
                                        mAdapter?.notifyItemChanged(selectedIndex)
                                    }

                                })
                                // The adapter is attached only after its click listener is set, so
                                // every row click reaches the handler above.
                                recyclerView.adapter = mAdapter
                            } else{
                                val msg=jsonObject.getString("message")
                                msg.toast(this@GiveGiftActivity)
                            }
                        }

                        // Same error handling as giveGift. On failure the grid stays empty and
                        // selectedIndex stays -1.
                        override fun onError(e: Throwable) {
                            dialog.dismiss()
                            if (e is HttpException){
                                val errorBody=e.response().errorBody()?.string()
                                centerShowWithGreyBg(this@GiveGiftActivity,errorBody!!)
                            }else{
                                centerShowWithGreyBg(this@GiveGiftActivity,"似乎没网了，请检查您的网络设置")
                            }
                        }
                    })
        }
    }

    companion object{
        /**
         * Builds the route with no "user" extra attached.
         */
        fun launch(){
            ARouter.getInstance().build("/module_home/giveGifts").navigation()
        }
    }
}
