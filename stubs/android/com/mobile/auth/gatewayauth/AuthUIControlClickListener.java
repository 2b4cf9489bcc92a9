// Stand-in for the number-auth one-click login SDK (com.mobile.auth.gatewayauth), which no registry serves: a callback.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, JSONObject object);
}
