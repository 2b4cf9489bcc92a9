/*
 * Data holder for a list of columns. Each column has an icon url, a type, a tip text and its
 * member list, and each member carries just a userId, nickname and avatar url. Every field is a
 * plain getter and setter pair, so a missing JSON key leaves that field null, and a missing list
 * stays null rather than empty.
 */
package com.nornelix.module_home.bean;

import java.util.List;

/**
 * 专栏：每栏的图标、类型（SpecialColumnType 的名字）、说明和成员
 */
public class SpecialColumnBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One column. The nested classes are static, so they can be built without an outer instance,
     * as JSON parsers need.
     */
    public static class ListBean {
        private String url;
        private String type;
        private String tip;
        private List<MemberListBean> memberList;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListBean> memberList) {
            this.memberList = memberList;
        }

        /**
         * A member is a small summary, not a full User.
         */
        public static class MemberListBean {
            private String userId;
            private String nickname;
            private String avatarUrl;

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
        }
    }
}
