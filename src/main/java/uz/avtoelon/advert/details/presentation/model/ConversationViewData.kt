/*
 * Bundles an Advertisement with its AdvertAnalyticsData so both travel together as one value.
 */
package uz.avtoelon.advert.details.presentation.model

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.analytics.domain.model.AdvertAnalyticsData

data class ConversationViewData(
    val advertisement: Advertisement,
    val advertAnalyticsData: AdvertAnalyticsData
)
