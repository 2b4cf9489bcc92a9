/*
 * Binds a home screen list whose first row is an image carousel and whose other rows are special
 * columns, each with a type icon, a help icon and a horizontal strip of member avatars.
 * getItemViewType and onCreateViewHolder pick the carousel or column layout by position, and
 * convert fills the row: the carousel from the BannerBean stored by setBannerData, a column from
 * its ListBean. Each column's strip gets a fresh SpecialColumnDataAdapter. Its click handler, like
 * the help icon, branches on the column type to open a route or show a dialog. setBannerData only
 * stores the bean, so it must be called before row 0 is bound for the carousel to show.
 */
package com.nornelix.module_home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.bean.BannerBean
import com.nornelix.module_base.imageloader.BannerImageLoader
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.util.DialogUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_home.R
import com.nornelix.module_home.bean.SpecialColumnBean
import com.nornelix.module_home.emnu.HomeViewType
import com.nornelix.module_home.emnu.SpecialColumnType
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener

class SpecialColumnAdapter(var mContext: Context, resLayout: Int, mData: List<SpecialColumnBean.ListBean>) : BaseAdapter<SpecialColumnBean.ListBean>(mContext, resLayout, mData) {

    /**
     * Read only when row 0 is bound, and null until setBannerData is called.
     */
    private var mBannerBean: BannerBean? = null

    /**
     * Stores the bean without refreshing the list, so the carousel picks it up on its next bind.
     */
    fun setBannerData(bannerBean: BannerBean) {
        mBannerBean = bannerBean
    }

    override fun convert(holder: BaseHolder, position: Int) {
        // Matches getItemViewType, which gives the banner type to position 0 only.
        if (holder.itemViewType == HomeViewType.HOME_BANNER.ordinal) {
            val banner = holder.itemView.findViewById<Banner>(R.id.banner)
            setBannerView(banner)
        } else {
            Glide.with(mContext)
                .asBitmap()
                .load(mData[position]!!.url)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_type))
            // The click is passed through DotOnclickListener before being set, and a null tip is
            // handed on as an empty string.
            holder.itemView.findViewById<ImageView>(R.id.iv_column_question).setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener {
                setQuestionClick( mData[position]!!.type, mData[position]!!.tip ?: "")
            }))
            // The strip is bound only when both memberList and type are non-null, and a null tip
            // becomes an empty string.
            mData[position].memberList?.let { memberList ->
                mData[position].type?.let { type ->
                    mData[position].tip.let { tipMessage ->
                        setUserListView(holder,memberList,type,tipMessage ?: "")
                    }
                }
            }
        }
    }

    /**
     * Returns at once when there is no banner list, so the carousel is left unconfigured.
     */
    private fun setBannerView(banner: Banner) {
        // Both lists are built in the same order from bannerList. The index the carousel reports
        // on a tap therefore picks both the shown photo and its link, and a null photo or url
        // becomes an empty string.
        var bannerList:MutableList<String> = ArrayList<String>()
        var bannerUrlList:MutableList<String> = ArrayList<String>()
        if (mBannerBean?.bannerList == null)
            return
        for (bannerBean in mBannerBean?.bannerList!!) {
            val path: String = bannerBean.photo ?: ""
            bannerList.add(path)
        }
        for (bannerBean in mBannerBean?.bannerList!!) {
            val path: String = bannerBean.url ?: ""
            bannerUrlList.add(path)
        }
        // no indicator
        banner.setBannerStyle(0)
        banner.setImageLoader(BannerImageLoader())
        banner.setImages(bannerList)
        banner.setBannerAnimation(Transformer.DepthPage)
        banner.isAutoPlay(true)
        // intervalTime is in seconds and is turned into milliseconds, so 3 gives 3000. When it is
        // null, the carousel keeps its own delay.
        if (mBannerBean?.intervalTime != null) {
            banner.setDelayTime(mBannerBean!!.intervalTime!! * 1000)
        }
        banner.setIndicatorGravity(6)
        banner.setOnBannerListener(OnBannerListener { position ->
            if (!FastClickUtil.isFastClick()) {
                if (!TextUtils.isEmpty(bannerUrlList[position])) {
                    ARouter.getInstance().build("/app/activity_webview")
                        .withString("url", bannerUrlList[position])
                        .navigation()
                }
            }
        })
        banner.start()
    }

    /**
     * Handles the help icon. A VIP column opens the open-VIP page; any other type shows the
     * question dialog with its tip and a flag telling whether the column is CERT.
     */
    private fun setQuestionClick(type: String, tipMessage: String) {
        if (type == SpecialColumnType.VIP.name) {
            ARouter.getInstance().build("/module_mine/openVip")
                .navigation()
        } else {
            DialogUtil.showQuestionInfoDialog(
                mContext,
                tipMessage,
                type == SpecialColumnType.CERT.name
            )
        }
    }


    /**
     * The layout follows the view type, so row 0 inflates the carousel and every other row
     * inflates the column layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val holder: BaseHolder
        if (viewType == HomeViewType.HOME_BANNER.ordinal) {
            val view: View = LayoutInflater.from(mContext)
                .inflate(R.layout.item_special_banner, parent, false)
            holder = BaseHolder(view)
        } else {
            val view: View = LayoutInflater.from(mContext)
                .inflate(R.layout.item_special_column_data, parent, false)
            holder = BaseHolder(view)
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = if (position == 0) HomeViewType.HOME_BANNER else HomeViewType.USER_DATA
        return viewType.ordinal
    }

    /**
     * Runs on every bind of a column row, so a new layout manager and a new adapter replace the
     * old ones each time.
     */
    private fun setUserListView(holder: BaseHolder, members: MutableList<SpecialColumnBean.ListBean.MemberListBean>, type: String, tipMessage: String) {
        holder.itemView.findViewById<RecyclerView>(R.id.rv_user_list_data)
            .setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
        // An empty MemberListBean goes at the end of a copy as the trailing "free" entry, so a
        // second bind adds no second one. SpecialColumnDataAdapter draws its last index as that
        // entry, and the click handler below treats the last index the same way.
        val memberList = (members + SpecialColumnBean.ListBean.MemberListBean()).toMutableList()
        val adapter = SpecialColumnDataAdapter(mContext, R.layout.item_special_column_user, memberList,type)
        holder.itemView.findViewById<RecyclerView>(R.id.rv_user_list_data).setAdapter(adapter)
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Taps from a user who is not logged in are ignored.
                if (!UserUtil.isLogin(mContext)) {
                    return
                }
                // Any index but the last is a real member. For example, with 3 members memberList
                // has 4 entries, and only index 3 is the free entry.
                if (position != memberList.size - 1) {
                    //判断用户真实性以及是否选择配偶权益
                    if (!(UserUtil.isAuditSuccessUser(mContext) && UserUtil.isChoosingSpouseSuccess(mContext))) {
                        return
                    }
                    // Opens the member's detail page with their userId.
                    ARouter.getInstance().build("/module_home/userDetail")
                        .withString("userId", memberList[position].userId)
                        .navigation()
                } else {
                    setUserItemClick(type, tipMessage)
                }
            }
        })
    }

    /**
     * Handles the free entry. In a VIP column, a non-VIP user is sent to the open-VIP page and a
     * VIP user sees the home_vip_tip message; other types show the same question dialog as the
     * help icon.
     */
    private fun setUserItemClick(type: String, tipMessage: String) {
        if (type == SpecialColumnType.VIP.name) {
            if (!UserUtil.isVIP(mContext)) {
                ARouter.getInstance().build("/module_mine/openVip")
                    .navigation()
            } else {
                DialogUtil.showTipMessageDialog(mContext, mContext.resources.getString(R.string.home_vip_tip))
            }
        } else {
            DialogUtil.showQuestionInfoDialog(
                mContext,
                tipMessage,
                type == SpecialColumnType.CERT.name
            )
        }
    }
}
