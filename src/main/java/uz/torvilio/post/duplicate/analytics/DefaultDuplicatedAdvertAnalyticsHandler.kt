/*
 * Sends duplicated-advert analytics events through the cross-platform handler, adding the current
 * user's local id as a user_x_auth_id parameter when one is available. The id is converted to a
 * string before being wrapped in the event parameter.
 */
package uz.torvilio.post.duplicate.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.domain.UserRepository
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler

class DefaultDuplicatedAdvertAnalyticsHandler(
    private val userRepository: UserRepository,
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
) : DuplicatedAdvertAnalyticsHandler {

    override suspend fun sendEvent(eventName: String) {
        // A null user and a null local id both lead to the else branch, which sends the event name
        // without parameters.
        val userAuthId = userRepository.getCurrentUser(true)?.localId

        if (userAuthId != null) {
            analyticsHandler.sendEvent(eventName, getAuthIdEventParameter(userAuthId.toString()))
        } else {
            analyticsHandler.sendEvent(eventName)
        }
    }

    private fun getAuthIdEventParameter(userAuthId: String): EventParameter {
        return EventParameter(USER_X_AUTH_ID, userAuthId)
    }
}

private const val USER_X_AUTH_ID = "user_x_auth_id"
