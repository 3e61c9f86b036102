/*
 * Enumerates the navigation events of the advert posting flow: screens to open and selections
 * already made.
 */
package uz.torvilio.post.params.model

enum class AdvertPostNavigation {
    SelectBrandModel,
    BrandSelected,
    ModelSelected,
    SelectModification,
    ModificationSelected,
    SelectRegionCity,
    RegionSelected,
    CitySelected,
    SearchCityRegion,
    PriceSelected
}
