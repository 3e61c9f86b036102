/*
 * Wraps one AdvertAnalyticsData in a DefaultAdvertAnalyticsModel. The model also gets the
 * view-count repository, the event parameter factory and the category hierarchy repository this
 * factory holds, so callers supply only the data.
 */
package uz.avtoelon.analytics.data

import kz.albevo.analytics.core.domain.model.AdvertAnalyticsModel
import uz.avtoelon.advert.details.domain.NbViewsRepository
import uz.avtoelon.analytics.data.model.DefaultAdvertAnalyticsModel
import uz.avtoelon.analytics.domain.AvtoelonAdvertEventParameterFactory
import uz.avtoelon.analytics.domain.model.AdvertAnalyticsData

class DefaultAdvertAnalyticsModelFactory(
    private val advertViewsRepository: NbViewsRepository,
    private val factory: AvtoelonAdvertEventParameterFactory,
    private val categoryHierarchyRepository: CategoryHierarchyRepository
) {

    /**
     * Creates a new model on each call; this class caches nothing.
     */
    fun createAnalyticsModel(advertAnalyticsModelData: AdvertAnalyticsData): AdvertAnalyticsModel {
        return DefaultAdvertAnalyticsModel(
            advertViewsRepository,
            advertAnalyticsModelData,
            factory,
            categoryHierarchyRepository
        )
    }

}
