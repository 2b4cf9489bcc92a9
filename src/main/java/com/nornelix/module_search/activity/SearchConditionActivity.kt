/*
 * Lets the user edit the filters for a partner search, then saves them. The filters are age,
 * height, income and education ranges, city, hometown, marriage period, marital status,
 * constellation, and five verification toggles. initView wires every clickable view and loads the
 * province/city data from province.json. It then starts an async request for up to three
 * recommended users, and finally fills every label from the cached SearchCondition. The age,
 * height and income pickers change only label text, which confirm() later parses back into
 * numbers; every other picker writes straight into mSearchCondition. confirm() and reset() store
 * the object in the cache under "searchCondition", and confirm() also posts it on EventBus and
 * leaves the page.
 */
package com.nornelix.module_search.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.hzy.request.Request
import com.hzy.selector.util.GlideUtil
import com.hzy.utils.toast
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.DictDate
import com.nornelix.module_base.bean.ProvinceBean
import com.nornelix.module_base.bean.SearchCondition
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.dialog.BothWheelDialog
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.dialog.WheelDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.GetJsonDataUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.StatusUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_search.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_search_condition.*
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import java.util.SortedMap

/**
 * This path must stay equal to the string launch() builds, or ARouter will not resolve the
 * navigation to this activity.
 */
@Route(path = "/module_search/searchCondition")
class SearchConditionActivity : BaseActivity(), View.OnClickListener {

    /**
     * The filter object being edited. echoData() loads it from the cache, or creates a new one
     * when nothing is cached. reset() replaces it, and confirm() force-unwraps it, so echoData()
     * must have run before any confirm.
     */
    private var mSearchCondition: SearchCondition? = null
    /**
     * Provinces parsed by initCityData(). The picker's change listener reassigns this to the same
     * list object as provinceBeanList2.
     */
    private var provinceBeanList = ArrayList<ProvinceBean>()
    /**
     * Starts as a flat list of every city of every province, which getCity() searches by id.
     * Scrolling the city picker replaces it with only the chosen province's cities, after which
     * getCity() can resolve only those ids.
     */
    private var cityBeanList: MutableList<ProvinceBean.CityBean> = ArrayList()
    /**
     * Flat list of every district, filled in the same pass as the city list.
     */
    private val areaBeanList = ArrayList<ProvinceBean.AreaBean>()
    /**
     * Provinces that have a city entry in the JSON, in sorted id order. Its row n lines up with
     * row n of cityBeanList2, which the two-column picker relies on.
     */
    private val provinceBeanList2 = ArrayList<ProvinceBean>()
    /**
     * For each province in provinceBeanList2, the city names in the same order as that province's
     * cityList. The picker's second-column index can therefore be used directly on cityList.
     */
    private val cityBeanList2 = ArrayList<ArrayList<String>>()
    /**
     * Filled while parsing districts; the city picker does not read it, since it is built with two
     * columns only.
     */
    private val areaBeanList2 = ArrayList<ArrayList<ArrayList<String>>>()
    /**
     * Wheel indices for the range dialogs. Index 0 is always the "不限" entry, and each dialog
     * resets its pair to 0 when it opens.
     */
    private var mStartAgeIndex: Int = 0
    private var mEndAgeIndex: Int = 0
    private var mStartHeightIndex: Int = 0
    private var mEndHeightIndex: Int = 0
    private var mStartIncomeIndex: Int = 0
    private var mEndIncomeIndex: Int = 0
    private var mStartEduIndex: Int = 0
    private var mEndEduIndex: Int = 0

    /**
     * Static entry point, so callers need not repeat the route string.
     */
    companion object {

        /**
         * 跳转到搜索条件页
         */
        fun launch() {
            // Goes through ARouter instead of an explicit Intent; the path must match the @Route
            // annotation above.
            ARouter.getInstance()
                .build("/module_search/searchCondition")
                .navigation()
        }

    }

    /**
     * The layout whose views the synthetic accessors such as tv_age_selected refer to.
     */
    override fun initLayout(): Int {
        return R.layout.activity_search_condition
    }

    /**
     * Order matters here: initCityData() must fill cityBeanList before echoData() calls getCity(),
     * or stored city ids would show as empty text. recommend() returns at once and fills the
     * recommendation slots later on the main thread.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ivBack.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvConfirm.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvReset.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_age.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_height.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_income.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_city.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_hometown.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_marry_time.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_marital_status.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_edu_bg.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        rl_constellation.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        cb_auth_edu_bg.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        cb_auth_car.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        cb_auth_we_chat.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        cb_auth_professional.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        cb_auth_house.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        llSearch.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        // The string resource is passed through Html.fromHtml, so markup inside it is rendered as
        // styled text.
        tv_vip_title_name.text = Html.fromHtml(resources.getString(R.string.search_vip_title_name))
        initCityData()
        recommend()
        echoData()
    }

    /**
     * Linear search of cityBeanList by id. It returns the first match's name, or "" when no city
     * has that id, for example after the picker has narrowed cityBeanList to one province.
     */
    private fun getCity(cityId: String): String {
        cityBeanList.forEach { cityBean ->
            if (cityBean.id == cityId) {
                return cityBean.name!!
            }
        }
        return ""
    }

    /**
     * 回显数据
     */
    private fun echoData() {
        // When the cache has no object under "searchCondition", a new default SearchCondition is
        // used, so the labels below reflect its defaults.
        mSearchCondition = CacheUtil.getObject(this, "searchCondition", SearchCondition::class.java)
            ?: SearchCondition()
        // The display text built here must match the format that confirm() parses: "<n>岁 - <n>岁",
        // "<n>岁 - 不限" or "不限 - <n>岁". The text is "不限" only when both bounds are -1.
        tv_age_selected.text = if (mSearchCondition?.ageLess == -1 && mSearchCondition?.ageGreater == -1) {
            "不限"
        } else if (mSearchCondition?.ageLess != -1) {
            "${mSearchCondition?.ageLess}岁 - ${if (mSearchCondition?.ageGreater == -1) "不限" else "${mSearchCondition?.ageGreater}岁"}"
        } else {
            "不限 - ${mSearchCondition?.ageGreater}岁"
        }
        // Same three-way format as age, with the "cm" suffix. For example heightLess 160 and
        // heightGreater -1 gives "160cm - 不限".
        tv_height_selected.text = if (mSearchCondition?.heightLess == -1 && mSearchCondition?.heightGreater == -1) {
            "不限"
        } else if (mSearchCondition?.heightLess != -1) {
            "${mSearchCondition?.heightLess}cm - ${if (mSearchCondition?.heightGreater == -1) "不限" else "${mSearchCondition?.heightGreater}cm"}"
        } else {
            "不限 - ${mSearchCondition?.heightGreater}cm"
        }
        // Same format with the "k" suffix. For example incomeLess -1 and incomeGreater 20 gives
        // "不限 - 20k".
        tv_income_selected.text = if (mSearchCondition?.incomeLess == -1 && mSearchCondition?.incomeGreater == -1) {
            "不限"
        } else if (mSearchCondition?.incomeLess != -1) {
            "${mSearchCondition?.incomeLess}k - ${if (mSearchCondition?.incomeGreater == -1) "不限" else "${mSearchCondition?.incomeGreater}k"}"
        } else {
            "不限 - ${mSearchCondition?.incomeGreater}k"
        }

        // Rebuilds the marriage-period labels the same way showMarryDateDialog() does, with "不限"
        // prepended. The stored index then points at the same entry: with dictionary labels [A, B]
        // the list is [不限, A, B], and a stored 2 shows B.
        val dictDate: DictDate? = UserUtil.getDictMarryDate(this)
        val marryDateList = ArrayList<String>()
        dictDate?.dataList?.forEach { dict ->
            marryDateList.add(dict.dictLabel!!)
        }
        marryDateList.add(0, "不限")

        // Must mirror the list built in showMarrySituationDialog(), since maritalStatus stores a
        // wheel index into it, where index 0 is "不限".
        val maritalSituationList: MutableList<String> = resources.getStringArray(R.array.maritalSituation).toMutableList()
        maritalSituationList.add(0, "不限")


        // City and hometown store a city id string, with "-1" meaning no filter. Any other value
        // is resolved to a display name through getCity().
        tv_city_selected.text = if (mSearchCondition?.city == "-1") {
            "不限"
        } else {
            getCity(mSearchCondition?.city!!)
        }
        tv_hometown_selected.text = if (mSearchCondition?.hometown == "-1") {
            "不限"
        } else {
            getCity(mSearchCondition?.hometown!!)
        }

        // -1 means never chosen. A chosen index, including 0, is looked up in marryDateList.
        tv_marry_time_selected.text = if (mSearchCondition?.exDateOfMarri == -1) {
            "不限"
        } else {
            marryDateList[mSearchCondition?.exDateOfMarri!!]
        }

        tv_marital_status_selected.text = if (mSearchCondition?.maritalStatus == -1) {
            "不限"
        } else {
            maritalSituationList[mSearchCondition?.maritalStatus!!]
        }

        val eduBgList: MutableList<String> = resources.getStringArray(R.array.education).toMutableList()
        eduBgList.add(0, "不限")
        // Education bounds are indices into the resource array with "不限" at index 0. For example
        // less 2 and greater 0 show "<item 2> - 不限". When only the upper bound is set, the label
        // still reads just "不限".
        tv_edu_bg_selected.text = if (mSearchCondition?.educationLess == -1 && mSearchCondition?.educationGreater == -1) {
            "不限"
        } else if (mSearchCondition?.educationLess != -1) {
            "${eduBgList[mSearchCondition?.educationLess!!]} - ${if (mSearchCondition?.educationGreater == -1) "不限" else eduBgList[mSearchCondition?.educationGreater!!]}"
        } else {
            "不限"
        }

        // constellation is likewise a wheel index over the array with "不限" prepended, or -1 when
        // never chosen.
        val constellationList: MutableList<String> = resources.getStringArray(R.array.constellation).toMutableList()
        constellationList.add(0, "不限")
        tv_constellation_selected.text = if (mSearchCondition?.constellation == -1) {
            "不限"
        } else {
            constellationList[mSearchCondition?.constellation!!]
        }
        // Draws the five verification toggles from the statuses just loaded.
        setAlreadyAuthView()
    }

    /**
     * 推荐
     */
    private fun recommend() {
        (UserUtil.getAuthToken(this))?.let { authToken ->
            val request = Request.Builder().baseUrl("https://api.service.example/")
                .create(ApiService::class.java)
            // Common request parameters are packed into the body; the auth token is passed
            // separately. The whole request is skipped when no token is stored.
            val params = ParamsUtil.getPublicParams(this)
            val requestBody = ParamsUtil.packageParams(params)
            // Runs on the IO scheduler and delivers callbacks on the main thread, because onNext
            // touches views.
            request.recommend(authToken, requestBody)
                .subscribeOn(Schedulers.io()) //子线程访问网络
                .observeOn(AndroidSchedulers.mainThread()) //回调到主线程
                .subscribe(object : Observer<ResponseBody> {

                    override fun onSubscribe(d: Disposable) {
                    }

                    // The body is parsed as JSON. Code 200 means the "data" array is decoded into
                    // User objects for setRecommend(); any other code shows the server's "message"
                    // as a toast.
                    override fun onNext(t: ResponseBody) {
                        val jsonObject = JSON.parseObject(t.string())
                        if (jsonObject.getIntValue("code") == 200) {
                            // 成功
                            JSON.parseArray(jsonObject.getString("data"), User::class.java)
                                ?.let { recommendList ->
                                    setRecommend(recommendList)
                                }
                        } else {
                            // 失败
                            jsonObject.getString("message").toast(this@SearchConditionActivity)
                        }
                    }

                    // For an HTTP error the raw error body text is shown; any other throwable is
                    // reported as a network problem.
                    override fun onError(e: Throwable) {
                        if (e is HttpException) {
                            val response = e.response()
                            val errorRequestBody = response.errorBody()
                            val error = errorRequestBody?.string()
                            centerShowWithGreyBg(this@SearchConditionActivity, error!!)
                        } else {
                            centerShowWithGreyBg(this@SearchConditionActivity, "似乎没网了，请检查您的网络设置")
                        }
                        // Any request failure closes this whole filter page, not just the
                        // recommendation area.
                        finish()
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * 展示推荐
     */
    @SuppressLint("SetTextI18n")
    private fun setRecommend(recommendList: List<User>) {
        // Only indices 0 to 2 are handled, so users after the third are ignored. With fewer than
        // three users, the unused slots keep their layout defaults and get no click handler.
        for (i in recommendList.indices) {
            val selectedUser = recommendList[i]
            when (i) {
                0 -> {
                    // A null avatar URL is passed on as an empty string.
                    GlideUtil.loadImage(applicationContext, selectedUser.avatarUrl ?: "", iv1)
                    tv1.text = selectedUser.nickname
                    // Each slot's click runs the same chain of checks, re-reading the current user
                    // at click time. Identity status 0, 2, 3 or 5 opens the identity dialog.
                    // Otherwise, avatar status 0 or 2 opens the avatar dialog. Otherwise, the
                    // user's choiceProp is compared with the cached threshold, and then gender.
                    // Slots 1 and 2 copy this block, so a change must be made in all three.
                    rl1.setOnClickListener(DotOnclickListener.getDotOnclickListener(object :
                        View.OnClickListener {
                        override fun onClick(v: View?) {
                            val user = UserUtil.getCurrentUser(this@SearchConditionActivity)
                            if (user?.identityStatus == 0 || user?.identityStatus == 2 || user?.identityStatus == 3 || user?.identityStatus == 5) {
                                showIdentityAuthedDialog()
                                return
                            } else if (user?.avatarStatus == 0 || user?.avatarStatus == 2) {
                                showAvatarAuditNotPassDialog()
                                return
                            }
                            // The threshold comes from the cache under "choiceProp"; a missing
                            // user counts as 0. For example, with a threshold of 60 and a user
                            // value of 40, the mate-standard dialog is shown instead of the
                            // profile.
                            val choiceProp = CacheUtil.getInt(this@SearchConditionActivity, "choiceProp")
                            if ((user?.choiceProp ?: 0) < choiceProp) {
                                showToFinishMateDetailInfoDialog()
                            } else {
                                // Blocks the profile only when both the current user and the
                                // selected user have gender 1; every other pairing navigates to
                                // the detail page with the selected userId.
                                if ((user?.gender == 1) && (selectedUser.gender == 1)) {
                                    centerShowWithGreyBg(this@SearchConditionActivity, "不可查看同性信息")
                                } else {
                                    ARouter.getInstance()
                                        .build("/module_home/userDetail")
                                        .withString("userId", selectedUser.userId)
                                        .navigation()
                                }
                            }
                        }
                    }))
                }
                // Same handler as slot 0, bound to the second avatar, nickname and row views.
                1 -> {
                    GlideUtil.loadImage(applicationContext, selectedUser.avatarUrl ?: "", iv2)
                    tv2.text = selectedUser.nickname
                    rl2.setOnClickListener(DotOnclickListener.getDotOnclickListener(object :
                        View.OnClickListener {
                        override fun onClick(v: View?) {
                            val user = UserUtil.getCurrentUser(this@SearchConditionActivity)
                            if (user?.identityStatus == 0 || user?.identityStatus == 2 || user?.identityStatus == 3 || user?.identityStatus == 5) {
                                showIdentityAuthedDialog()
                                return
                            } else if (user?.avatarStatus == 0 || user?.avatarStatus == 2) {
                                showAvatarAuditNotPassDialog()
                                return
                            }
                            val choiceProp = CacheUtil.getInt(this@SearchConditionActivity, "choiceProp")
                            if ((user?.choiceProp ?: 0) < choiceProp) {
                                showToFinishMateDetailInfoDialog()
                            } else {
                                if ((user?.gender == 1) && (selectedUser.gender == 1)) {
                                    centerShowWithGreyBg(this@SearchConditionActivity, "不可查看同性信息")
                                } else {
                                    ARouter.getInstance()
                                        .build("/module_home/userDetail")
                                        .withString("userId", selectedUser.userId)
                                        .navigation()
                                }
                            }
                        }
                    }))
                }
                // Same handler as slot 0, bound to the third set of views.
                2 -> {
                    GlideUtil.loadImage(applicationContext, selectedUser.avatarUrl ?: "", iv3)
                    tv3.text = selectedUser.nickname
                    rl3.setOnClickListener(DotOnclickListener.getDotOnclickListener(object :
                        View.OnClickListener {
                        override fun onClick(v: View?) {
                            val user = UserUtil.getCurrentUser(this@SearchConditionActivity)
                            if (user?.identityStatus == 0 || user?.identityStatus == 2 || user?.identityStatus == 3 || user?.identityStatus == 5) {
                                showIdentityAuthedDialog()
                                return
                            } else if (user?.avatarStatus == 0 || user?.avatarStatus == 2) {
                                showAvatarAuditNotPassDialog()
                                return
                            }
                            val choiceProp = CacheUtil.getInt(this@SearchConditionActivity, "choiceProp")
                            if ((user?.choiceProp ?: 0) < choiceProp) {
                                showToFinishMateDetailInfoDialog()
                            } else {
                                if ((user?.gender == 1) && (selectedUser.gender == 1)) {
                                    centerShowWithGreyBg(this@SearchConditionActivity, "不可查看同性信息")
                                } else {
                                    ARouter.getInstance()
                                        .build("/module_home/userDetail")
                                        .withString("userId", selectedUser.userId)
                                        .navigation()
                                }
                            }
                        }
                    }))
                }
            }
        }
    }

    /**
     * 提示用户需要先完善自己的择偶标准
     */
    private fun showToFinishMateDetailInfoDialog() {
        // Shown from a recommendation click when the user's choiceProp is below the cached
        // threshold.
        val promptDialog = PromptDialog()
        promptDialog.isCancelable = false
        promptDialog.setTitle("提示")
        promptDialog.setMessage("基于真诚公平的原则，你必须完善自己的择偶标准后才能查看")
        promptDialog.setCancel("取消")
        promptDialog.setConfirm("去完善")
        // isCancelable is false, so only the buttons close it: cancel, or go to the mate standard.
        promptDialog.setCancelClickListener(MateDetailDismissListener(promptDialog))
        promptDialog.setConfirmClickListener(MateDetailEditListener(promptDialog))
        promptDialog.show(supportFragmentManager, "showToFinishMateDetailInfoDialog")
    }

    /**
     * 身份认证提示
     */
    private fun showIdentityAuthedDialog() {
        // The message text comes from StatusUtil, so it follows the current identity status rather
        // than a fixed string. The dialog is not cancelable, so only its buttons close it.
        val promptDialog = PromptDialog()
        promptDialog.isCenterShowMessage(false)
        promptDialog.isCancelable = false
        promptDialog.setTitle("提示")
        promptDialog.setMessage(StatusUtil.getIdentityStatusTipsMessage(this))
        promptDialog.setCancel("取消")
        promptDialog.setConfirm("去认证")
        promptDialog.setCancelClickListener(IdentityAuthedDismissListener(promptDialog))
        promptDialog.setConfirmClickListener(IdentityAuthedNavigateListener(promptDialog))
        promptDialog.show(supportFragmentManager, "showIdentityAuthedDialog")
    }

    /**
     * 头像审核未通过
     */
    private fun showAvatarAuditNotPassDialog() {
        // Shown from a recommendation click when the avatar status is 0 or 2; not cancelable.
        val promptDialog = PromptDialog()
        promptDialog.isCenterShowMessage(false)
        promptDialog.setTitle("提示")
        promptDialog.setMessage("您的头像未通过审核，请重新完善!")
        promptDialog.setCancel("取消")
        promptDialog.setConfirm("去完善")
        promptDialog.isCancelable = false
        promptDialog.setCancelClickListener(AvatarAuditDismissListener(promptDialog))
        promptDialog.setConfirmClickListener(AvatarAuditEditInfoListener(promptDialog))
        promptDialog.show(supportFragmentManager, "avatarAudit")
    }

    /**
     * 非VIP
     */
    private fun showVipDialog() {
        // Shared gate for every VIP-only control on this page: the pickers, the toggles and the
        // search entry.
        val promptDialog = PromptDialog()
        promptDialog.isCenterShowMessage(false)
        promptDialog.setTitle("提示")
        promptDialog.setMessage("这是VIP的专有特权搜索功能，现在开通立马享受内测优惠价格，还优享另外十一项VIP特权。")
        promptDialog.setCancel("取消")
        promptDialog.setConfirm("去了解")
        promptDialog.isCancelable = false
        promptDialog.setCancelClickListener(VipDismissListener(promptDialog))
        promptDialog.setConfirmClickListener(VipOpenListener(promptDialog))
        promptDialog.show(supportFragmentManager, "vip")
    }

    /**
     * The current user is read once per click. Most branches are throttled by FastClickUtil; the
     * five toggle branches are not. Pickers and the search entry treat vipStatus 1 or 2 as VIP,
     * while the toggles ask UserUtil.isVIP instead. With no current user, the VIP-gated rows do
     * nothing.
     */
    override fun onClick(v: View?) {
        val user = UserUtil.getCurrentUser(this)
        when (v?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.tvConfirm -> {
                // The throttle stops a double tap from saving and leaving twice.
                if (!FastClickUtil.isFastClick()) {
                    confirm()
                }
            }
            R.id.tvReset -> {
                if (!FastClickUtil.isFastClick()) {
                    reset()
                }
            }
            R.id.rl_age -> {
                if (!FastClickUtil.isFastClick()) {
                    showAgeDialog()
                }
            }
            R.id.rl_height -> {
                if (!FastClickUtil.isFastClick()) {
                    showHeightDialog()
                }
            }
            R.id.rl_income -> {
                if (!FastClickUtil.isFastClick()) {
                    showIncomeDialog()
                }
            }
            // The return exits onClick entirely, so the picker is skipped after the VIP prompt.
            R.id.rl_city -> {
                if (!FastClickUtil.isFastClick() && user != null) {
                    if (user.vipStatus != 1 && user.vipStatus != 2) {
                        showVipDialog()
                        return
                    }
                    // Flag 1 makes the picker write the city field; flag 2 below writes the
                    // hometown field.
                    showCityDialog(1)
                }
            }
            R.id.rl_hometown -> {
                if (!FastClickUtil.isFastClick() && user != null) {
                    if (user.vipStatus != 1 && user.vipStatus != 2) {
                        showVipDialog()
                        return
                    }
                    showCityDialog(2)
                }
            }
            R.id.rl_marry_time -> {
                if (!FastClickUtil.isFastClick() && user != null) {
                    if (user.vipStatus != 1 && user.vipStatus != 2) {
                        showVipDialog()
                        return
                    }
                    showMarryDateDialog()
                }
            }
            R.id.rl_marital_status -> {
                if (!FastClickUtil.isFastClick() && user != null) {
                    if (user.vipStatus != 1 && user.vipStatus != 2) {
                        showVipDialog()
                        return
                    }
                    showMarrySituationDialog()
                }
            }
            R.id.rl_edu_bg -> {
                if (!FastClickUtil.isFastClick() && user != null) {
                    if (user.vipStatus != 1 && user.vipStatus != 2) {
                        showVipDialog()
                        return
                    }
                    showEduDialog()
                }
            }
            R.id.rl_constellation -> {
                if (!FastClickUtil.isFastClick() && user != null) {
                    if (user.vipStatus != 1 && user.vipStatus != 2) {
                        showVipDialog()
                        return
                    }
                    showConstellationDialog()
                }
            }
            // Flips between 1 and 0. Any value other than 1, including the -1 set by reset(),
            // becomes 1, so the sequence after a reset runs -1, 1, 0, 1. The style is redrawn
            // right after each change.
            R.id.cb_auth_edu_bg -> {
                if (UserUtil.isVIP(this)) {
                    mSearchCondition?.educationStatus = if (mSearchCondition?.educationStatus == 1) {
                        0
                    } else {
                        1
                    }
                    setAlreadyAuthView()
                } else {
                    showVipDialog()
                }
            }
            R.id.cb_auth_car -> {
                if (UserUtil.isVIP(this)) {
                    mSearchCondition?.buyCarStatus = if (mSearchCondition?.buyCarStatus == 1) {
                        0
                    } else {
                        1
                    }
                    setAlreadyAuthView()
                } else {
                    showVipDialog()
                }
            }
            R.id.cb_auth_we_chat -> {
                if (UserUtil.isVIP(this)) {
                    mSearchCondition?.weChatStatus = if (mSearchCondition?.weChatStatus == 1) {
                        0
                    } else {
                        1
                    }
                    setAlreadyAuthView()
                } else {
                    showVipDialog()
                }
            }
            R.id.cb_auth_professional -> {
                if (UserUtil.isVIP(this)) {
                    mSearchCondition?.occuStatus = if (mSearchCondition?.occuStatus == 1) {
                        0
                    } else {
                        1
                    }
                    setAlreadyAuthView()
                } else {
                    showVipDialog()
                }
            }
            R.id.cb_auth_house -> {
                if (UserUtil.isVIP(this)) {
                    mSearchCondition?.buyHouseStatus = if (mSearchCondition?.buyHouseStatus == 1) {
                        0
                    } else {
                        1
                    }
                    setAlreadyAuthView()
                } else {
                    showVipDialog()
                }
            }
            // Opens the separate user-search screen after the same vipStatus check as the pickers.
            R.id.llSearch -> {
                if (!FastClickUtil.isFastClick() && user != null) {
                    if (user.vipStatus != 1 && user.vipStatus != 2) {
                        showVipDialog()
                        return
                    }
                    ARouter.getInstance()
                        .build("/module_search/searchUser")
                        .navigation()
                }
            }
        }
    }

    /**
     * 确认
     */
    private fun confirm() {
        // 年龄，身高，收入
        val ageSelected = tv_age_selected.text.toString()
        // confirm() turns the three range labels back into numbers, then saves. The label text
        // therefore has to be in the format written by echoData() and the range dialogs; text in
        // any other shape fails in toInt().
        val heightSelected = tv_height_selected.text.toString()
        val incomeSelected = tv_income_selected.text.toString()
        // 确认年龄数据，且判断是否不限
        var mStartAge: String
        var mEndAge: String = "不限"
        // Text with a dash is split into lower and upper bounds. Plain "不限" leaves the upper bound
        // at its default "不限". For example "25岁 - 30岁" gives 25 and 30, "不限 - 30岁" gives -1 and
        // 30, and "不限" gives -1 and -1.
        if (ageSelected.contains("-")) {
            mStartAge = ageSelected.split("-")[0].trim()
            mEndAge = ageSelected.split("-")[1].trim()
        } else {
            mStartAge = tv_age_selected.text.toString()
        }
        mSearchCondition?.ageLess = if (mStartAge == "不限") -1 else mStartAge.replace("岁", "").toInt()
        mSearchCondition?.ageGreater = if (mEndAge == "不限") -1 else mEndAge.replace("岁", "").toInt()
        // 确认身高数据，且判断是否不限
        var mStartHeight: String
        var mEndHeight: String = "不限"
        // Same parsing with the "cm" suffix, for example "160cm - 不限" gives 160 and -1.
        if (heightSelected.contains("-")) {
            mStartHeight = heightSelected.split("-")[0].trim()
            mEndHeight = heightSelected.split("-")[1].trim()
        } else {
            mStartHeight = tv_height_selected.text.toString()
        }
        mSearchCondition?.heightLess = if (mStartHeight == "不限") -1 else mStartHeight.replace("cm", "").toInt()
        mSearchCondition?.heightGreater = if (mEndHeight == "不限") -1 else mEndHeight.replace("cm", "").toInt()
        // 确认收入数据，且判断是否不限
        var mStartIncome: String
        var mEndIncome: String = "不限"
        // Same parsing with the "k" suffix, for example "5k - 20k" gives 5 and 20.
        if (incomeSelected.contains("-")) {
            mStartIncome = incomeSelected.split("-")[0].trim()
            mEndIncome = incomeSelected.split("-")[1].trim()
        } else {
            mStartIncome = tv_income_selected.text.toString()
        }
        mSearchCondition?.incomeLess = if (mStartIncome == "不限") -1 else mStartIncome.replace("k", "").toInt()
        mSearchCondition?.incomeGreater = if (mEndIncome == "不限") -1 else mEndIncome.replace("k", "").toInt()
        // 记录搜索条件
        CacheUtil.putObject(this, "searchCondition", mSearchCondition!!)
        // Posted after the cache write, so a subscriber that reads the cache sees the same values
        // as the event carries.
        EventBus.getDefault().post(MessageEvent(MessageEvent.SEARCH_CONDITION, mSearchCondition))
        // Leaves the page once the filters are stored.
        onBackPressed()
    }

    /**
     * 重置
     */
    private fun reset() {
        // 重置选中下标
        mStartAgeIndex = 0
        // Clears the wheel indices, so the next range dialog starts its confirm from index 0.
        mEndAgeIndex = 0
        mStartHeightIndex = 0
        mEndHeightIndex = 0
        mStartIncomeIndex = 0
        mEndIncomeIndex = 0
        mStartEduIndex = 0
        mEndEduIndex = 0
        // 年龄
        tv_age_selected.text = "不限"
        // 身高
        tv_height_selected.text = "不限"
        // 月收入
        tv_income_selected.text = "不限"
        // 城市
        tv_city_selected.text = "不限"
        // 家乡
        tv_hometown_selected.text = "不限"
        // 结婚时间
        tv_marry_time_selected.text = "不限"
        // 婚姻情况
        tv_marital_status_selected.text = "不限"
        // 学历
        tv_edu_bg_selected.text = "不限"
        // 星座
        tv_constellation_selected.text = "不限"

        // Setting all five statuses to -1 makes setAlreadyAuthView() draw every toggle unselected,
        // since only 1 counts as selected. The object is then replaced with a new default one,
        // which is what gets cached.
        mSearchCondition?.weChatStatus = -1
        mSearchCondition?.educationStatus = -1
        mSearchCondition?.buyCarStatus = -1
        mSearchCondition?.buyHouseStatus = -1
        mSearchCondition?.occuStatus = -1
        setAlreadyAuthView()
        mSearchCondition = SearchCondition()
        CacheUtil.putObject(this, "searchCondition", mSearchCondition!!)
    }

    /**
     * 按认证筛选项的选中状态刷新样式
     */
    fun setAlreadyAuthView() {
        // Each toggle is drawn filled, with white text, only when its status is exactly 1; 0, -1
        // and any other value get the bordered drawable and coloured text. Called after every
        // toggle change and from echoData() and reset().
        if (mSearchCondition?.weChatStatus == 1) {
            cb_auth_we_chat.setBackgroundColor(resources.getColor(R.color.color_dda658))
            cb_auth_we_chat.setTextColor(resources.getColor(R.color.white))
        } else {
            cb_auth_we_chat.background = resources.getDrawable(R.drawable.color_dda658_border_shape)
            cb_auth_we_chat.setTextColor(resources.getColor(R.color.color_dda658))
        }
        if (mSearchCondition?.educationStatus == 1) {
            cb_auth_edu_bg.setBackgroundColor(resources.getColor(R.color.color_dda658))
            cb_auth_edu_bg.setTextColor(resources.getColor(R.color.white))
        } else {
            cb_auth_edu_bg.background = resources.getDrawable(R.drawable.color_dda658_border_shape)
            cb_auth_edu_bg.setTextColor(resources.getColor(R.color.color_dda658))
        }
        if (mSearchCondition?.buyCarStatus == 1) {
            cb_auth_car.setBackgroundColor(resources.getColor(R.color.color_dda658))
            cb_auth_car.setTextColor(resources.getColor(R.color.white))
        } else {
            cb_auth_car.background = resources.getDrawable(R.drawable.color_dda658_border_shape)
            cb_auth_car.setTextColor(resources.getColor(R.color.color_dda658))
        }
        if (mSearchCondition?.buyHouseStatus == 1) {
            cb_auth_house.setBackgroundColor(resources.getColor(R.color.color_dda658))
            cb_auth_house.setTextColor(resources.getColor(R.color.white))
        } else {
            cb_auth_house.background = resources.getDrawable(R.drawable.color_dda658_border_shape)
            cb_auth_house.setTextColor(resources.getColor(R.color.color_dda658))
        }
        if (mSearchCondition?.occuStatus == 1) {
            cb_auth_professional.setBackgroundColor(resources.getColor(R.color.color_dda658))
            cb_auth_professional.setTextColor(resources.getColor(R.color.white))
        } else {
            cb_auth_professional.background = resources.getDrawable(R.drawable.color_dda658_border_shape)
            cb_auth_professional.setTextColor(resources.getColor(R.color.color_dda658))
        }
    }

    /**
     * 年龄
     */
    private fun showAgeDialog() {
        // Builds "18岁" to "80岁" and puts "不限" at index 0, giving 64 entries. The end wheel starts
        // as a copy of the same list.
        val startList = ArrayList<String>()
        val endList = ArrayList<String>()
        for (year in 18..80) {
            startList.add("$year" + "岁")
        }
        startList.add(0, "不限")
        endList.addAll(startList)
        // Indices restart at 0 on every open. Confirming without moving either wheel composes "不限
        // - 不限", which is shown as "不限".
        mStartAgeIndex = 0
        mEndAgeIndex = 0

        val bothWheelDialog = BothWheelDialog()
        bothWheelDialog.isCancelable = true
        bothWheelDialog.setStartData(startList)
        bothWheelDialog.setEndData(endList)
        bothWheelDialog.setCancel("取消")
        bothWheelDialog.setTitle("年龄")
        bothWheelDialog.setConfirm("确定")
        bothWheelDialog.setCancelClickListener(AgeDialogDismissListener(bothWheelDialog))
        bothWheelDialog.setConfirmClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Builds the "start - end" text that confirm() later splits on "-". For example
                // start "20岁" and end "不限" gives "20岁 - 不限".
                val result = startList[mStartAgeIndex] + " - " + endList[mEndAgeIndex]
                tv_age_selected.text = if (result == "不限 - 不限") "不限" else result
                bothWheelDialog.dismiss()
            }
        })
        // Choosing a start rebuilds the end wheel from that start value onward, with "不限"
        // prepended. For example start index 3 ("20岁") gives an end list of [不限, 20岁, …, 80岁]. The
        // end index resets to 0, because the old position no longer refers to the same value.
        bothWheelDialog.setOnItemStartSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String) {
                endList.clear()
                for (i in (index until startList.size)) {
                    endList.add(startList[i])
                }
                endList.add(0, "不限")
                bothWheelDialog.setEndData(endList)
                mStartAgeIndex = index
                mEndAgeIndex = 0
            }
        })
        bothWheelDialog.setOnItemEndSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
            override fun onItemSelected(endIndex: Int, endItem: String) {
                mEndAgeIndex = endIndex
            }
        })
        bothWheelDialog.show(supportFragmentManager, "age")
    }

    /**
     * 身高
     */
    private fun showHeightDialog() {
        // Heights 145 to 200 cm plus "不限" at index 0, 57 entries. It follows the same index and
        // end-list rules as the age dialog.
        val startList = ArrayList<String>()
        val endList = ArrayList<String>()
        for (height in 145..200) {
            startList.add("${height}cm")
        }
        startList.add(0, "不限")
        endList.addAll(startList)
        mStartHeightIndex = 0
        mEndHeightIndex = 0

        val bothWheelDialog = BothWheelDialog()
        bothWheelDialog.isCancelable = true
        bothWheelDialog.setStartData(startList)
        bothWheelDialog.setEndData(endList)
        bothWheelDialog.setCancel("取消")
        bothWheelDialog.setTitle("身高")
        bothWheelDialog.setConfirm("确定")
        bothWheelDialog.setCancelClickListener(HeightDismissListener(bothWheelDialog))
        bothWheelDialog.setConfirmClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The label keeps the "cm" suffix that confirm() strips before toInt().
                val result = startList[mStartHeightIndex] + " - " + endList[mEndHeightIndex]
                tv_height_selected.text = if (result == "不限 - 不限") "不限" else result
                bothWheelDialog.dismiss()
            }
        })
        bothWheelDialog.setOnItemStartSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String) {
                endList.clear()
                for (i in (index until startList.size)) {
                    endList.add(startList[i])
                }
                endList.add(0, "不限")
                bothWheelDialog.setEndData(endList)
                mStartHeightIndex = index
                mEndHeightIndex = 0
            }
        })
        bothWheelDialog.setOnItemEndSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
            override fun onItemSelected(endIndex: Int, endItem: String) {
                mEndHeightIndex = endIndex
            }
        })
        bothWheelDialog.show(supportFragmentManager, "height")
    }

    /**
     * 月收入
     */
    private fun showIncomeDialog() {
        // Incomes 2k to 50k plus "不限" at index 0, 50 entries, with the same end-list narrowing as
        // age.
        val startList = ArrayList<String>()
        val endList = ArrayList<String>()
        for (income in 2..50) {
            startList.add("${income}k")
        }
        startList.add(0, "不限")
        endList.addAll(startList)
        mStartIncomeIndex = 0
        mEndIncomeIndex = 0

        val bothWheelDialog = BothWheelDialog()
        bothWheelDialog.isCancelable = true
        bothWheelDialog.setStartData(startList)
        bothWheelDialog.setEndData(endList)
        bothWheelDialog.setCancel("取消")
        bothWheelDialog.setTitle("月收入")
        bothWheelDialog.setConfirm("确定")
        bothWheelDialog.setCancelClickListener(IncomeDismissListener(bothWheelDialog))
        bothWheelDialog.setConfirmClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The label keeps the "k" suffix that confirm() strips before toInt().
                val result = startList[mStartIncomeIndex] + " - " + endList[mEndIncomeIndex]
                tv_income_selected.text = if (result == "不限 - 不限") "不限" else result
                bothWheelDialog.dismiss()
            }
        })
        bothWheelDialog.setOnItemStartSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String) {
                endList.clear()
                for (i in (index until startList.size)) {
                    endList.add(startList[i])
                }
                endList.add(0, "不限")
                bothWheelDialog.setEndData(endList)
                mStartIncomeIndex = index
                mEndIncomeIndex = 0
            }
        })
        bothWheelDialog.setOnItemEndSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
            override fun onItemSelected(endIndex: Int, endItem: String) {
                mEndIncomeIndex = endIndex
            }
        })
        bothWheelDialog.show(supportFragmentManager, "income")
    }

    /**
     * 从 province.json 读取省、市、区三级数据
     */
    private fun initCityData() {
        // The JSON is one object keyed by region id. Key "100000" maps province ids to names, each
        // province id maps its city ids to names, and each city id maps its district ids to names.
        // Entries are walked in sorted string order of their ids.
        val json = GetJsonDataUtil().getJson(this, "province.json")
        val jsonObject = JSON.parseObject(json)
        val provinceJsonObject = JSON.parseObject(jsonObject.getString("100000"))
        (provinceJsonObject.toSortedMap() as SortedMap<String, String>).forEach { (provinceId, provinceName) ->
            val provinceBean = ProvinceBean()
            provinceBean.id = provinceId
            provinceBean.name = provinceName
            // A province with no city entry is skipped entirely and added to neither province
            // list. That keeps provinceBeanList2 and cityBeanList2 the same length.
            jsonObject.getString(provinceId)?.let { str ->
                val cityJsonObject = JSON.parseObject(str)
                cityJsonObject?.let { jsonObj ->
                    val cityList = ArrayList<ProvinceBean.CityBean>()
                    val cityList2 = ArrayList<String>()
                    val areaList2 = ArrayList<ArrayList<String>>()
                    (jsonObj.toSortedMap() as SortedMap<String, String>).forEach { (cityId, cityName) ->
                        val cityBean = ProvinceBean.CityBean()
                        cityBean.id = cityId
                        cityBean.name = cityName
                        // A city with no district entry is still added below, just without an
                        // areaList.
                        jsonObject.getString(cityId)?.let { jsonStr1 ->
                            JSON.parseObject(jsonStr1)?.let { jsonObject1 ->
                                val areaList = ArrayList<ProvinceBean.AreaBean>()
                                val areaList22 = ArrayList<String>()
                                (jsonObject1.toSortedMap() as SortedMap<String, String>).forEach { (areaId, areaName) ->
                                    val areaBean = ProvinceBean.AreaBean()
                                    areaBean.id = areaId
                                    areaBean.name = areaName
                                    areaList22.add(areaName)
                                    areaList.add(areaBean)
                                    areaBeanList.add(areaBean)
                                }
                                areaList2.add(areaList22)
                                cityBean.areaList = areaList
                                areaBeanList2.add(areaList2)
                            }
                        }
                        // cityList2 and cityList are appended together, so position n in the name
                        // list is position n in the bean list.
                        cityList2.add(cityName)
                        cityList.add(cityBean)
                        cityBeanList.add(cityBean)
                    }
                    cityBeanList2.add(cityList2)
                    provinceBean.cityList = cityList
                    provinceBeanList.add(provinceBean)
                    provinceBeanList2.add(provinceBean)
                }
            }
        }
    }

    /**
     * 城市选择，flag 为 1 时设置所在城市，为 2 时设置家乡
     */
    private fun showCityDialog(flag: Int) {
        // The picker returns column indices. Column 1 picks a province in provinceBeanList2 and
        // column 2 a city within it. The chosen city's name goes to the label and its id to the
        // filter. The third index is not read.
        val pvOptions: OptionsPickerView<String> =
            OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                when (flag) {
                    1 -> {
                        // option2 indexes the cities of the province chosen in the first column.
                        tv_city_selected.text = provinceBeanList2[options1].cityList!![option2].name
                        mSearchCondition?.city = provinceBeanList2[options1].cityList!![option2].id!!
                    }
                    2 -> {
                        tv_hometown_selected.text = provinceBeanList2[options1].cityList!![option2].name
                        mSearchCondition?.hometown = provinceBeanList2[options1].cityList!![option2].id!!
                    }
                }
            })
                .setOptionsSelectChangeListener(OnOptionsSelectChangeListener { options1, options2, options3 ->
                    provinceBeanList = provinceBeanList2
                    // On every wheel change, cityBeanList becomes just the chosen province's
                    // cities. Any later getCity() call, such as one from echoData(), only finds
                    // ids among those.
                    cityBeanList = provinceBeanList2[options1].cityList!!.toMutableList()
                })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(resources.getColor(R.color.white))//标题文字颜色
                .setSubmitColor(resources.getColor(R.color.white))//确定按钮文字颜色
                .setCancelColor(resources.getColor(R.color.white))//取消按钮文字颜色
                .setTitleBgColor(resources.getColor(R.color.black))//标题背景颜色
                .setBgColor(resources.getColor(R.color.white))//滚轮背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false).setSelectOptions(0, 0, 0)  //设置默认选中项
                .setLineSpacingMultiplier(2.0f)//item间距
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)
                .isRestoreItem(true)
                .build()
        // Both branches supply the province list and the per-province city-name lists as the two
        // picker columns.
        if (flag == 1) {
            pvOptions.setPicker(provinceBeanList as List<String>, cityBeanList2)//二级选择器

            pvOptions.show(findViewById<TextView>(R.id.tv_city_selected))
        } else {
            pvOptions.setPicker(provinceBeanList as List<String>, cityBeanList2)//二级选择器

            pvOptions.show(findViewById<TextView>(R.id.tv_hometown_selected))
        }
    }

    /**
     * 结婚时段
     */
    private fun showMarryDateDialog() {
        // The labels come from the marriage-date dictionary on each open, with "不限" prepended. The
        // stored value is the raw wheel index, so choosing "不限" stores 0, not -1.
        val data = ArrayList<String>()
        val dictDate: DictDate? = UserUtil.getDictMarryDate(this)
        dictDate?.let { marryDate ->
            marryDate.dataList?.forEach { dict ->
                data.add(dict.dictLabel!!)
            }
        }
        data.add(0, "不限")

        val dialog = WheelDialog()
        dialog.isCancelable = true
        dialog.setData(data)
        dialog.setCancel("取消")
        dialog.setConfirm("确定")
        dialog.setCancelClickListener(MarryDateDismissListener(dialog))
        dialog.setConfirmClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // echoData() reads this index back into a list built the same way, so the
                // dictionary order must stay stable between saves.
                mSearchCondition?.exDateOfMarri = dialog.getCurrentIndex()
                tv_marry_time_selected.text = data[dialog.getCurrentIndex()]
                dialog.dismiss()
            }
        })
        dialog.setOnItemSelectedListener(MarryDateItemSelectedListener())
        dialog.show(supportFragmentManager, "marryDate")
    }

    /**
     * 婚姻状况
     */
    private fun showMarrySituationDialog() {
        // The wheel index is stored as-is: 0 is the prepended "不限", and 1 onward map to the
        // resource array.
        val maritalSituationList: MutableList<String> = resources.getStringArray(R.array.maritalSituation).toMutableList()
        maritalSituationList.add(0, "不限")

        val dialog = WheelDialog()
        dialog.isCancelable = true
        dialog.setData(maritalSituationList)
        dialog.setCancel("取消")
        dialog.setTitle("婚姻状况")
        dialog.setConfirm("确定")
        dialog.setCancelClickListener(MarrySituationDismissListener(dialog))
        dialog.setConfirmClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mSearchCondition?.maritalStatus = dialog.getCurrentIndex()
                tv_marital_status_selected.text = maritalSituationList[dialog.getCurrentIndex()]
                dialog.dismiss()
            }
        })
        dialog.setOnItemSelectedListener(MarrySituationItemSelectedListener())
        dialog.show(supportFragmentManager, "marrySituation")
    }

    /**
     * 学历
     */
    private fun showEduDialog() {
        // Unlike age, the end wheel is not narrowed when a start is chosen, so an end index lower
        // than the start index can be saved.
        val startList: MutableList<String> = resources.getStringArray(R.array.education).toMutableList()
        startList.add(0, "不限")
        val endList = ArrayList<String>()
        endList.addAll(startList)
        mStartEduIndex = 0
        mEndEduIndex = 0

        val bothWheelDialog = BothWheelDialog()
        bothWheelDialog.isCancelable = true
        bothWheelDialog.setStartData(startList)
        bothWheelDialog.setEndData(endList)
        bothWheelDialog.setCancel("取消")
        bothWheelDialog.setTitle("学历")
        bothWheelDialog.setConfirm("确定")
        bothWheelDialog.setCancelClickListener(EduDismissListener(bothWheelDialog))
        bothWheelDialog.setConfirmClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var start = if (mSearchCondition?.educationLess == -1) {
                    0
                } else {
                    mSearchCondition?.educationLess
                }
                var end = if (mSearchCondition?.educationGreater == -1) {
                    0
                } else {
                    mSearchCondition?.educationGreater
                }
                // Both indices are stored directly, 0 meaning "不限". For example start index 2 and
                // end index 0 store 2 and 0, and echoData() later shows "<item 2> - 不限" from them.
                val result = startList[mStartEduIndex] + " - " + endList[mEndEduIndex]
                tv_edu_bg_selected.text = if (result == "不限 - 不限") "不限" else result
                mSearchCondition?.educationLess = mStartEduIndex
                mSearchCondition?.educationGreater = mEndEduIndex
                bothWheelDialog.dismiss()
            }
        })
        bothWheelDialog.setOnItemStartSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String) {
                mStartEduIndex = index
            }
        })
        bothWheelDialog.setOnItemEndSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String) {
                mEndEduIndex = index
            }
        })
        bothWheelDialog.show(supportFragmentManager, "edu")
    }

    /**
     * 星座
     */
    private fun showConstellationDialog() {
        // constellation stores the raw wheel index over the array with "不限" at index 0, read back
        // by echoData() through the same prepended list.
        val constellationList: MutableList<String> = resources.getStringArray(R.array.constellation).toMutableList()
        constellationList.add(0, "不限")

        val dialog = WheelDialog()
        dialog.isCancelable = true
        dialog.setData(constellationList)
        dialog.setCancel("取消")
        dialog.setTitle("星座")
        dialog.setConfirm("确定")
        dialog.setCancelClickListener(ConstellationDismissListener(dialog))
        dialog.setConfirmClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mSearchCondition?.constellation = dialog.getCurrentIndex()
                tv_constellation_selected.text = constellationList[dialog.getCurrentIndex()]
                dialog.dismiss()
            }
        })
        dialog.setOnItemSelectedListener(ConstellationItemSelectedListener())
        dialog.show(supportFragmentManager, "constellation")
    }

}
