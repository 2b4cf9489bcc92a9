/*
 * Binds the home screen's mixed list: a banner, empty and end placeholders, a recommended user
 * card, a horizontal VIP strip, a horizontal advertisement strip and ordinary user cards, all
 * backed by the User entries in mData. getItemViewType derives each row's kind from the entry's
 * memID. onCreateViewHolder inflates the matching layout, and convert fills it. The VIP list,
 * advertisement list and banner data arrive separately through setHomeData and setBannerList, and
 * are read only when their row binds, so they must be set before those rows bind or be refreshed
 * afterwards. Taps on user cards are routed through this adapter's own onClick to the listener
 * given to setOnItemClickListener.
 */
package com.nornelix.module_home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.hzy.selector.util.GlideUtil
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.bean.BannerBean
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.imageloader.BannerImageLoader
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.util.DialogUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_home.R
import com.nornelix.module_home.bean.HomeDataBean
import com.nornelix.module_home.emnu.HomeViewType
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener

/**
 * @Description 用户（vip用户、普通用户）列表
 */
class UserListAdapter(var mContext: Context, resLayout: Int, mData: MutableList<User>) : BaseAdapter<User>(mContext, resLayout, mData), View.OnClickListener {
    /**
     * setHomeData replaces this list wholesale. Each bind of the VIP row wraps whatever list is
     * current at that moment.
     */
    var mVipList: MutableList<User> = mutableListOf()
    private var mAdvertisementList:MutableList<HomeDataBean.AdvertisementBean> = ArrayList()

    /**
     * Stays null until setBannerList is called. Until then, setBanner returns without configuring
     * the banner view.
     */
    private var mBannerBean: BannerBean? = null
    /**
     * Dispatches on the holder's view type. The NO_DATA and NOT_MUCH layouts are static and need
     * no binding. Every type not matched here, including USER_DATA, is bound as an ordinary user
     * card with isHomeTop false.
     */
    override fun convert(holder: BaseHolder, position: Int) {
        val viewType = holder.itemViewType

        when {
            viewType == HomeViewType.HOME_BANNER.ordinal -> {
                val banner = holder.itemView.findViewById<Banner>(R.id.banner)
                setBanner(banner)
            }
            viewType == HomeViewType.NO_DATA.ordinal -> {
            }
            viewType == HomeViewType.NOT_MUCH.ordinal -> {
            }
            viewType == HomeViewType.HOME_TOP.ordinal -> { //今日推荐
                setUserInfo(holder,position,true)
            }
            viewType == HomeViewType.VIP_SHOWN.ordinal -> {
                setVIPView(holder)
            }
            viewType == HomeViewType.HOME_ADVERTISEMENT.ordinal -> {
                setAdvertisementView(holder)
            }
            else ->{
                setUserInfo(holder,position,false)
            }
        }
    }

    //广告栏
    private fun setAdvertisementView(holder: BaseHolder) {
        // A new layout manager and adapter are built on every bind, so the strip always reflects
        // the latest mAdvertisementList. Taps on its items currently do nothing.
        val rv_advertisement = holder.itemView.findViewById<RecyclerView>(R.id.rv_advertisement)
        rv_advertisement.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false)
        val homeVipAdapter = AdvertisementAdapter(mContext, R.layout.item_home_adver_info, mAdvertisementList)
        holder.itemView.findViewById<RecyclerView>(R.id.rv_advertisement).adapter = homeVipAdapter
        homeVipAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {

            }
        })
    }

    private fun setVIPView(holder: BaseHolder) {
        val rv_home_top_user = holder.itemView.findViewById<RecyclerView>(R.id.rv_home_top_user)
        rv_home_top_user.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false)
        val homeVipAdapter = HomeVipAdapter(mContext, R.layout.item_home_vip_user, mVipList)
        holder.itemView.findViewById<RecyclerView>(R.id.rv_home_top_user).adapter = homeVipAdapter

        // The handler returns silently when the user is not logged in. A non-VIP user is routed to
        // the open-VIP page, and a VIP user gets a tip dialog instead.
        holder.itemView.findViewById<TextView>(R.id.tv_home_top_right).setOnClickListener(DotOnclickListener.getDotOnclickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!UserUtil.isLogin(mContext)) return
                if (!UserUtil.isVIP(mContext)){
                    ARouter.getInstance().build("/module_mine/openVip").navigation()
                }else{
                    DialogUtil.showTipMessageDialog(mContext, mContext.resources.getString(R.string.home_vip_tip))
                }
            }
        }))
        homeVipAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                // The detail page opens only when both checks pass; otherwise the tap is ignored.
                // The position indexes mVipList, which is the same list handed to HomeVipAdapter
                // above.
                if (UserUtil.isAuditSuccessUser(mContext)&& UserUtil.isChoosingSpouseSuccess(mContext)){
                    ARouter.getInstance().build("/module_home/userDetail")
                        .withString("userId",mVipList[position].userId)
                        .navigation()
                }
            }
        })
    }

    /**
     * Fills a user card from mData[position]. The same method serves both the recommended card and
     * ordinary cards, which differ only in the three visibility toggles driven by isHomeTop.
     */
    private fun setUserInfo(holder: BaseHolder, position: Int, isHomeTop:Boolean) {
        val user = mData[position]
        holder.itemView.findViewById<ImageView>(R.id.iv_video_play).visibility = if (user.video != null) View.VISIBLE else View.GONE//是否存在录制视频
        // Any faceStatus other than 0 shows the verified badge.
        holder.itemView.findViewById<ImageView>(R.id.iv_face_state).visibility = if (user.faceStatus == 0) View.GONE else View.VISIBLE//是否已认证
        holder.itemView.findViewById<TextView>(R.id.tvNickname).text = "${user.nickname}"//昵称
        holder.itemView.findViewById<ImageView>(R.id.ivVip).visibility = if (user.vipStatus == 0) View.GONE else View.VISIBLE//是否是vip
        holder.itemView.findViewById<TextView>(R.id.tvUserInfo).text = getUserInfoString(user)//年龄 、身高 、星座 、城市
        GlideUtil.loadImage(mContext, user.avatarUrl ?: "", holder.itemView.findViewById<ImageView>(R.id.ivAvatar))//头像
        holder.itemView.findViewById<TextView>(R.id.tvIntroduction).text = user.introduce ?: ""
        // TextUtils.isEmpty treats both null and "" as empty, so either case clears the text.
        holder.itemView.findViewById<TextView>(R.id.tvMarryDate).text = if (TextUtils.isEmpty(user.exDateOfMarri)) "" else "期望${user.exDateOfMarri}结婚"//期望结婚时间
        val identityStatus = getIdentityStatusString(user)
        holder.itemView.findViewById<TextView>(R.id.tvIdentityStatus).text = identityStatus
        // Hidden when getIdentityStatusString finds no verified item.
        holder.itemView.findViewById<TextView>(R.id.tvIdentityStatus).visibility = if (TextUtils.isEmpty(identityStatus)) View.GONE else View.VISIBLE
        // heartStatus 0 gives "喜欢"; any other value gives "取消喜欢".
        val likeStatus = "${if (user.heartStatus == 0) "" else "取消"}喜欢"
        holder.itemView.findViewById<TextView>(R.id.tvLike).text = likeStatus

        // Both states are set explicitly because holders are recycled, so a card that was last
        // bound as recommended must be reset when reused as an ordinary card.
        holder.itemView.findViewById<ImageView>(R.id.ivMore).visibility = if (isHomeTop) View.GONE else View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tv_home_top_flag).visibility = if (isHomeTop) View.VISIBLE else View.GONE
        holder.itemView.findViewById<ImageView>(R.id.iv_top_flag).visibility = if (isHomeTop) View.VISIBLE else View.GONE
        // Every clickable view shares this adapter's onClick. The position tags below are how
        // onClick learns which row was tapped, and they are rewritten on each bind because
        // recycled holders move between positions.
        holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        holder.itemView.findViewById<TextView>(R.id.tv_home_top_flag).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        holder.itemView.findViewById<ImageView>(R.id.ivMore).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        holder.itemView.findViewById<TextView>(R.id.tvChat).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        holder.itemView.findViewById<TextView>(R.id.tvLike).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        holder.itemView.tag = position
        holder.itemView.findViewById<ImageView>(R.id.ivMore).tag = position
        holder.itemView.findViewById<TextView>(R.id.tvChat).tag = position
        holder.itemView.findViewById<TextView>(R.id.tvLike).tag = position
        holder.itemView.findViewById<TextView>(R.id.tv_home_top_flag).tag = position
    }

    /**
     * mData contains every row, including the banner, placeholder, VIP and advertisement rows,
     * each represented by a User entry whose memID marks its type.
     */
    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * A null field leaves the previously stored list unchanged. The lists are stored by reference,
     * not copied element by element.
     */
    fun setHomeData(homeDataBean: HomeDataBean){
        if (homeDataBean.vip != null){
            mVipList = homeDataBean.vip
        }
        if (homeDataBean.advertisement != null){
            mAdvertisementList = homeDataBean.advertisement
        }
    }

    fun setBannerList(banner: BannerBean) {
        mBannerBean = banner
    }

    /**
     * Builds two lists in the same order, images and URLs, so that a click position maps straight
     * to its URL. Missing photos or URLs become "".
     */
    private fun setBanner(banner: Banner) {
        val listImg: MutableList<String> = ArrayList()
        val listUrl: MutableList<String> = ArrayList()
        if (mBannerBean?.bannerList == null) return
        for (banner1 in mBannerBean?.bannerList!!) listImg.add(banner1.photo ?: "")
        for (banner2 in mBannerBean?.bannerList!!) listUrl.add(banner2.url ?: "")
        banner.setBannerStyle(0)
        banner.setImageLoader(BannerImageLoader())
        banner.setImages(listImg)
        banner.setBannerAnimation(Transformer.DepthPage)
        //设置是否自动轮播
        banner.isAutoPlay(true)
        //设置轮播图片间隔时间（秒转毫秒）
        mBannerBean?.intervalTime?.let { banner.setDelayTime(it * 1000) }
        banner.setIndicatorGravity(6)
        banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                // The click is ignored on a fast repeat tap or when that slide has an empty URL.
                if (!FastClickUtil.isFastClick() && !TextUtils.isEmpty(listUrl[position])) {
                    ARouter.getInstance().build("/app/activity_webview")
                        .withString("url", listUrl[position])
                        .navigation()
                }
            }
        })
        banner.start()
    }

    /**
     * HOME_TOP and the fallback branch inflate the same item_home layout. setUserInfo looks up the
     * same view ids for both, so they must share a layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val holder: BaseHolder
        when{
            viewType == HomeViewType.HOME_BANNER.ordinal -> { //头部
                holder = BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false))
            }
            viewType == HomeViewType.NO_DATA.ordinal -> { //无数据
                holder = BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_no_data, parent, false))
            }
            viewType == HomeViewType.NOT_MUCH.ordinal -> { //无更多
                holder = BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_not_much, parent, false))
            }
            viewType == HomeViewType.HOME_TOP.ordinal -> { //今日推荐
                holder = BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home, parent, false))
            }
            viewType == HomeViewType.VIP_SHOWN.ordinal -> { //VIP尊享
                holder = BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_vip_shown, parent, false))
            }
            viewType == HomeViewType.HOME_ADVERTISEMENT.ordinal -> { //广告
                holder = BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_adver, parent, false))
            }
            else ->{
                holder = BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home, parent, false))
            }
        }
        return holder
    }

    /**
     * A null or empty memID means an ordinary user row. Any other memID is parsed and used
     * directly as the view type, so "0" selects whichever HomeViewType has ordinal 0. toInt throws
     * NumberFormatException for non-numeric text.
     */
    override fun getItemViewType(position: Int): Int {
        val memID = mData[position].memID
        return memID?.let {
            if (it == "") HomeViewType.USER_DATA.ordinal else it.toInt()
        }?: HomeViewType.USER_DATA.ordinal
    }

    /**
     * Joins whichever of age, height, constellation and city are non-null, with "·" between them.
     * For example, age 28 and height 170 with the others null give "28岁·170cm". It returns "" when
     * all four are null.
     */
    private fun getUserInfoString(user: User):String{
        val infoList = ArrayList<String>()
        user.age?.let {
            infoList.add("${user.age}岁")
        }
        user.height?.let {
            infoList.add("${user.height}cm")
        }
        user.constellation?.let {
            infoList.add("${user.constellation}")
        }
        user.city?.let {
            infoList.add("${user.city}")
        }
        if (infoList.isEmpty()) return ""
        return infoList.joinToString(separator = "·")
    }

    /**
     * A status counts only when it equals exactly 1. For example, identity and car verified give
     * "已认证身份-车". It returns "" when none apply, which hides the label in setUserInfo.
     */
    private fun getIdentityStatusString(user: User):String{
        val infoList = ArrayList<String>()
        if (user.identityStatus != null && user.identityStatus == 1) {
            infoList.add("身份")
        }
        if (user.occuStatus != null && user.occuStatus == 1) {
            infoList.add("职业")
        }
        if (user.educationStatus != null && user.educationStatus == 1) {
            infoList.add("学历")
        }
        if (user.buyCarStatus != null && user.buyCarStatus == 1) {
            infoList.add("车")
        }
        if (user.buyHouseStatus != null && user.buyHouseStatus == 1) {
            infoList.add("房")
        }
        if (infoList.isEmpty()) return ""
        return infoList.joinToString(separator = "-", prefix = "已认证")
    }

    /**
     * Null until setOnItemClickListener is called; clicks arriving before that are dropped.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Reads the Int position tag that setUserInfo stored on the tapped view. The four action views
     * report PRACTISE, and any other tapped view, in practice the card root, reports ITEM.
     */
    override fun onClick(v: View?) {
        val position = v?.tag as Int
        when (v!!.id) {
            R.id.ivMore, R.id.tvChat, R.id.tvLike, R.id.tv_home_top_flag -> mOnItemClickListener?.run {
                onItemClick(v, ViewName.PRACTISE, position)
            }
            else -> mOnItemClickListener?.onItemClick(v, ViewName.ITEM, position)
        }
    }

    /**
     * Tells the listener whether the whole card or one of its action views was tapped.
     */
    enum class ViewName { ITEM, PRACTISE }
    interface OnItemClickListener {
        fun onItemClick(v: View?, viewName: ViewName?, position: Int)
        fun onItemLongClick(v: View?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }
}
