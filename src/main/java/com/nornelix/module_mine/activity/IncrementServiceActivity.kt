/*
 * A route page that shows only a 增值服务 title and a back button.
 */
package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/module_mine/incrementService")
class IncrementServiceActivity : PlainTitleActivity("增值服务")
