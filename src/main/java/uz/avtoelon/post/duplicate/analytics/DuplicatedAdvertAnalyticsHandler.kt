/*
 * Contract for sending a duplicated-advert analytics event by name.
 */
package uz.avtoelon.post.duplicate.analytics

interface DuplicatedAdvertAnalyticsHandler {

    suspend fun sendEvent(eventName: String)
}
