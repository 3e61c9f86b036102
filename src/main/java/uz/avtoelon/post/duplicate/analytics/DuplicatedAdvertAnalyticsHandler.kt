package uz.avtoelon.post.duplicate.analytics

/**
 * Suspends because implementations may look up the current user first.
 */
internal interface DuplicatedAdvertAnalyticsHandler {

    suspend fun sendEvent(eventName: String)
}
