/*
 * Maps each step of the posting flow to its string value. The values are screen identifiers, an
 * empty value for Empty, and parameter keys for the car attribute screens.
 */
package uz.avtoelon.postv3.hardcoded

enum class PostScreen(val value: String) {
    CityOrRegion("selectCityOrRegionScreen"),
    CityOrRegionAbTest("selectCityOrRegionScreenAbTest"),
    Category("selectCategoryScreen"),
    Brand("selectBrandScreen"),
    Model("selectModelScreen"),
    Position("selectPositionScreen"),
    YearList("selectYearListScreen"),
    YearInput("selectYearInputScreen"),
    Body("selectBodyScreen"),
    Parameters("selectParametersScreen"),
    ParametersForSpare("selectSpareParametersScreen"),
    ParametersWithSelectedPosition("selectParametersWithSelectedPositionScreen"),
    ParametersWithRequiredInput("selectParametersWithRequiredInputScreen"),
    Options("selectOptionsScreen"),
    Price("selectPriceScreen"),
    PriceWithHints("selectPriceWithHintsScreen"),
    AutoRun("selectAutoRunScreen"),
    Description("selectDescriptionScreen"),
    Photo("selectPhotoScreen"),
    Contacts("selectContactsScreen"),
    Empty(""),
    /**
     * These values are not derived from the constant names, e.g. AutoCarDwheel is "car.dwheel" and
     * AutoCarPaintCondition is "paint-condition".
     */
    AutoCarFuel("auto.fuel"),
    AutoCarColor("auto.color"),
    AutoCarPaintCondition("paint-condition"),
    AutoCarBody("auto.car.body"),
    AutoCarVolume("auto.car.volume"),
    AutoCarTransm("auto.car.transm"),
    AutoCarDwheel("car.dwheel"),
    AutoCarRun("auto.run");
}
