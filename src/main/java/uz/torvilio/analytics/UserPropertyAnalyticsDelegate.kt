/*
 * Contract for syncing analytics user properties for a user who may be null, either on a schedule
 * or immediately.
 */
package uz.torvilio.analytics

import kz.albevo.sdk.api.models.User
import uz.torvilio.analytics.data.UserProperty

interface UserPropertyAnalyticsDelegate {
    fun syncUserPropertyByTime(user: User?, userProperties: UserProperty)
    fun syncUserPropertyAuth(user: User?, userProperties: UserProperty)
}
