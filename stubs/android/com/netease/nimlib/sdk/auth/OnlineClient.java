// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves: another client of the same
// account that is online.
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
    String getCustomTag();

    int getClientType();

    long getLoginTime();

    String getClientIp();

    String getOs();
}
