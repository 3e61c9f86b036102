/*
 * Gives each screen a fixed string value. PostHardcodedScreens uses Brand through Contacts, while
 * CityOrRegion, Category and Empty appear in none of its lists.
 */
package uz.torvilio.postv3.hardcoded

enum class PostScreen(val value: String) {
    CityOrRegion("selectCityOrRegionScreen"),
    Category("selectCategoryScreen"),
    Brand("selectBrandScreen"),
    Model("selectModelScreen"),
    Position("selectPositionScreen"),
    Year("selectYearScreen"),
    Body("selectBodyScreen"),
    Parameters("selectParametersScreen"),
    Options("selectOptionsScreen"),
    Price("selectPriceScreen"),
    AutoRun("selectAutoRunScreen"),
    Description("selectDescriptionScreen"),
    Photo("selectPhotoScreen"),
    Contacts("selectContactsScreen"),
    Empty("")
}
