/*
 * A route page that shows only a 信件详情 title and a back button.
 */
package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/module_mine/letterDetail")
class LetterDetailActivity : PlainTitleActivity("信件详情")
