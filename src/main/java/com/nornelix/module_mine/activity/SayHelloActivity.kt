package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/module_mine/sayHello")
class SayHelloActivity : PlainTitleActivity("打招呼")
