/*
 * Binds RegionRepository to a DefaultRegionRepository created with no constructor arguments.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition

import uz.avtoelon.region.data.DefaultRegionRepository
import uz.avtoelon.region.domain.RegionRepository

internal val RegionRepositoryDefinition: Definition<RegionRepository> = {
    DefaultRegionRepository()
}
