package com.nornelix.module_mine.fragment

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.hzy.selector.util.GlideUtil
import com.nornelix.module_base.fragment.BaseFragment
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_mine.R

/**
 * 我的：自己的头像、昵称和会员号，以及资料、动态、认证和设置的入口
 */
class MineFragment : BaseFragment() {
    override fun initLayout() = R.layout.fragment_mine

    override fun initView() {
        mapOf(
            R.id.tv_edit_info to "/module_mine/editInfomation",
            R.id.tv_my_dynamic to "/module_search/my_dynamic_list",
            R.id.tv_identity_auth to "/app/identityAuth",
            R.id.tv_setting to "/module_mine/setting"
        ).forEach { (id, path) ->
            requireView().findViewById<TextView>(id).setOnClickListener {
                if (UserUtil.isLogin(requireContext())) ARouter.getInstance().build(path).navigation()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val user = UserUtil.getCurrentUser(requireContext())
        requireView().findViewById<TextView>(R.id.tv_nickname).text = user?.nickname ?: getString(R.string.not_logged_in)
        requireView().findViewById<TextView>(R.id.tv_member_id).text = user?.memID?.let { "会员号 $it" } ?: ""
        user?.avatarUrl?.let { GlideUtil.loadImage(requireContext(), it, requireView().findViewById<ImageView>(R.id.iv_avatar)) }
    }
}
