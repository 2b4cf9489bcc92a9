// Stand-in for the outside utility library com.hzy (selector), which no registry serves: a chosen media file.
package com.hzy.selector.bean

import java.io.File
import java.io.Serializable

class MediaSelectorFile : Serializable {
    var filePath: String? = null
    var fileName: String? = null

    fun hasData() = filePath?.let { File(it).isFile } ?: false

    companion object {
        @JvmStatic
        fun selectThisFile(file: File) = MediaSelectorFile().apply {
            filePath = file.absolutePath
            fileName = file.name
        }
    }
}
