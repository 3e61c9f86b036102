/*
 * Declares the analytics calls for a credit block and its calculator web view. The view and click
 * events take analytics models, while the load, error, back and reload events take a string map of
 * advert parameters.
 */
package uz.avtoelon.advert.details.presentation.component.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel

interface AutoCarCreditAnalyticsFacade {
    fun sendViewCreditBlockEvent(vararg analyticsModel: AnalyticsModel?)
    fun sendClickCalculateCreditButtonEvent(vararg analyticsModel: AnalyticsModel?)
    fun sendWebViewLoadedEvent(loadTime: Long, advertParams: Map<String, String>)
    fun sendWebViewErrorEvent(advertParams: Map<String, String>)
    fun sendOnBackPressedEvent(advertParams: Map<String, String>)
    fun sendReloadPressedEvent(advertParams: Map<String, String>)
}
