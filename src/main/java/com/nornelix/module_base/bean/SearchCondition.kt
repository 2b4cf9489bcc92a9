/*
 * Every filter starts at -1, including city and hometown as the string "-1", so an untouched
 * condition leaves every filter unset. A field can also be set to null, which is distinct from -1.
 */
package com.nornelix.module_base.bean

/**
 * 搜索条件，-1 为不限
 */
class SearchCondition {
    var ageLess: Int? = -1
    var ageGreater: Int? = -1
    var heightLess: Int? = -1
    var heightGreater: Int? = -1
    var incomeLess: Int? = -1
    var incomeGreater: Int? = -1
    var educationLess: Int? = -1
    var educationGreater: Int? = -1
    var exDateOfMarri: Int? = -1
    var maritalStatus: Int? = -1
    var constellation: Int? = -1
    var city: String? = "-1"
    var hometown: String? = "-1"
    var buyCarStatus: Int? = -1
    var buyHouseStatus: Int? = -1
    var educationStatus: Int? = -1
    var occuStatus: Int? = -1
    var weChatStatus: Int? = -1
}
