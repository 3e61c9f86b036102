package uz.avtoelon.analytics

import kz.albevo.sdk.api.models.User
import uz.avtoelon.analytics.data.UserProperty

/**
 * Delegate for user property
 */
interface UserPropertyAnalyticsDelegate {

    /**
     * Synchronization user auth property by interval
     *
     * @param user - current user
     * @param userProperties - data of user property
     */
    fun syncUserPropertyByTime(user: User?, userProperties: UserProperty)

    /**
     * Synchronization user auth property by events
     *
     * @param user - current user
     * @param userProperties - data of user property
     */
    fun syncUserPropertyAuth(user: User?, userProperties: UserProperty)

}
