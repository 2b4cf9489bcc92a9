/*
 * Lets the signed-in user edit their profile and save it to the server. initView fills each row
 * from the cached user, and each row tap opens a picker whose confirm writes the shown text and
 * sets a change flag, along with any chosen id or index. A new avatar goes from the media selector
 * through compression to an upload, and the returned key is kept until the user saves. On save,
 * updateBaseInfo reads the row texts back, adds only the flagged fields plus nickname, birthday
 * and any uploaded key, and posts them; on success it posts a sync event and closes. The EventBus
 * registration made in initView and dropped in onDestroy carries the self-introduction text back
 * from its own screen.
 */
package com.nornelix.module_mine.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.hzy.request.Request
import com.hzy.selector.MediaSelector
import com.hzy.selector.resolver.Const
import com.hzy.selector.util.GlideUtil
import com.hzy.utils.toast
import com.hzy.views.loading.LoadingDialog
import com.jaeger.library.StatusBarUtil
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.DictDate
import com.nornelix.module_base.bean.ProvinceBean
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.dialog.BothWheelDialog
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.dialog.WheelDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.util.BitmapUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.CameraUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.GetJsonDataUtil
import com.nornelix.module_base.util.InputMethodUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.QiNiuUtil
import com.nornelix.module_base.util.TimeUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_mine.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import kotlinx.android.synthetic.main.activity_edit_infomation.*
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.SortedMap

/**
 * Description : 个人信息编辑页面
 */
class EditInfomationActivity : BaseActivity(), View.OnClickListener {
    /**
     * Each change flag is set only by a picker's confirm and is never cleared; updateBaseInfo
     * sends the matching field only when its flag is true, so untouched rows are left out of the
     * request.
     */
    private var mHometownChange = false
    private var mCityChange = false
    private var mHeightChange = false
    private var mIncomeChange = false
    private var mMarryDateChange = false
    /**
     * Read by updateBaseInfo only when mCityChange is true; tvAddress holds the display name that
     * goes with this id.
     */
    private var selectCityId: String? = null             //选中的城市id
    /**
     * Hometown counterpart of selectCityId, sent as "hometown" once mHometownChange is set.
     */
    private var selectHomeCityId: String? = null         //选中的城市id
    /**
     * Index into dictMarryDate's dataList. It follows the wheel as it turns and is restored on
     * cancel, so on save it points at the confirmed entry.
     */
    private var selectMarryDateIndex: Int = 0            //婚姻状况下标
    /**
     * Holds wheel values with the "k" suffix, e.g. "5k"; updateBaseInfo strips the suffix before
     * sending.
     */
    private var mStartIncome: String? = null             //多选起始收入
    private var mEndIncome: String? = null               //多选结束收入
    /**
     * A new dialog is built for each picked image, and uploadImageToQiNiu dismisses it, either in
     * the upload callback or at once when nothing is uploaded.
     */
    private var mLoadingDialog: LoadingDialog? = null    //上传头像dialog
    /**
     * Non-null only after a successful upload; its presence alone adds avatarUrl to the save
     * request.
     */
    private var mImageFileName: String? = null           //上传头像后返回的文件名
    /**
     * Loaded once in initView; while it is null, tapping the marriage row does nothing.
     */
    private var dictMarryDate: DictDate? = null

    /**
     * 城市三级联动配置
     */
    private var provinceBeanList: MutableList<ProvinceBean> = ArrayList() // 省级
    /**
     * initCityData fills it with every city of every loaded province; the pickers' change
     * listeners then replace it with the cities of the province in the first column.
     */
    private var cityBeanList: MutableList<ProvinceBean.CityBean> = ArrayList() // 地级市
    /**
     * Collects every area of every city, in load order.
     */
    private var areaBeanList: MutableList<ProvinceBean.AreaBean> = ArrayList() // 县级市
    //三级联动
    private val provinceBeanList2 = ArrayList<ProvinceBean>() // 添加省数据
    /**
     * One list of city names per province, in the same order as provinceBeanList2; it is given to
     * the picker as the second column.
     */
    private val cityBeanList2 = ArrayList<ArrayList<String>>() // 添加城市数据
    private val areaBeanList2 = ArrayList<ArrayList<ArrayList<String>>>() // 添加地区数据

    override fun initLayout(): Int {
        return R.layout.activity_edit_infomation
    }

    /**
     * Setup runs in this order: register for events, show the notice, fill the rows, wire the
     * header fade and the clicks, then load the marriage dictionary and the city tables the
     * pickers need.
     */
    override fun initView(bundle: Bundle?) {
        // Must be registered before the introduction screen can post UPDATE_SELFT_INTRODUCTION;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)

        showTipsDialog()

        //基本信息数据渲染
        val currentUser = UserUtil.getCurrentUser(this)
        // With no cached user the rows keep their layout text, and a later save reads that text
        // back as it is.
        if (currentUser != null) {
            etNickname.setText(currentUser.nickname)
            // This puts the cursor after the last character.
            etNickname.setSelection(etNickname.text.length)
            if (currentUser.avatarUrl != null) {
                GlideUtil.loadImage(applicationContext, currentUser.avatarUrl!!, iv_edit_infomation_header_bg)
            }
            // The "未填写" placeholder matters, because updateBaseInfo skips the birthday while the
            // row still reads it.
            tvBirthday.text = currentUser.birthday ?: "未填写"
            // 145 and 200 are the ends of the height wheel and get the below/above suffixes; e.g.
            // 170 shows "170cm".
            tvHeight.text = if (currentUser.height == null) "未填写" else if (currentUser.height == 145) "${currentUser.height}cm以下" else if (currentUser.height == 200) "${currentUser.height}cm以上" else "${currentUser.height}cm"
            // Only incomeLess is checked for null; e.g. 5 and 8 show "5k-8k", the same form the
            // income picker writes.
            tvIncome.text = if (currentUser.incomeLess == null) "未填写" else "${currentUser.incomeLess}k-${currentUser.incomeGreater}k"
            tvAddress.text = currentUser.city ?: "未填写"
            tvHomeAddress.text = currentUser.hometown ?: "未填写"
            tvMarryDate.text = currentUser.exDateOfMarri ?: "未填写"
            tvSelfIntroduction.text = currentUser.introduce ?: "未填写"
            //头像审核失败
            tvAvatarAuthFailedReason.visibility = if (currentUser.avatarStatus == 2) {
                tvAvatarAuthFailedReason.text = "失败原因：${currentUser.avatarAuditReason ?: ""}"
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Starts fully transparent so the header image shows through while the page is at the top.
        setStatusBarAndToolbarTranslucent(0)
        // Maps scroll position to opacity across the header image's height: e.g. scrollY 150 on a
        // 300-pixel header gives 150/300*255 = 127, and at or past the full height it is 255.
        nestedScrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY <= 0) {   //滑到顶
                setStatusBarAndToolbarTranslucent(0)
            } else if (scrollY > 0 && scrollY < iv_edit_infomation_header_bg.height) { //滑动中
                val alpha = ((scrollY.toFloat()) / iv_edit_infomation_header_bg.height * 255).toInt()
                setStatusBarAndToolbarTranslucent(alpha)
            } else { //全部滑上去
                setStatusBarAndToolbarTranslucent(255)
            }
        }
        // Each row routes to onClick below through the DotOnclickListener wrapper.
        llBirthday.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        llHeight.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        llIncome.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        llCity.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        llHomeCity.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        llMarry.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        llSelfIntroduction.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvSave.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvAvatar.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))

        dictMarryDate = UserUtil.getDictMarryDate(this)
        // Fills the province and city lists that both city pickers read.
        initCityData()
    }

    /**
     * 设置沉浸式状态栏和titlevie透明度
     */
    private fun setStatusBarAndToolbarTranslucent(alpha: Int) {
        //沉浸式状态栏
        titleView.background.mutate().alpha = alpha
        // Applies the same alpha to the status-bar overlay, so it fades together with the title
        // bar.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, alpha, titleView)
    }

    private fun showTipsDialog() {
        // A true value, stored only by the cancel button, hides the notice on later visits; a
        // missing value shows it again.
        if (CacheUtil.getBoolean(this, "notTipsEditInfomationDialog") == true) {
            return
        }
        val dialog = PromptDialog()
        dialog.setTitle("提示")
        dialog.setMessage("为营造绿色健康的社区氛围，严禁发布色情，暴力，广告等不良消息，一经发现将会警告或直接封号。")
        dialog.setCancel("不再提醒")
        dialog.setConfirm("我知道了")
        // Not cancelable, so it closes only through its two buttons.
        dialog.setCancelable(false)
        dialog.setCancelClickListener(View.OnClickListener {
            // Only this button stores the opt-out; confirm just closes the notice for this visit.
            CacheUtil.putBoolean(this, "notTipsEditInfomationDialog", true)
            dialog.dismiss()
        })
        dialog.setConfirmClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        dialog.show(supportFragmentManager, "tips")

    }

    /**
     * Each branch is gated by FastClickUtil to ignore quick repeated taps; ids not listed here do
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llBirthday -> {
                if (!FastClickUtil.isFastClick()) {
                    showBirthdayDialog()
                }
            }
            R.id.llHeight -> {
                if (!FastClickUtil.isFastClick()) {
                    showHeightDialog()
                }
            }
            R.id.llIncome -> {
                if (!FastClickUtil.isFastClick()) {
                    showIncomeDialog()
                }
            }
            R.id.llCity -> {
                if (!FastClickUtil.isFastClick()) {
                    showCityDialog()
                }
            }
            R.id.llHomeCity -> {
                if (!FastClickUtil.isFastClick()) {
                    showHomeCityDialog()
                }
            }
            R.id.llMarry -> {
                if (!FastClickUtil.isFastClick()) {
                    if (dictMarryDate != null) {
                        showMarryDialog()
                    }
                }
            }
            R.id.llSelfIntroduction -> {
                if (!FastClickUtil.isFastClick()) {
                    // The new text comes back through onMessageEvent, not as an activity result.
                    SelfIntroductionActivity.launch()
                }
            }
            R.id.tvAvatar -> {
                if (!FastClickUtil.isFastClick()) {
                    // The picked file comes back in onActivityResult under the media selector's
                    // request and result codes.
                    CameraUtil.choosePicture(this, false, 1)
                }
            }
            R.id.tvSave -> {
                if (!FastClickUtil.isFastClick()) {
                    updateBaseInfo()
                }
            }
        }
    }

    /**
     * Handles only the media selector's codes. It shows the local file at once, then compresses
     * and uploads it while a dialog that can't be closed from outside is up.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Const.CODE_RESULT_MEDIA && requestCode == Const.CODE_REQUEST_MEDIA) {
            val resultList = MediaSelector.obtainMediaFile(data)
            // Uses only the first file of the result. The header shows the local image even if the
            // upload later fails.
            GlideUtil.loadImage(applicationContext, resultList!![0].filePath!!, iv_edit_infomation_header_bg)
            iv_edit_infomation_header_bg.visibility = View.VISIBLE
            //图片上传
            mLoadingDialog = LoadingDialog.Builder(this)
                    .cancelOutside(false)
                    .setMessage("提交中...")
                    .create()
            mLoadingDialog!!.show()
            // Uploads the compressed copy returned by BitmapUtil, not the picked file itself.
            uploadImageToQiNiu(BitmapUtil.compressImage(resultList[0].filePath!!))
        }
    }

    /**
     * 上传头像到七牛
     */
    private fun uploadImageToQiNiu(imagePath: String) {
        // The name built here is the storage key the callback receives as key on success.
        val fileName = QiNiuUtil.createFileName(this, imagePath)
        val token = UserUtil.getQiNiuToken(this)
        // With an empty path, a missing file or no upload token, nothing is uploaded,
        // mImageFileName keeps its previous value and the dialog closes.
        if (!TextUtils.isEmpty(imagePath) && File(imagePath).exists() && !TextUtils.isEmpty(token)) {
            // A fresh manager, built with the configuration below, is used for each upload.
            val manager = initQiNiuConfig()
            // The callback only records the key; the profile itself changes only when Save is
            // pressed.
            manager.put(File(imagePath), fileName, token, UpCompletionHandler { key, info, response ->
                mLoadingDialog?.dismiss()
                // On failure the response text is shown as a toast and mImageFileName keeps its
                // earlier value.
                if (info?.isOK!!) {
                    mImageFileName = key
                    val user: User? = CacheUtil.getObject(this, "currentUser", User::class.java)
                } else {
                    response.toString().toast(this)
                }
            }, null)
        } else {
            mLoadingDialog?.dismiss()
        }
    }

    /**
     * 七牛配置
     */
    private fun initQiNiuConfig(): UploadManager {
        // Files over 1 MiB (1024*1024 bytes) go up in 512 KiB pieces; the connect and response
        // timeouts are 10 and 60 seconds.
        val config = Configuration.Builder()
                .chunkSize(512 * 1024)     // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024) // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .zone(QiNiuUtil.zone).useHttps(QiNiuUtil.useHttps)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .recorder(null)           // recorder分片上传时，已上传片记录器
                .recorder(null, null)     // 不设置片记录器和keyGen
                .build()
        return UploadManager(config, 3)
    }

    /**
     * 更新基本信息
     */
    private fun updateBaseInfo() {
        var nickname = etNickname.text.toString()
        // Spaces are removed anywhere in the name, not only at the ends: e.g. " ab cd " becomes
        // "abcd".
        nickname = nickname.trim().toString().replace(" ", "")
        val birthday = tvBirthday.text.toString()
        var height = tvHeight.text.toString()
        val monthIncome = tvIncome.text.toString()
        // Without an auth token nothing is sent and no message is shown.
        val authToken = UserUtil.getAuthToken(this)
        if (authToken != null) {
            val service = Request.Builder()
                    .baseUrl("https://api.service.example/")
                    .create(ApiService::class.java)
            // The shared public parameters come first, and each profile field is added on top of
            // them.
            val params = ParamsUtil.getPublicParams(this)
            // "未填写" is the placeholder of a birthday never chosen, not a date.
            if (birthday != "未填写") params["birthday"] = birthday
            if (mHometownChange) {
                params["hometown"] = selectHomeCityId
            }
            if (mCityChange) {
                params["city"] = selectCityId
            }
            if (mMarryDateChange) {
                // Sends the dictionary value of the confirmed entry, not the label shown on the
                // row.
                params["exDateOfMarri"] = dictMarryDate?.dataList?.get(selectMarryDateIndex)?.dictVal
            }
            if (mHeightChange) {
                // Reverses the display form: "145cm以下" becomes "145" and "172cm" becomes "172".
                height = height.replace("cm以下", "").replace("cm以上", "").replace("cm", "")
                params["height"] = height
            }
            // A pending uploaded key is sent even when the avatar is the only change.
            if (mImageFileName != null) {
                params["avatarUrl"] = mImageFileName
            }

            if (mIncomeChange) {
                // e.g. "5k" and "8k" are sent as "5" and "8".
                params["incomeLess"] = mStartIncome?.replace("k", "")
                params["incomeGreater"] = mEndIncome?.replace("k", "") ?: null
            }

            // The nickname is always sent, whether or not it changed, and even when empty.
            params["nickname"] = nickname

            val body = ParamsUtil.packageParams(params)

            val dialog = LoadingDialog.Builder(this)
                    .cancelOutside(false)
                    .setMessage("提交中...")
                    .create()
            // Both onNext and onError dismiss this dialog before anything else.
            dialog.show()
            // The request runs on the IO scheduler and its callbacks on the main thread, so they
            // can update views and show toasts.
            service.updateBaseInfo(authToken, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ResponseBody> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: ResponseBody) {
                            dialog.dismiss()
                            val json = JSON.parseObject(t.string())
                            // Success is judged by the "code" field of the JSON body. The user-info sync event
                            // is posted for other subscribers, and then this page closes.
                            if (json.getIntValue("code") == 200) {
                                EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
                                finish()
                            } else {
                                // Any other code shows the server's message and leaves the page
                                // open for another try.
                                json.getString("message").toast(this@EditInfomationActivity)
                            }
                        }

                        // HTTP errors show the raw error body; every other failure is reported as
                        // a lost network.
                        override fun onError(e: Throwable) {
                            dialog.dismiss()
                            if (e is HttpException) {
                                val error = e.response().errorBody()?.string()
                                centerShowWithGreyBg(error!!)
                            } else {
                                centerShowWithGreyBg("似乎没网了，请检查您的网络设置")
                            }
                        }

                        override fun onComplete() {

                        }
                    })
        }
    }

    /**
     * 初始化城市数据
     */
    private fun initCityData() {
        // province.json is one flat object keyed by region code, and each value is an object
        // mapping child codes to names; the key "100000" holds the provinces.
        val city = GetJsonDataUtil().getJson(this, "province.json")
        val provinceJson = JSON.parseObject(city)
        val firstProvinceJson = JSON.parseObject(provinceJson.getString("100000")) //遍历省份
        // Sorting by code fixes the order in which the pickers show and index the entries.
        val mapOne = firstProvinceJson.toSortedMap() as SortedMap<String, String> //遍历省份
        for ((key, value) in mapOne) {
            val provinceBean = ProvinceBean()
            //将值和键添加到共有属性中
            provinceBean.id = key
            provinceBean.name = value
            val secondCityJson = JSON.parseObject(provinceJson.getString(key))
            // A province with no entry of its own is skipped, so it reaches neither
            // provinceBeanList nor provinceBeanList2.
            if (secondCityJson != null) {
                val mapTwo = secondCityJson.toSortedMap() as SortedMap<String, String>
                val cityBeans: MutableList<ProvinceBean.CityBean> = ArrayList()
                val cityBeansName: ArrayList<String> = ArrayList()
                val areaBeans2: ArrayList<ArrayList<String>> = ArrayList()
                for ((key, value1) in mapTwo) {
                    val cityBean = ProvinceBean.CityBean()
                    //将值和键添加到共有属性中
                    cityBean.id = key
                    cityBean.name = value1
                    // Each city's areas are looked up in the same flat table under the city's own
                    // code.
                    val thirdAreaJson = JSON.parseObject(provinceJson.getString(key))
                    if (thirdAreaJson != null) {
                        val mapThree = thirdAreaJson.toSortedMap() as SortedMap<String, String>
                        val areaBeans: MutableList<ProvinceBean.AreaBean> = ArrayList()
                        val areaBeansName: ArrayList<String> = ArrayList()
                        for ((key1, value11) in mapThree) {
                            val areaBean = ProvinceBean.AreaBean()
                            areaBean.id = key1
                            areaBean.name = value11
                            areaBeansName.add(value11)
                            areaBeans.add(areaBean)
                            areaBeanList.add(areaBean)
                        }
                        areaBeans2.add(areaBeansName)
                        cityBean.areaList = areaBeans
                        areaBeanList2.add(areaBeans2)
                    }
                    cityBeansName.add(value1)
                    cityBeans.add(cityBean)
                    cityBeanList.add(cityBean)
                }
                // Added at the same moment as the province, so cityBeanList2[i] always belongs to
                // provinceBeanList2[i].
                cityBeanList2.add(cityBeansName)
                provinceBean.setCityList(cityBeans)
                provinceBeanList.add(provinceBean)
                provinceBeanList2.add(provinceBean)
            }
        }
    }

    /**
     * 选择日历
     */
    private fun showBirthdayDialog() {
        // Hides the nickname keyboard so it doesn't cover the picker.
        InputMethodUtil.hideKeyboard(etNickname)
        val selectedDate = Calendar.getInstance()
        // Calendar.set(year, month, day) with a 0-based month, so the earliest date that can be
        // picked is 1 January 1936.
        selectedDate[1936, 0] = 1
        val startDate = Calendar.getInstance()
        // The latest date that can be picked is today minus 18 years.
        startDate.add(Calendar.YEAR, -18)
        val endDate = Calendar.getInstance()
        // The picker opens on 1 January 1995.
        endDate[1995, 0] = 1
        // The chosen date replaces the row text through TimeUtil. No change flag is needed,
        // because updateBaseInfo sends any birthday that isn't the placeholder.
        TimePickerBuilder(this) { date: Date?, _: View? ->
            tvBirthday.text = TimeUtil.getTime(date!!)
        }
                .setTitleBgColor(resources.getColor(R.color.black))     //头部背景
                .setSubmitColor(resources.getColor(R.color.white))        //确定文字颜色
                .setCancelColor(resources.getColor(R.color.white))        //取消文字颜色
                .setDate(endDate)                                          //默认显示日期
                .setRangDate(selectedDate, startDate)                           //选择日期范围
                .build()
                .show(llBirthday)
    }

    /**
     * 选择身高
     */
    private fun showHeightDialog() {
        InputMethodUtil.hideKeyboard(etNickname)
        val showList: MutableList<String> = ArrayList()
        // Builds 56 entries from 145 to 200. The two ends get the same suffixes that initView
        // shows and updateBaseInfo strips.
        for (i in 145..200) {
            if (i == 145) {
                showList.add("${i}cm以下")
            } else if (i == 200) {
                showList.add("${i}cm以上")
            } else {
                showList.add("${i}cm")
            }
        }
        //显示滚轮dialog
        val dialog = WheelDialog()
        dialog.setCancelable(false)
        dialog.setData(showList)
        dialog.cancel = "取消"
        dialog.title = "身高"
        dialog.confirm = "确定"
        // The wheel shows each height as it turns; a cancel puts back the one shown before.
        val shownHeight = tvHeight.text
        dialog.setCancelClickListener(View.OnClickListener {
            tvHeight.text = shownHeight
            dialog.dismiss()
        })
        dialog.setConfirmClickListener(View.OnClickListener {
            mHeightChange = true
            // Takes the wheel's current index, so the confirmed text matches the wheel even when
            // no turn was reported.
            tvHeight.text = showList[dialog.currentIndex]
            dialog.dismiss()
        })
        dialog.setOnItemSelectedListener(object : WheelDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String) {
                tvHeight.text = item
            }
        })
        dialog.show(supportFragmentManager, "height")
    }

    /**
     * 选择月收入(两个wheelview的dialog)
     */
    private fun showIncomeDialog() {
        InputMethodUtil.hideKeyboard(etNickname)
        val startList: MutableList<String> = ArrayList()
        val endList: MutableList<String> = ArrayList()
        // Start values run from 2k to 50k (49 items). End values start one step higher, at 3k, so
        // the end of a range is always above its start.
        for (i in 2..50) {
            startList.add("${i}k")
            if (i != 2) {
                endList.add("${i}k")
            }
        }
        // These defaults let confirming without scrolling save "2k-3k"; a cancel puts back the
        // range confirmed before.
        val confirmedStart = mStartIncome
        val confirmedEnd = mEndIncome
        mStartIncome = startList[0]
        mEndIncome = endList[0]
        //显示滚轮dialog
        val dialog = BothWheelDialog()
        dialog.setCancelable(false)
        dialog.startData = startList
        dialog.endData = endList
        dialog.cancel = "取消"
        dialog.title = "月收入"
        dialog.confirm = "确定"
        dialog.setCancelClickListener(View.OnClickListener {
            mStartIncome = confirmedStart
            mEndIncome = confirmedEnd
            dialog.dismiss()
        })
        dialog.setConfirmClickListener(View.OnClickListener {
            mIncomeChange = true
            // e.g. shows "5k-8k", the same form initView builds from the cached user.
            tvIncome.text = "$mStartIncome-$mEndIncome"
            dialog.dismiss()
        })
        // Rebuilds the end list to begin one step above the chosen start: picking "5k" (index 3)
        // gives "6k" through "50k". At the last start, "50k", the end list holds only "50k". The
        // end value then resets to the new first entry.
        dialog.setOnItemStartSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String) {
                var endIndex = index
                if (endIndex < startList.size - 1) {
                    endIndex++
                }
                endList.clear()
                for (i in endIndex until startList.size) {
                    endList.add(startList[i])
                }
                dialog.setEndData(endList)
                mStartIncome = item
                mEndIncome = endList[0]
            }
        })
        dialog.setOnItemEndSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
            override fun onItemSelected(endIndex: Int, endItem: String) {
                // The end choice is kept only in the field; the row text changes on confirm.
                mEndIncome = endItem
            }
        })

        dialog.show(supportFragmentManager, "income")
    }

    /**
     * 选择故乡
     */
    private fun showHomeCityDialog() {
        // Same picker as showCityDialog, but its confirm writes the hometown id, name and flag
        // instead.
        InputMethodUtil.hideKeyboard(etNickname)
        //条件选择器
        val pvOptions: OptionsPickerView<String> = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View) {
                //返回的分别是三个级别的选中位置
                mHometownChange = true
                // option2 indexes the cities of the province chosen in the first column.
                selectHomeCityId = provinceBeanList2[options1].cityList!![option2].id!!
                // Shows the province name joined directly to the city name.
                tvHomeAddress.text = provinceBeanList2[options1].name + provinceBeanList2[options1].cityList!![option2].name
            }
        })
                .setOptionsSelectChangeListener { options1: Int, options2: Int, options3: Int ->
                    provinceBeanList = provinceBeanList2
                    // Keeps cityBeanList set to the cities of the province now in the first
                    // column.
                    cityBeanList = provinceBeanList2[options1].cityList!!.toMutableList()
                }
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(resources.getColor(R.color.white))//标题文字颜色
                .setSubmitColor(resources.getColor(R.color.white))//确定按钮文字颜色
                .setCancelColor(resources.getColor(R.color.white))//取消按钮文字颜色
                .setTitleBgColor(resources.getColor(R.color.black))//顶部背景颜色
                .setBgColor(resources.getColor(R.color.white))//主体背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setLineSpacingMultiplier(2f) //条目间距倍数
                .setOutSideCancelable(true) //点击外部dismiss
                .isDialog(false) //是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build()
        // Only two columns are given, provinces and the matching lists of city names, so options3
        // is not read.
        pvOptions.setPicker(provinceBeanList as List<String>, cityBeanList2)//内部设置options1Items Options2Items Options3Items
        pvOptions.show(llCity)
    }

    /**
     * 选择地区
     */
    private fun showCityDialog() {
        InputMethodUtil.hideKeyboard(etNickname)
        //条件选择器
        val pvOptions: OptionsPickerView<String> = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View) {
                //返回的分别是三个级别的选中位置
                mCityChange = true
                // Stores the city code, while tvAddress gets the province and city names joined
                // together.
                selectCityId = provinceBeanList2[options1].cityList!![option2].id!!
                tvAddress.text = provinceBeanList2[options1].name + provinceBeanList2[options1].cityList!![option2].name
            }
        })
                .setOptionsSelectChangeListener { options1: Int, options2: Int, options3: Int ->
                    provinceBeanList = provinceBeanList2
                    cityBeanList = provinceBeanList2[options1].cityList!!.toMutableList()
                }
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(resources.getColor(R.color.white))//标题文字颜色
                .setSubmitColor(resources.getColor(R.color.white))//确定按钮文字颜色
                .setCancelColor(resources.getColor(R.color.white))//取消按钮文字颜色
                .setTitleBgColor(resources.getColor(R.color.black))//顶部背景颜色
                .setBgColor(resources.getColor(R.color.white))//主体背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setLineSpacingMultiplier(2f) //条目间距倍数
                .setOutSideCancelable(true) //点击外部dismiss
                .isDialog(false) //是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build()
        pvOptions.setPicker(provinceBeanList as List<String>, cityBeanList2)//内部设置options1Items Options2Items Options3Items
        pvOptions.show(llCity)
    }

    /**
     * 显示婚姻情况
     */
    private fun showMarryDialog() {
        InputMethodUtil.hideKeyboard(etNickname)
        val list: MutableList<String> = ArrayList()
        if (dictMarryDate != null) {
            if (dictMarryDate != null) {
                dictMarryDate?.dataList?.forEach {
                    // The wheel shows labels, and updateBaseInfo later maps the confirmed index
                    // back to dictVal.
                    list.add(it.dictLabel!!)
                }
            }
        }
        val dialog = WheelDialog()
        dialog.setCancelable(false)
        dialog.setData(list)
        dialog.cancel = "取消"
        dialog.confirm = "确定"
        // The wheel shows each choice as it turns; a cancel puts back the one chosen before.
        val chosenIndex = selectMarryDateIndex
        val shownMarryDate = tvMarryDate.text
        dialog.setCancelClickListener(View.OnClickListener {
            selectMarryDateIndex = chosenIndex
            tvMarryDate.text = shownMarryDate
            dialog.dismiss()
        })
        dialog.setConfirmClickListener(View.OnClickListener {
            mMarryDateChange = true
            // Taken from the wheel's current index, so a save sends the confirmed entry.
            selectMarryDateIndex = dialog.currentIndex
            tvMarryDate.text = list[dialog.currentIndex]
            dialog.dismiss()
        })
        dialog.setOnItemSelectedListener(object : WheelDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String) {
                selectMarryDateIndex = index
                tvMarryDate.text = item
            }
        })

        dialog.show(supportFragmentManager, "marry")
    }

    /**
     * The self-introduction update carries the new text. The user-info sync event, which this page posts after
     * saving, is not handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.eventType) {
            MessageEvent.UPDATE_SELFT_INTRODUCTION -> {
                // The event data is taken as the new text; null leaves the row empty.
                tvSelfIntroduction.text = event.data as CharSequence?
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so no events reach a destroyed page.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        //跳转
        fun launch() {
            // Opens this screen by its route path with no extras, because every value comes from
            // the cached user.
            ARouter.getInstance()
                    .build("/module_mine/editInfomation")
                    .navigation()
        }
    }
}
