// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves: a notification that the
// backend sends to one account; content is the JSON text it was sent with.
package com.netease.nimlib.sdk.msg.model

class CustomNotification(val content: String?)
