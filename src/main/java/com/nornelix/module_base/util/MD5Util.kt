package com.nornelix.module_base.util

import java.security.MessageDigest

object MD5Util {
    /**
     * 32 位小写的 MD5
     */
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
