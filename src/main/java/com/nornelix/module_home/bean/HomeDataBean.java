/*
 * Holds the parsed home-data response that HomeFragment hands to its adapter: the vip users and
 * the advertisements, each advertisement carrying only a photo string. Fields stay null when the
 * JSON lacks them.
 */
package com.nornelix.module_home.bean;

import com.nornelix.module_base.bean.User;

import java.util.List;

/**
 * 首页数据：置顶的会员和广告
 */
public class HomeDataBean {
    private List<User> vip;
    private List<AdvertisementBean> advertisement;

    public List<User> getVip() {
        return vip;
    }

    public void setVip(List<User> vip) {
        this.vip = vip;
    }

    public List<AdvertisementBean> getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(List<AdvertisementBean> advertisement) {
        this.advertisement = advertisement;
    }

    public static class AdvertisementBean {
        private String photo;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
