package com.nornelix.module_base

/**
 * Each constant names one record list; declaration order sets the ordinals.
 */
enum class IMRecordEnum {
    //发送的信件
    IM_SEND_LETTER_RECORD,
    //收到的信件
    IM_RECEIVER_LETTER_RECORD,
    //喜欢我的列表
    IM_LIKE_ME,
    //我喜欢的列表
    IM_I_LIKE,
    //看过我的列表
    IM_LOOK_AT_ME,
    //邀请我的列表
    IM_TO_INVITE_ME,
    //我的邀请记录
    IM_I_INVITE,
    IM_DOWNLOAD_ME_WE_CHAT,
    IM_I_DOWNLOAD_WE_CHAT
}
