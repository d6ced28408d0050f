/*
 * Receives a failure's exception together with a no-argument retry function.
 */
package com.bitmovin.analytics.retryBackend

fun interface OnFailureCallback {
    fun onFailure(exception: Exception, retry: () -> Unit)
}
