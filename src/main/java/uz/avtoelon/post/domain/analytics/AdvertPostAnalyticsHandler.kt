/*
 * Contract for reporting advert-posting analytics: step views, validation errors, back navigation,
 * step opening and next-button clicks, with clear to reset any kept step history.
 */
package uz.avtoelon.post.domain.analytics

import uz.avtoelon.post.AdvertPostStep

interface AdvertPostAnalyticsHandler {
    fun sendAnalytics(
        advertPostStep: AdvertPostStep,
        isEditMode: Boolean,
    )

    fun sendErrorStateAnalytics(
        selectedValues: Map<String, Any?>,
        errorsMap: Map<String, String>,
        isEditMode: Boolean,
    )

    fun onNavigateBack(isEditMode: Boolean)

    fun clear()

    fun sendPostStepOpened(eventName: String)

    fun sendPostStepNextClicked(source: String)
}
