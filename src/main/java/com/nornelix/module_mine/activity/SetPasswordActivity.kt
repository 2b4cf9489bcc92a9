package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/module_mine/setPassword")
class SetPasswordActivity : PlainTitleActivity("设置密码")
