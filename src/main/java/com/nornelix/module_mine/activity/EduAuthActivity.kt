package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 学历认证
 */
@Route(path = "/module_mine/eduAuth")
class EduAuthActivity : CertAuthActivity("education", "学历认证", listOf("education" to "请输入学历，如本科", "educationGraduateSchool" to "请输入毕业院校"))
