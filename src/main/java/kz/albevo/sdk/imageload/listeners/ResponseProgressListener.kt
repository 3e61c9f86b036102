/*
 * Receives the bytes read and the content length of a response, identified by its url.
 */
package kz.albevo.sdk.imageload.listeners

interface ResponseProgressListener {
    fun update(url: String, bytesRead: Long, contentLength: Long)
}
