/*
 * Wraps one AdvertAnalyticsData in a new DefaultAdvertAnalyticsModel on each call. Every model
 * receives the same views repository, event parameter factory and category hierarchy repository,
 * so all models built here share that repository's hierarchy cache and need no setup of their own.
 */
package uz.torvilio.analytics.data

import kz.albevo.analytics.core.domain.model.AdvertAnalyticsModel
import uz.torvilio.advert.details.domain.NbViewsRepository
import uz.torvilio.analytics.data.model.DefaultAdvertAnalyticsModel
import uz.torvilio.analytics.domain.TorvilioAdvertEventParameterFactory
import uz.torvilio.analytics.domain.model.AdvertAnalyticsData

class DefaultAdvertAnalyticsModelFactory(
    private val advertViewsRepository: NbViewsRepository,
    private val factory: TorvilioAdvertEventParameterFactory,
    private val categoryHierarchyRepository: CategoryHierarchyRepository
) {

    fun createAnalyticsModel(
        advertAnalyticsModelData: AdvertAnalyticsData
    ): AdvertAnalyticsModel {
        return DefaultAdvertAnalyticsModel(
            advertViewsRepository = advertViewsRepository,
            advertAnalyticsModelData = advertAnalyticsModelData,
            factory = factory,
            categoryHierarchyRepository = categoryHierarchyRepository
        )
    }
}
