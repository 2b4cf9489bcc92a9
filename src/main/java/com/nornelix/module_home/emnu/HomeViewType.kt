package com.nornelix.module_home.emnu

/**
 * Each constant names one kind of row the home list can show.
 */
enum class HomeViewType {
    //首页顶部轮播图
    HOME_BANNER,

    //暂无数据
    NO_DATA,

    //暂无更多
    NOT_MUCH,


    //首页顶部栏目
    HOME_TOP,

    //推荐完美名额
    VIP_SHOWN,

    //首页广告图
    HOME_ADVERTISEMENT,

    //抖音样式
    USER_DATA
}
