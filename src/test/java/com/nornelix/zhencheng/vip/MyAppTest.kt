package com.nornelix.zhencheng.vip

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.bean.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyAppTest {
    @Test
    fun atStartARouterFindsTheJsonServiceByItsType() {
        val service = ARouter.getInstance().navigation(SerializationService::class.java)
        val json = service.object2Json(User().apply { nickname = "小王" })
        assertEquals("小王", service.parseObject<User>(json, User::class.java).nickname)
    }
}
