// Stand-in for the Banner library 1.x (com.youth.banner), which no registry serves: a banner click.
package com.youth.banner.listener

fun interface OnBannerListener {
    fun OnBannerClick(position: Int)
}
