// Stand-in for the number-auth one-click login SDK (com.mobile.auth.gatewayauth), which no registry serves: a callback.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String result);
}
