/*
 * Declares one analytics call that reports a view event with a test key value, two presence flags
 * and any extra analytics models.
 */
package uz.avtoelon.advert.details.presentation.component.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel

interface AdvertDetailsBlockPlacementAnalyticsFacade {
    fun sendViewAdOptionsCharEvent(
        specificationPositionTestKeyValue: String,
        hasAdvertOptions: Boolean,
        hasAdvertDescription: Boolean,
        vararg analyticsModel: AnalyticsModel?,
    )
}
