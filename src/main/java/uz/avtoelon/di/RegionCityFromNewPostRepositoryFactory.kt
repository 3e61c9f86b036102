/*
 * Creates the default region/city-from-new-post repository, wiring it to the current post-advert
 * repository and the region-city repository resolved from Koin.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition

import uz.avtoelon.post.data.DefaultRegionCityFromNewPostRepository
import uz.avtoelon.post.domain.RegionCityFromNewPostRepository

internal val RegionCityFromNewPostRepositoryFactory: Definition<RegionCityFromNewPostRepository> = {
    DefaultRegionCityFromNewPostRepository(
        postCurrentAdvertRepository = get(),
        regionCityRepository = get(),
    )
}
