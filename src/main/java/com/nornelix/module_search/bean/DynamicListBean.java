/*
 * Holds one page of the post feed as parsed from JSON: the posts, the members shown above them,
 * and how many posts are hidden. A ListBean is also sent whole to the details screen and parsed
 * back there, so its fields travel as JSON. CertBean entries feed DynamicVipAdapter.
 */
package com.nornelix.module_search.bean;

import com.nornelix.module_base.bean.User;
import com.nornelix.module_base.bean.VideoBean;

import java.util.List;

/**
 * 动态列表：一页动态、列表头的会员和隐藏的动态数
 */
public class DynamicListBean {
    /**
     * The posts of this page, in the order the JSON lists them.
     */
    private List<ListBean> list;
    /**
     * Members for the list header, each bound to a row by DynamicVipAdapter.
     */
    private List<CertBean> cert;
    /**
     * The count handed to the details screen, which shows its banner only when the count is above
     * 0.
     */
    private int hiddenCount;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<CertBean> getCert() {
        return cert;
    }

    public void setCert(List<CertBean> cert) {
        this.cert = cert;
    }

    public int getHiddenCount() {
        return hiddenCount;
    }

    public void setHiddenCount(int hiddenCount) {
        this.hiddenCount = hiddenCount;
    }

    /**
     * 一条动态；itemType 1 为列表头（待认证的会员）
     */
    public static class ListBean {
        private int itemType;
        /**
         * Identifies the post when loading replies, sending a reply and deleting; deletion
         * requires it to be non-null.
         */
        private String dynamicId;
        /**
         * The author; the details screen opens this user's profile from its first row.
         */
        private User user;
        private String content;
        /**
         * The post's photos; null when the JSON has none.
         */
        private List<String> photos;
        private VideoBean video;
        /**
         * Creation time as a long, as in the reply rows.
         */
        private long gmtCreate;
        private int lookNum;
        /**
         * The details screen overwrites this with the number of replies it loaded; for example, 3
         * loaded replies set it to 3.
         */
        private int replyNum;
        private int likeNum;
        private int likeStatus;
        private int starStatus;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public int getLookNum() {
            return lookNum;
        }

        public void setLookNum(int lookNum) {
            this.lookNum = lookNum;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(int likeStatus) {
            this.likeStatus = likeStatus;
        }

        public int getStarStatus() {
            return starStatus;
        }

        public void setStarStatus(int starStatus) {
            this.starStatus = starStatus;
        }
    }

    /**
     * 列表头中的会员
     */
    public static class CertBean {
        /**
         * These fields are filled from JSON like the rest of the bean.
         */
        private String userId;
        private String nickname;
        private String avatarUrl;
        /**
         * Boxed, so a missing gender stays null instead of becoming 0.
         */
        private Integer gender;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public Integer getGender() {
            return gender;
        }

        public void setGender(Integer gender) {
            this.gender = gender;
        }
    }
}
