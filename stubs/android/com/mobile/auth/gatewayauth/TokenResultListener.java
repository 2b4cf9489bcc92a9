// Stand-in for the number-auth one-click login SDK (com.mobile.auth.gatewayauth), which no registry serves: a callback.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
