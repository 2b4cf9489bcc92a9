// Stand-in for the outside utility library com.hzy (utils), which no registry serves: the toast extension.
package com.hzy.utils

import android.content.Context

fun String.toast(context: Context) = toast(this, context)
