/*
 * Lists advert search navigation events: steps to pick a brand, model, modification, region or
 * city, and the matching selection results.
 */
package uz.avtoelon.search.presentation.model

enum class AdvertSearchNavigation {
    SelectBrandModel,
    SelectMark,
    SelectModification,
    BrandSelected,
    ModelSelected,
    ModificationSelected,
    RegionSelected,
    SelectRegionCity,
    CitySelected,
    SearchCityRegion,
    RegionAllSelected,
    CityAllSelected
}
