// Stand-in for the outside utility library com.hzy (selector), which no registry serves: the picker's codes.
package com.hzy.selector.resolver

object Const {
    const val CODE_REQUEST_MEDIA = 0x1001
    const val CODE_RESULT_MEDIA = 0x1002
}
