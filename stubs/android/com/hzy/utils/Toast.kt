// Stand-in for the outside utility library com.hzy (utils), which no registry serves: a plain toast.
package com.hzy.utils

import android.content.Context
import android.widget.Toast

fun toast(msg: String, context: Context, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, msg, duration).show()
}
