package com.nornelix.module_base.bean

import com.contrarywind.interfaces.IPickerViewData

/**
 * 省市区
 */
class ProvinceBean : IPickerViewData {
    var id: String? = null
    var name: String? = null
    var cityList: List<CityBean>? = null

    override fun getPickerViewText() = name ?: ""

    class CityBean : IPickerViewData {
        var id: String? = null
        var name: String? = null
        var areaList: List<AreaBean>? = null

        override fun getPickerViewText() = name ?: ""
    }

    class AreaBean : IPickerViewData {
        var id: String? = null
        var name: String? = null

        override fun getPickerViewText() = name ?: ""
    }
}
