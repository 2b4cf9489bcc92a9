/*
 * A three-level tree of province, city and area for a picker. Each level is a mutable bean with an
 * id and a name, and the first two levels also hold the list of the next level. Each level
 * implements IPickerViewData, so the picker shows getPickerViewText, which returns the name or an
 * empty string when the name is null.
 */
package com.nornelix.module_base.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省市区（Java：调用方既用属性也用 setCityList）
 */
public class ProvinceBean implements IPickerViewData {
    private String id;
    private String name;
    /**
     * Null until it is set, and getCityList returns it as is, so callers must handle a null list.
     */
    private List<CityBean> cityList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String getPickerViewText() {
        return name == null ? "" : name;
    }

    /**
     * The second level of the tree. Its areaList starts null, just like cityList does above.
     */
    public static class CityBean implements IPickerViewData {
        private String id;
        private String name;
        private List<AreaBean> areaList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AreaBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaBean> areaList) {
            this.areaList = areaList;
        }

        @Override
        public String getPickerViewText() {
            return name == null ? "" : name;
        }
    }

    /**
     * The leaf level of the tree, which holds no list of its own.
     */
    public static class AreaBean implements IPickerViewData {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getPickerViewText() {
            return name == null ? "" : name;
        }
    }
}
