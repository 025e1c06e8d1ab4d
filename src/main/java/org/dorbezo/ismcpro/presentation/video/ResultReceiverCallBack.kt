/*
 * Receives an outcome: optional data on success, nothing on error.
 */
package org.dorbezo.ismcpro.presentation.video

interface ResultReceiverCallBack<T> {
    fun onSuccess(data: T?)
    fun onError()
}
