/*
 * Reports a bulk result as a string-to-string map, or a failure.
 */
package io.github.bratara.centrifuge

internal interface BulkTokenCallback {
    fun onDone(channelTokens: Map<String, String>)
    fun onFail(e: Throwable)
}
