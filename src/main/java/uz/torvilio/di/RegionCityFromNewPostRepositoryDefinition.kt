/*
 * Supplies DefaultRegionCityFromNewPostRepository as the RegionCityFromNewPostRepository, built
 * from the current-advert and region/city repositories. The module registers it as a factory, so
 * each lookup builds a new one.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.post.data.DefaultRegionCityFromNewPostRepository
import uz.torvilio.post.domain.RegionCityFromNewPostRepository
import uz.torvilio.post.domain.RegionCityRepository
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository

internal val RegionCityFromNewPostRepositoryDefinition: Scope.(ParametersHolder) -> RegionCityFromNewPostRepository = {
    DefaultRegionCityFromNewPostRepository(get<PostCurrentAdvertRepository>(), get<RegionCityRepository>())
}
