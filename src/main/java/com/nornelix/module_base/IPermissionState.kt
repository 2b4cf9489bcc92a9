/*
 * Two-outcome callback: onSuccess with no data, or onError carrying an integer code.
 */
package com.nornelix.module_base

interface IPermissionState {

    fun onSuccess()

    fun onError(code:Int)
}
