/*
 * Contract for sending a named duplicated-advert analytics event from a coroutine.
 */
package uz.torvilio.post.duplicate.analytics

interface DuplicatedAdvertAnalyticsHandler {
    suspend fun sendEvent(eventName: String)
}
