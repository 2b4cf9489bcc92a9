/*
 * Holds a nullable list of image-and-link items and a nullable interval, both unset by default.
 */
package com.nornelix.module_base.bean

/**
 * 轮播图，intervalTime 单位秒
 */
class BannerBean {
    var bannerList: List<Item>? = null
    var intervalTime: Int? = null

    class Item {
        var photo: String? = null
        var url: String? = null
    }
}
