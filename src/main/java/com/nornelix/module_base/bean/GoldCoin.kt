/*
 * A Product that additionally carries a nullable gold coin count.
 */
package com.nornelix.module_base.bean

/**
 * 金币商品：得到的金币数
 */
class GoldCoin : Product() {
    var goldCoin: Int? = null
}
