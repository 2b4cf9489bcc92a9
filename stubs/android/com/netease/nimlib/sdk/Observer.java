// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves: an observer of IM events.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
