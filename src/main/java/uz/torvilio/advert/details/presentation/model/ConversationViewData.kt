/*
 * Groups an Advertisement with AdvertAnalyticsData into one immutable value with generated equals,
 * hashCode and copy.
 */
package uz.torvilio.advert.details.presentation.model

import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.analytics.domain.model.AdvertAnalyticsData

data class ConversationViewData(
    val advertisement: Advertisement,
    val advertAnalyticsData: AdvertAnalyticsData
)
