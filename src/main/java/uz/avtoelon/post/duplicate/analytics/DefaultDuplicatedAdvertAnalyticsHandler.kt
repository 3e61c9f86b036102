/*
 * Sends a named analytics event through the cross-platform handler and tags it with the current
 * user's id when there is one. The user is looked up with isCached = false on every call. For a
 * user whose localId is 42, the event carries the parameter ("user_x_auth_id", "42"). With no
 * user, the event is sent without parameters.
 */
package uz.avtoelon.post.duplicate.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.domain.UserRepository
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler

/**
 * Parameter key under which the user's localId, as a string, is attached to each event.
 */
private const val USER_X_AUTH_ID = "user_x_auth_id"

internal class DefaultDuplicatedAdvertAnalyticsHandler(
    private val userRepository: UserRepository,
    private val analyticsHandler: CrossPlatformAnalyticsHandler
) : DuplicatedAdvertAnalyticsHandler {

    override suspend fun sendEvent(eventName: String) {
        val user = userRepository.getCurrentUser(isCached = false)
        if (user != null) {
            analyticsHandler.sendEvent(
                eventName = eventName,
                getAuthIdEventParameter(user.localId.toString())
            )
        } else {
            analyticsHandler.sendEvent(eventName = eventName)
        }
    }

    private fun getAuthIdEventParameter(userAuthId: String): EventParameter {
        return EventParameter(USER_X_AUTH_ID, userAuthId)
    }
}
