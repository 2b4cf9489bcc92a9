// Stand-in for the OPPO game SDK (com.nearme.game.sdk), which no registry serves. The result of a pay request.
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback {
    void onSuccess(String result);

    void onFailure(String result, int code);

    void onCallCarrierPay(PayInfo payInfo, boolean consumed);
}
