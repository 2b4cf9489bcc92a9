package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/module_mine/myAccount")
class MyAccountActivity : PlainTitleActivity("我的账户")
