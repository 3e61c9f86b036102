/*
 * Search navigation events: screens to open and selections made for make, model, modification,
 * region and city.
 */
package uz.torvilio.search.presentation.model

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
