/*
 * On click, requests ARouter navigation to /app/identityAuth with an int extra "flag" set to 3,
 * then dismisses the held PromptDialog.
 */
package com.nornelix.module_search.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

internal class IdentityAuthedNavigateListener(private val dialog: PromptDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        ARouter.getInstance().build("/app/identityAuth")
            .withInt("flag", 3).navigation()
        dialog.dismiss()
    }
}
