/*
 * A dictionary list of label and value pairs, all of them nullable strings.
 */
package com.nornelix.module_base.bean

/**
 * 字典：期望结婚时间
 */
class DictDate {
    var dataList: List<Item>? = null

    class Item {
        var dictLabel: String? = null
        var dictVal: String? = null
    }
}
