package com.nornelix.module_base.bean

/**
 * 权限说明
 */
class PermissionTipBean(val tipMessage: String, val tipIconResource: Int, val tipTitle: String)
