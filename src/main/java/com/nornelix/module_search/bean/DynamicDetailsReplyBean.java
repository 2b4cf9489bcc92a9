/*
 * Holds one row of a post's detail list or one entry of the message list, filled by fastjson from
 * a JSON array through its setters.
 */
package com.nornelix.module_search.bean;

import com.nornelix.module_base.bean.User;

/**
 * 动态详情的一行：itemType 0 为动态本身，其余为评论
 */
public class DynamicDetailsReplyBean {
    /**
     * Left at 0 in the blank first row that the details screen inserts for the post itself.
     */
    private int itemType;
    /**
     * The reply's author; its userId opens a profile and its nickname names the sender in the
     * message list.
     */
    private User fromUser;
    private User toUser;
    private String content;
    /**
     * Creation time, passed to TimeUtil.calculateTime for display.
     */
    private long gmtCreate;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public User getFromUser() {
        return fromUser;
    }

    public void setFromUser(User fromUser) {
        this.fromUser = fromUser;
    }

    public User getToUser() {
        return toUser;
    }

    public void setToUser(User toUser) {
        this.toUser = toUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
