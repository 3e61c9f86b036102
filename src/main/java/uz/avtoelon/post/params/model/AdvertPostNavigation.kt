/*
 * Navigation targets and selection events of the advert posting flow.
 */
package uz.avtoelon.post.params.model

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
    PriceSelected,
}
