/*
 * Contract for reporting cabinet error views, error retries and counter-based screen views to
 * analytics.
 */
package uz.avtoelon.useradverts.analytics

import kz.albevo.sdk.api.models.Counter

interface UserAdvertsAnalyticsFacade {

    fun sendCabViewErrorEvent(error: String)

    fun sendCabRetryClickEvent(error: String)

    fun sendOnShowScreenEvent(counter: Counter)
}
