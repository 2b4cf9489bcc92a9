// Stand-in for the number-auth one-click login SDK (com.mobile.auth.gatewayauth), which no registry serves: a callback.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
