/*
 * Collects a new user's basic profile (avatar, nickname, gender, birthday, height, monthly income,
 * city and expected marriage time) and submits it, then opens identity authentication. On start it
 * registers with EventBus, parses a bundled province/city table into in-memory lists, and requests
 * an upload token and the configuration dictionary from the server. Each picker dialog writes its
 * choice into a text view and, where the server needs a different value, into a field such as
 * selectCityId, selectMarryDateIndex or the income bounds; updateBaseInfo later reads these. The
 * avatar comes back through onActivityResult, is compressed and uploaded, and the returned key
 * becomes imageFileName, which submission requires.
 */
package com.nornelix.zhencheng.vip.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.hzy.request.Request
import com.hzy.selector.MediaSelector
import com.hzy.selector.bean.MediaSelectorFile
import com.hzy.selector.resolver.Const
import com.hzy.selector.util.GlideUtil
import com.hzy.utils.toast
import com.hzy.views.loading.LoadingDialog
import com.jaeger.library.StatusBarUtil
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.tendcloud.dot.DotGroupRadioOnCheckedChangeListener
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
import com.nornelix.module_base.util.AllConfigUtil
import com.nornelix.module_base.util.BitmapUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.DialogUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.GetJsonDataUtil
import com.nornelix.module_base.util.InputMethodUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.ParseUtil
import com.nornelix.module_base.util.QiNiuUtil
import com.nornelix.module_base.util.TimeUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.zhencheng.vip.MyApp
import com.nornelix.zhencheng.vip.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_edit_basic_infomation.*
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter resolves navigation to this activity through this path, so it must stay equal to the
 * string built in launch().
 */
@Route(path = "/app/editBasicInfomation")
class EditBasicInfomationActivity : BaseActivity(), View.OnClickListener {

    /**
     * Upper bound of the income range as a wheel label such as "5k"; showIncomeDialog resets it on
     * every open and updateBaseInfo strips the "k" before sending.
     */
    private var mEndIncome: String? = null
    /**
     * Lower bound of the income range, kept alongside mEndIncome by the start-wheel listener in
     * showIncomeDialog.
     */
    private var mStartIncome: String? = null
    /**
     * Upload key from a successful image upload; it stays null until then, and updateBaseInfo
     * refuses to submit while it is empty.
     */
    private var imageFileName: String? = null
    /**
     * Set through the camera callback in showHeadAuditDialog; onActivityResult reads the image
     * from it for request code 1998.
     */
    private var mCameraFile: File? = null
    /**
     * Shared by the token fetch, image upload and submit; each step replaces it with a new dialog
     * and dismisses it in both the success and error paths.
     */
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Reloaded each time showMarryDialog opens; updateBaseInfo reads dictVal from its dataList at
     * selectMarryDateIndex.
     */
    private var dictMarryDate: DictDate? = null
    /**
     * Index into dictMarryDate.dataList. The wheel's confirm and scroll callbacks update it, and
     * submission only proceeds once tv_marry_date has text, which only that dialog sets.
     */
    private var selectMarryDateIndex = 0

    /**
     * City key chosen in showCityDialog and sent as "city"; null until a city is confirmed.
     */
    private var selectCityId: String? = null

    /**
     * Filled by initCityData with the same ProvinceBean objects as provinceBeanList2; the city
     * picker's change listener reassigns it to provinceBeanList2 itself.
     */
    private var provinceBeanList: MutableList<ProvinceBean> =
        mutableListOf() //省
    /**
     * Starts as a flat list of every city of every province; after any city-picker wheel change it
     * holds only the chosen province's cities.
     */
    private var cityBeanList: MutableList<ProvinceBean.CityBean> =
        mutableListOf() //市
    /**
     * Flat list of every area bean from every city, appended in sorted id order.
     */
    private val areaBeanList: MutableList<ProvinceBean.AreaBean> =
        mutableListOf() //区

    private val provinceBeanList2: MutableList<ProvinceBean> =
        mutableListOf() //省
    /**
     * One list of city names per province, in the same order as provinceBeanList2, so index i here
     * matches provinceBeanList2[i].cityList; it feeds the picker's second column.
     */
    private val cityBeanList2: MutableList<MutableList<String>> =
        mutableListOf() //市
    private val areaBeanList2: MutableList<MutableList<MutableList<String>>> =
        mutableListOf() //区

    override fun initLayout(): Int {
        return R.layout.activity_edit_basic_infomation
    }

    /**
     * Called during creation with the layout from initLayout; wires listeners, then starts the
     * data loading.
     */
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucentForImageView(this, 0, titleView)
        // Paired with unregister in onDestroy; EventBus rejects registering a class with no
        // @Subscribe method, which is why onMessageEvent must keep its annotation.
        EventBus.getDefault().register(this)
        // Leaving asks for confirmation because everything entered is lost.
        titleView.setLeftClickListener(View.OnClickListener {
            if (!FastClickUtil.isFastClick()) {
                val dialog = PromptDialog()
                dialog.isCancelable = false
                dialog.setTitle("提示")
                dialog.setCancel("狠心放弃")
                dialog.setConfirm("再考虑一下")
                dialog.setMessage("填写基础资料，是真诚婚恋的第一步。现在返回，已编辑的资料将消失。")
                dialog.setCancelClickListener(View.OnClickListener {
                    // The give-up button opens the login screen first, then dismisses the dialog
                    // and finishes this activity 200 ms later.
                    LoginOrStrollAroundActivity.launch()
                    Handler().postDelayed({
                        dialog.dismiss()
                        finish()
                    }, 200)
                })
                dialog.setConfirmClickListener(View.OnClickListener {
                    dialog.dismiss()
                })
                dialog.show(supportFragmentManager, "basicInfo")
            }
        })
        // The dot wrapper forwards each click to onClick(v) below, which dispatches on the view
        // id.
        iv_camera.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tv_next_step.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        ll_height.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        ll_birthday.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        ll_income.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        ll_city.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        ll_marry.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        // The avatar has no click listener; lifting a finger on it reopens the avatar dialog, and
        // returning false leaves the touch unconsumed.
        iv_head.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_UP) showHeadAuditDialog()
                return false
            }
        })
        // Both buttons are set explicitly and the header background swapped; updateBaseInfo later
        // derives gender from rb_man alone (1 if checked, else 2).
        rg.setOnCheckedChangeListener(DotGroupRadioOnCheckedChangeListener.getOnCheckChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (checkedId == R.id.rb_man) {
                    rb_man.isChecked = true
                    rb_lady.isChecked = false
                    ll_title_bg.setBackgroundResource(R.drawable.ic_edit_basic_select_man_bg)
                } else {
                    rb_lady.isChecked = true
                    rb_man.isChecked = false
                    ll_title_bg.setBackgroundResource(R.drawable.ic_edit_basic_select_woman_bg)
                }
            }
        }))
        // City data is parsed synchronously from assets before the two requests, which then run
        // concurrently; each returns early when there is no auth token.
        initCityData()
        getQiNiuToken()
        allConfig() //获取所有配置(数据词典)
    }

    /**
     * 获取七牛token
     */
    private fun getQiNiuToken() {
        // Without an auth token nothing is fetched and no loading dialog appears.
        val authToken = UserUtil.getAuthToken(this) ?: return
        mLoadingDialog =
            LoadingDialog.Builder(this).cancelOutside(false).setMessage("加载中...").create()
        mLoadingDialog?.show()
        val apiService: ApiService = Request.Builder().baseUrl("https://api.matchmaking.example/")
            .create(ApiService::class.java)
        val params = ParamsUtil.getPublicParams(this)
        apiService.getQiNiuToken(authToken, ParamsUtil.packageParams(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onNext(t: ResponseBody) {
                    mLoadingDialog?.dismiss()
                    // A body code of 200 caches the "data" string under "qiniuToken"; any other
                    // code shows the server's "message" as a toast.
                    val jsonObject: JSONObject = JSON.parseObject(t.string())
                    if (jsonObject.getIntValue("code") == 200) {
                        val qiniuToken: String = jsonObject.getString("data")
                        CacheUtil.putString(this@EditBasicInfomationActivity, "qiniuToken", qiniuToken)
                    } else {
                        val errorMessage: String = jsonObject.getString("message")
                        errorMessage.toast(this@EditBasicInfomationActivity)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

                // HTTP errors show the raw error body from the server; any other failure, such as
                // no connection, shows a fixed network message.
                override fun onError(e: Throwable) {
                    mLoadingDialog?.dismiss()
                    if (e is HttpException) {
                        val errorMessage: String =
                            e.response().errorBody()?.string() ?: throw NullPointerException()
                        this@EditBasicInfomationActivity.centerShowWithGreyBg(errorMessage)
                    } else {
                        this@EditBasicInfomationActivity.centerShowWithGreyBg("似乎没网了，请检查您的网络设置")
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Same request pattern as getQiNiuToken but without a loading dialog; on code 200 the "data"
     * string is handed to AllConfigUtil for storage.
     */
    private fun allConfig() {
        val authToken = UserUtil.getAuthToken(this) ?: return
        val apiService: ApiService = Request.Builder().baseUrl("https://api.matchmaking.example/")
            .create(ApiService::class.java)
        val params = ParamsUtil.getPublicParams(this)
        apiService.allConfig(authToken, ParamsUtil.packageParams(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onNext(t: ResponseBody) {
                    val jsonObject: JSONObject = JSON.parseObject(t.string())
                    if (jsonObject.getIntValue("code") == 200) {
                        val data: String = jsonObject.getString("data")
                        AllConfigUtil.saveAllConfig(this@EditBasicInfomationActivity, data)
                    } else {
                        val errorMessage: String = jsonObject.getString("message")
                        errorMessage.toast(this@EditBasicInfomationActivity)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        val errorMessage: String =
                            e.response().errorBody()?.string() ?: throw NullPointerException()
                        this@EditBasicInfomationActivity.centerShowWithGreyBg(errorMessage)
                    } else {
                        this@EditBasicInfomationActivity.centerShowWithGreyBg("似乎没网了，请检查您的网络设置")
                    }
                }

                override fun onComplete() {
                }
            })
    }

    companion object {
        /**
         * Opens this screen by route path with no extras.
         */
        fun launch() {
            ARouter.getInstance().build("/app/editBasicInfomation").navigation()
        }
    }

    /**
     * Every branch is guarded by FastClickUtil so rapid repeated taps do not open duplicate
     * dialogs or send duplicate requests.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_camera -> {
                if (!FastClickUtil.isFastClick()) {
                    showHeadAuditDialog()
                }
            }
            //完成
            R.id.tv_next_step -> if (!FastClickUtil.isFastClick()) {
                updateBaseInfo()
            }
            //身高
            R.id.ll_height -> if (!FastClickUtil.isFastClick()) {
                showHeightDialog()
            }
            //生日
            R.id.ll_birthday -> if (!FastClickUtil.isFastClick()) {
                showBirthdayDialog()
            }
            //月收入
            R.id.ll_income -> if (!FastClickUtil.isFastClick()) {
                showIncomeDialog()
            }
            //居住城市
            R.id.ll_city -> if (!FastClickUtil.isFastClick()) {
                showCityDialog() //城市选择
            }
            //期望结婚时间
            R.id.ll_marry -> if (!FastClickUtil.isFastClick()) {
                showMarryDialog()
            }
        }
    }

    /**
     * Validates the fields in a fixed order and stops at the first failure with a message, so the
     * user sees one problem at a time; only then builds the request.
     */
    fun updateBaseInfo() {
        // Trims and removes every space, so " Li  Ming " becomes "LiMing"; a name of only spaces
        // becomes empty and fails the check below.
        var nickname: String? = et_nickname.text.toString().trim().replace(" ", "")
        val birthday: String = tv_birthday.text.toString()
        var height: String = tv_height.text.toString()
        val income: String = tv_income.text.toString()
        val city: String = tv_address.text.toString()
        val exDateOfMarriage: String = tv_marry_date.text.toString()
        val gender: Int = if (rb_man.isChecked) 1 else 2
        if (TextUtils.isEmpty(imageFileName)) {
            centerShowWithGreyBg("头像不能为空")
            return
        }
        if (TextUtils.isEmpty(nickname)) {
            centerShowWithGreyBg("昵称不能为空")
            return
        }
        if (TextUtils.isEmpty(birthday)) {
            centerShowWithGreyBg("请选择生日")
            return
        }
        if (TextUtils.isEmpty(height)) {
            centerShowWithGreyBg("请选择身高")
            return
        }
        if (TextUtils.isEmpty(income)) {
            centerShowWithGreyBg("请选择月收入")
            return
        }
        if (TextUtils.isEmpty(city)) {
            centerShowWithGreyBg("请选择居住城市")
            return
        }
        if (TextUtils.isEmpty(exDateOfMarriage)) {
            centerShowWithGreyBg("请选择期望结婚时间")
            return
        }
        if (TextUtils.isEmpty(imageFileName)) {
            centerShowWithGreyBg("请选择头像")
            return
        }

        // With no auth token submission stops silently, without a message.
        val authToken: String = UserUtil.getAuthToken(this) ?: return
        val apiService: ApiService = Request.Builder()
            .baseUrl("https://api.matchmaking.example/")
            .create(ApiService::class.java)
        val params: MutableMap<String, Any?> = ParamsUtil.getPublicParams(this)
        // Sent exactly as displayed, in the format TimeUtil.getTime produced in
        // showBirthdayDialog.
        params["birthday"] = birthday
        params["city"] = selectCityId
        // Sends the dictionary value, not the displayed label, of the chosen marriage-time entry.
        params["exDateOfMarri"] = dictMarryDate?.dataList?.get(selectMarryDateIndex)?.dictVal
        params["gender"] = gender
        // Strips the wheel labels to a bare number: "145cm以下" gives "145", "200cm以上" gives "200",
        // "170cm" gives "170".
        height = height.replace("以下", "").replace("以上", "").replace("cm", "")
        params["height"] = height
        params["avatarUrl"] = imageFileName
        // Income bounds go out without the unit, so "8k" is sent as "8".
        params["incomeGreater"] = mEndIncome?.replace("k", "")
        params["incomeLess"] = mStartIncome?.replace("k", "")
        params["nickname"] = nickname
        val requestBody: RequestBody = ParamsUtil.packageParams(params)
        // The loading dialog appears only after validation passes, just before the request.
        mLoadingDialog =
            LoadingDialog.Builder(this).cancelOutside(false).setMessage("提交中...").create()
        mLoadingDialog?.show()
        apiService.updateBaseInfo(authToken, requestBody).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onNext(t: ResponseBody) {
                    mLoadingDialog?.dismiss()
                    val responseJsonObject: JSONObject = JSON.parseObject(t.string())
                    if (responseJsonObject.getIntValue("code") == 200) {
                        // The user-info sync event is posted before moving to identity authentication. This
                        // screen then finishes, so back does not return to it.
                        EventBus.getDefault().post(MessageEvent(MessageEvent.SYNC_USER_INFO, null))
                        IdentityAuthActivity.launch()
                        finish()
                    } else {
                        val errorMessage: String = responseJsonObject.getString("message")
                        errorMessage.toast(this@EditBasicInfomationActivity)
                    }
                }

                override fun onSubscribe(d: Disposable) {}

                // On failure the dialog is dismissed and the user stays on this screen with the
                // entries intact.
                override fun onError(e: Throwable) {
                    mLoadingDialog?.dismiss()
                    if (e is HttpException) {
                        val errorMessage: String =
                            e.response().errorBody()?.string() ?: throw NullPointerException()
                        this@EditBasicInfomationActivity.centerShowWithGreyBg(errorMessage)
                    } else {
                        this@EditBasicInfomationActivity.centerShowWithGreyBg("似乎没网了，请检查您的网络设置")
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Handles two avatar sources: the media selector (its own result and request codes) and the
     * camera (RESULT_OK with request code 1998).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Const.CODE_RESULT_MEDIA) {
            if (requestCode == Const.CODE_REQUEST_MEDIA) {
                // Only the first selected file is used; the preview shows the original file while
                // a compressed copy is uploaded.
                val mediaFileList: List<MediaSelectorFile> = MediaSelector.obtainMediaFile(data) ?: throw NullPointerException()
                val filePath: String = mediaFileList[0].filePath ?: throw NullPointerException()
                iv_head.let {
                    GlideUtil.loadImage(applicationContext, filePath, it)
                    it.visibility = View.VISIBLE
                    iv_camera.visibility = View.GONE
                    val compressImage: String = BitmapUtil.compressImage(mediaFileList[0].filePath ?: throw NullPointerException())
                    uploadImageToQiNiu(compressImage)
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // The camera image is read from the file recorded in mCameraFile; without that file
            // the result is ignored.
            if (requestCode == 1998 && mCameraFile != null) {
                val cameraFile: File = mCameraFile ?: throw NullPointerException()
                val absolutePath: String = cameraFile.absolutePath ?: throw NullPointerException()
                iv_head.let {
                    GlideUtil.loadImage(applicationContext, absolutePath, it)
                    it.visibility = View.VISIBLE
                    iv_camera.visibility = View.GONE
                    val compressImage: String = BitmapUtil.compressImage(cameraFile.absolutePath ?: throw NullPointerException())
                    uploadImageToQiNiu(compressImage)
                }
            }
        }
    }

    /**
     * 上传图片到七牛
     */
    private fun uploadImageToQiNiu(imagePath: String) {
        // Returns without a dialog when no upload token is stored.
        val token: String = UserUtil.getQiNiuToken(this) ?: return
        mLoadingDialog =
            LoadingDialog.Builder(this).cancelOutside(false).setMessage("上传中...").create()
        mLoadingDialog?.show()
        val newImageName: String = QiNiuUtil.createFileName(this, imagePath)
        // An empty path, a missing file or an empty token ends the upload with imageFileName
        // unchanged, though the preview was already replaced in onActivityResult.
        if (TextUtils.isEmpty(imagePath) || !File(imagePath).exists() || TextUtils.isEmpty(token)) {
            mLoadingDialog?.dismiss()
            return
        }
        // Uploads under the generated name; the last argument passes no upload options, and the
        // completion handler decides whether the key is kept.
        MyApp.mUploadManager.put(File(imagePath), newImageName, token,
            object : UpCompletionHandler {
                override fun complete(
                    key: String?,
                    info: ResponseInfo?,
                    response: org.json.JSONObject?
                ) {
                    mLoadingDialog?.dismiss()
                    // Only a successful upload stores the key; on failure the avatar preview still
                    // shows, but submission stays blocked with the empty-avatar message.
                    if (info?.isOK ?: throw NullPointerException()) {
                        imageFileName = key
                        val currentUser: User? =
                            CacheUtil.getObject(
                                this@EditBasicInfomationActivity,
                                "currentUser",
                                User::class.java
                            )
                    } else {
                        response.toString().toast(this@EditBasicInfomationActivity)
                    }
                }
            }, null)
    }

    /**
     * 头像审核提示
     */
    private fun showHeadAuditDialog() {
        // Passes whether the male button is checked; the callback records the camera file so
        // onActivityResult can read it later.
        DialogUtil.showHeadAuditDialog(
            this, 0, rb_man.isChecked,
            object : DialogUtil.CameraCallBack {
                override fun getCameraFile(cameraFile: File) {
                    mCameraFile = cameraFile
                }
            })
    }


    /**
     * Builds a fresh two-column picker on every open: provinces in the first column, their city
     * names in the second.
     */
    private fun showCityDialog() {
        InputMethodUtil.hideKeyboard(et_nickname)
        var pvOptions: OptionsPickerView<String> = OptionsPickerBuilder(
            this,
            object : OnOptionsSelectListener { //选中事件回调
                override fun onOptionsSelect(
                    options1: Int,
                    option2: Int,
                    options3: Int,
                    v: View
                ) {
                    // The stored id is the city key from province.json and is sent as "city". The
                    // label shown joins the province and city names. option2 indexes the cities of
                    // the province chosen in the first column.
                    selectCityId = provinceBeanList2[options1].cityList!![option2].id ?: throw NullPointerException()
                    val tx =
                        provinceBeanList[options1].name + provinceBeanList2[options1].cityList!![option2].name
                    tv_address.text = tx
                }
            })
            .setOptionsSelectChangeListener(object : OnOptionsSelectChangeListener { //切换tap回调
                override fun onOptionsSelectChanged(options1: Int, option2: Int, option3: Int) {
                    // On every wheel change, cityBeanList is replaced with the chosen province's
                    // cities.
                    provinceBeanList = provinceBeanList2
                    cityBeanList = provinceBeanList2[options1].cityList.let {
                        it ?: throw NullPointerException()
                    }.toMutableList()
                }
            })
            .setSubmitText("确定") //确定按钮文字
            .setCancelText("取消") //取消按钮文字
            .setTitleText("城市选择") //标题
            .setSubCalSize(16) //确定和取消文字大小
            .setTitleSize(16) //标题文字大小
            .setTitleColor(resources.getColor(R.color.white)) //标题文字颜色
            .setSubmitColor(resources.getColor(R.color.white)) //确定按钮文字颜色
            .setCancelColor(resources.getColor(R.color.white)) //取消按钮文字颜色
            .setTitleBgColor(resources.getColor(R.color.black)) //标题背景颜色
            .setBgColor(resources.getColor(R.color.white)) //滚轮背景颜色
            .setContentTextSize(16) //滚轮文字大小
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setCyclic(false, false, false) //循环与否
            .setSelectOptions(0, 0, 0) //设置默认选中项
            .setLineSpacingMultiplier(2f)
            .setOutSideCancelable(true) //点击外部dismiss
            .isDialog(false)
            .isRestoreItem(true)
            .build()

        // cityBeanList2[i] holds province i's city names, so options1 and option2 in the select
        // callback index provinceBeanList2 and its cityList consistently.
        pvOptions.setPicker(provinceBeanList as List<String>, cityBeanList2)
        pvOptions.show(ll_city)
    }

    private fun showBirthdayDialog() {
        InputMethodUtil.hideKeyboard(et_nickname)
        // Calendar months are zero-based, so (1936, 0, 1) is 1 January 1936.
        var startDate = Calendar.getInstance()
        startDate.set(1936, 0, 1)
        var endDate = Calendar.getInstance()
        // The latest selectable birthday is the same day 18 years before today, so younger users
        // cannot be chosen.
        endDate.add(Calendar.YEAR, -18)
        val selectedDate = Calendar.getInstance()
        // The wheel opens on 1 January 1995 rather than today.
        selectedDate.set(1995, 0,1)
        var pvTime : TimePickerView= TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->//选中事件回调
                tv_birthday.text = TimeUtil.getTime(date)
            }).setTitleBgColor(resources.getColor(R.color.black))
            .setSubmitColor(resources.getColor(R.color.white))
            .setCancelColor(resources.getColor(R.color.white))
            .setDate(selectedDate)
            .setRangDate(startDate,endDate)//起始终止年月日设定
            .build()

        pvTime.show(ll_birthday)
    }

    /**
     * 期望结婚时间选择
     */
    private fun showMarryDialog() {
        InputMethodUtil.hideKeyboard(et_nickname)
        val dataList: MutableList<String> = mutableListOf()
        // Reloaded on each open; labels are added in dataList order, so a wheel index equals the
        // dataList index used at submit.
        dictMarryDate = UserUtil.getDictMarryDate(this)
        dictMarryDate?.dataList?.forEach {
            dataList.add(it.dictLabel ?: throw NullPointerException())
        }
        val dialog = WheelDialog()
        dialog.isCancelable = false
        dialog.setData(dataList)
        dialog.setCancel("取消")
        dialog.setConfirm("确定")
        dialog.setCancelClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        dialog.setConfirmClickListener(View.OnClickListener {
            selectMarryDateIndex = dialog.currentIndex
            tv_marry_date.text = dataList[dialog.currentIndex]
            dialog.dismiss()
        })
        // Scrolling already updates the label and index, so cancelling does not undo a scrolled
        // choice.
        dialog.setOnItemSelectedListener(object : WheelDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String) {
                selectMarryDateIndex = index
                tv_marry_date.text = item
            }
        })
        dialog.show(supportFragmentManager, "marry")
    }

    /**
     * 设置身高
     */
    private fun showHeightDialog() {
        InputMethodUtil.hideKeyboard(et_nickname)
        val height: MutableList<String> = mutableListOf()
        // Builds 56 entries from 145 to 200; index 0 is "145cm以下", index 55 is "200cm以上",
        // everything between is plain "Ncm".
        for (i in 145..200) {
            when (i) {
                200 -> {
                    height.add("${i}cm以上")
                }
                145 -> {
                    height.add("${i}cm以下")
                }
                else -> {
                    height.add("${i}cm")
                }
            }
        }
        val dialog = WheelDialog()
        dialog.isCancelable = false
        dialog.setData(height)
        dialog.setCancel("取消")
        dialog.setTitle("身高")
        dialog.setConfirm("确定")
        dialog.setCancelClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        dialog.setConfirmClickListener(View.OnClickListener {
            tv_height.text = height[dialog.currentIndex]
            dialog.dismiss()
        })
        // As with the marriage wheel, scrolling writes tv_height at once and cancel does not
        // revert it.
        dialog.setOnItemSelectedListener(object : WheelDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String) {
                tv_height.text = item
            }
        })
        dialog.show(supportFragmentManager, "height")
    }

    /**
     * 月收入选择
     */
    private fun showIncomeDialog() {
        InputMethodUtil.hideKeyboard(et_nickname)
        val startIncome: MutableList<String> = mutableListOf()
        val endIncome: MutableList<String> = mutableListOf()
        // The start wheel gets 2k to 50k (49 entries); the end wheel skips 2k and gets 3k to 50k
        // (48 entries), so the end is above the start.
        for (i in 2..50) {
            startIncome.add("${i}k")
            if (i == 2) {
                continue
            }
            endIncome.add("${i}k")
        }
        // Bounds reset to "2k" and "3k" on every open, so a previous choice is not carried over.
        mStartIncome = startIncome[0]
        mEndIncome = endIncome[0]
        val dialog = BothWheelDialog()
        dialog.isCancelable = false
        dialog.setStartData(startIncome)
        dialog.setEndData(endIncome)
        dialog.setCancel("取消")
        dialog.setTitle("月收入")
        dialog.setConfirm("确定")
        dialog.setCancelClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        dialog.setConfirmClickListener(View.OnClickListener {
            // Unlike height, the income label changes only on confirm, formatted from both bounds
            // by ParseUtil.
            tv_income.text = ParseUtil.parseStringByString(mStartIncome ?: throw NullPointerException(), mEndIncome ?: throw NullPointerException())
            dialog.dismiss()
        })
        dialog.setOnItemStartSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
            // Rebuilds the end wheel from the entry after the chosen start: picking "10k" (index
            // 8) gives an end list starting at "11k"; at the last entry, "50k", the index is not
            // advanced, so the end list is just "50k".
            override fun onItemSelected(index: Int, item: String) {
                var startIndex: Int = index
                if (startIndex < startIncome.size -1) {
                    ++startIndex
                }
                endIncome.clear()
                for (i in startIndex until startIncome.size) {
                    endIncome.add(startIncome[i])
                }
                dialog.setEndData(endIncome)
                mStartIncome = item
                // The end bound falls back to the first entry of the rebuilt list until the end
                // wheel is moved.
                mEndIncome = endIncome[0]
            }
        })
        dialog.setOnItemEndSelectedListener(object : BothWheelDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String) {
                mEndIncome = item
            }
        })
        dialog.show(supportFragmentManager, "income")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.eventType) {
        }
    }

    /**
     * Unregisters so EventBus no longer holds this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 解析城市数据
     */
    private fun initCityData() {
        // province.json is one flat object keyed by id: the entry under "100000" maps province ids
        // to names, each province id maps its city ids to names, and each city id maps its area
        // ids to names.
        val json = GetJsonDataUtil().getJson(this, "province.json")
        var jsonObject = JSON.parseObject(json)
        val provinceJsonObject = JSON.parseObject(jsonObject.getString("100000"))
        // toSortedMap orders by key string, so provinces, cities and areas appear in ascending id
        // order.
        val provinceMap = provinceJsonObject.toSortedMap()
        for (p in provinceMap) {
            val provinceId: String = p.key
            val provinceName: String = p.value as String
            val provinceBean =
                ProvinceBean()
            provinceBean.id = provinceId
            provinceBean.name = provinceName
            // A province with no city object is skipped entirely and added to neither province
            // list, keeping provinceBeanList2 and cityBeanList2 aligned.
            val cityJsonObject = JSON.parseObject(jsonObject.getString(provinceId)) ?: continue
            val cityMap = cityJsonObject.toSortedMap()
            val listCityBean: MutableList<ProvinceBean.CityBean> = mutableListOf()
            var listCityName: MutableList<String> = mutableListOf()
            val listAreaName: MutableList<MutableList<String>> =
                mutableListOf()       //该省各城市的地区名列表
            for (c in cityMap) {
                val cityBean =
                    ProvinceBean.CityBean()
                val cityId: String = c.key
                val cityName: String = c.value as String
                cityBean.id = cityId
                cityBean.name = cityName
                val areaJsonObject = JSON.parseObject(jsonObject.getString(cityId))
                // A city without area data is still listed, just with no areaList.
                if (areaJsonObject != null) {
                    val areaMap = (areaJsonObject.toSortedMap())
                    var listArea: MutableList<ProvinceBean.AreaBean> = mutableListOf()
                    var listAreaName2: MutableList<String> = mutableListOf()
                    for (a in areaMap) {
                        val areaBean =
                            ProvinceBean.AreaBean()
                        val areaId: String = a.key
                        val areaName: String = a.value as String
                        areaBean.id = areaId
                        areaBean.name = areaName
                        listAreaName2.add(areaName)
                        listArea.add(areaBean)
                        areaBeanList.add(areaBean)
                    }
                    listAreaName.add(listAreaName2)
                    cityBean.areaList = listArea
                    areaBeanList2.add(listAreaName)
                }
                listCityName.add(cityName)
                listCityBean.add(cityBean)
                cityBeanList.add(cityBean)
            }
            // Appended once per province, matching the provinceBeanList2 entry added below.
            cityBeanList2.add(listCityName)
            provinceBean.cityList = listCityBean
            provinceBeanList.add(provinceBean)
            provinceBeanList2.add(provinceBean)
        }
    }
}
