/*
 * Supplies RegionAnalyticsDataFactory to Koin as a DefaultRegionAnalyticsDataFactory that combines
 * two repositories resolved by type from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.region.DefaultRegionAnalyticsDataFactory
import uz.avtoelon.analytics.region.RegionAnalyticsDataFactory
import uz.avtoelon.post.domain.RegionCityRepository
import uz.avtoelon.region.domain.RegionRepository

/**
 * Definition for [RegionAnalyticsDataFactory]
 *
 * @see [DefaultRegionAnalyticsDataFactory]
 */
object RegionAnalyticsDataFactoryDefinition : (Scope, ParametersHolder) -> RegionAnalyticsDataFactory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegionAnalyticsDataFactory {
        // Both repositories are resolved before construction, so a missing definition for either
        // one makes the whole resolution fail.
        val regionCityRepository: RegionCityRepository = scope.get()
        val regionRepository: RegionRepository = scope.get()

        // The RegionRepository goes to the constructor parameter named regionRepostory.
        return DefaultRegionAnalyticsDataFactory(
            regionCityRepository = regionCityRepository,
            regionRepostory = regionRepository
        )
    }
}
