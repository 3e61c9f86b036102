/*
 * Maps a category name and a post screen to the names of the parameters that screen shows, taken
 * from hardcoded lists. The category first picks one of three groups: passenger cars, four other
 * vehicle categories, or six spare-parts categories. Each group then switches on the screen. The
 * vehicle and spare groups switch on the category a second time for their parameters screen. Any
 * category or screen without a mapping gives an empty list rather than an error.
 */
package uz.avtoelon.postv3.data.parameters

import uz.avtoelon.postv3.hardcoded.PostHardcodedBaseScreenParameters
import uz.avtoelon.postv3.hardcoded.PostHardcodedPopularCategoriesScreenParameters
import uz.avtoelon.postv3.hardcoded.PostHardcodedScreenParameters
import uz.avtoelon.postv3.hardcoded.PostHardcodedSpareScreenParameters
import uz.avtoelon.postv3.hardcoded.PostScreen

class PostParametersFactory {

    /**
     * Names are matched exactly, so a category outside the eleven listed, or one written in a
     * different case, returns an empty list.
     */
    fun getParameters(screen: PostScreen, catName: String): List<String> {
        return when (catName) {
            "auto.car" -> getAutoCarCategoryParameters(screen)
            "auto.moto",
            "auto.spec",
            "auto.truck",
            "auto.bus" -> getPopularAutoCategoriesParameters(screen, catName)
            "spare.parts",
            "spare.wheel.disc",
            "spare.wheel.tire",
            "spare.consumables",
            "spare.accessory.main",
            "spare.carsforparts" -> getSpareAutoParameters(screen, catName)

            else -> emptyList()
        }
    }

    /**
     * Passenger cars have a list for every screen below, including single-field screens such as
     * fuel or color; any other screen, for example ParametersForSpare, gives an empty list.
     */
    private fun getAutoCarCategoryParameters(screen: PostScreen): List<String> {
        return when (screen) {
            PostScreen.CityOrRegion -> PostHardcodedBaseScreenParameters.regionScreenParameters
            PostScreen.Brand -> PostHardcodedScreenParameters.autoCarCategoryBrandScreenParameters
            PostScreen.Body -> PostHardcodedScreenParameters.autoCarCategoryBodyScreenParameters
            PostScreen.Parameters -> PostHardcodedScreenParameters.autoCarCategoryParametersScreenParameters
            // The selected-position variant of the parameters screen reads its own list, so it can
            // differ from the plain Parameters branch without affecting it.
            PostScreen.ParametersWithSelectedPosition -> PostHardcodedScreenParameters.autoCarCategoryParametersScreenParametersAbTest
            PostScreen.Options -> PostHardcodedScreenParameters.autoCarCategoryOptionsScreenParameters
            PostScreen.Price -> PostHardcodedScreenParameters.autoCarCategoryPriceScreenParameters
            // Both run screens read one shared list, so editing that list changes both screens.
            PostScreen.AutoCarRun, PostScreen.AutoRun -> PostHardcodedScreenParameters.autoCarCategoryAutoRunScreenParameters
            PostScreen.Description -> PostHardcodedBaseScreenParameters.descriptionScreenParameters
            PostScreen.YearList -> PostHardcodedBaseScreenParameters.yearScreenParameters
            PostScreen.Contacts -> PostHardcodedBaseScreenParameters.contactsScreenParameters
            PostScreen.AutoCarFuel -> PostHardcodedScreenParameters.autoCarCategoryFuelScreenParameters
            PostScreen.AutoCarColor -> PostHardcodedScreenParameters.autoCarCategoryColorScreenParameters
            PostScreen.AutoCarPaintCondition -> PostHardcodedScreenParameters.autoCarCategoryConditionScreenParameters
            // AutoCarBody reads the same list as Body above.
            PostScreen.AutoCarBody -> PostHardcodedScreenParameters.autoCarCategoryBodyScreenParameters
            PostScreen.AutoCarVolume -> PostHardcodedScreenParameters.autoCarCategoryVolumeScreenParameters
            PostScreen.AutoCarTransm -> PostHardcodedScreenParameters.autoCarCategoryTransmScreenParameters
            PostScreen.AutoCarDwheel -> PostHardcodedScreenParameters.autoCarCategoryDwheelScreenParameters
            else -> emptyList()
        }
    }

    /**
     * For moto, spec, truck and bus, only the region, parameters, description, price, contacts and
     * year screens have names. Only the Parameters screen depends on the category; region,
     * description, contacts and year use the same base lists as cars.
     */
    private fun getPopularAutoCategoriesParameters(screen: PostScreen, catName: String): List<String> {
        return when (screen) {
            PostScreen.CityOrRegion -> PostHardcodedBaseScreenParameters.regionScreenParameters
            PostScreen.Parameters -> getPopularAutoCategoriesParameterScreenParameters(catName)
            PostScreen.Description -> PostHardcodedBaseScreenParameters.descriptionScreenParameters
            PostScreen.Price -> PostHardcodedPopularCategoriesScreenParameters.popularCategoryPriceScreenParameters
            PostScreen.Contacts -> PostHardcodedBaseScreenParameters.contactsScreenParameters
            PostScreen.YearList -> PostHardcodedBaseScreenParameters.yearScreenParameters
            // Options is named explicitly but gives the same empty result as the else branch.
            PostScreen.Options -> emptyList()
            else -> emptyList()
        }
    }

    /**
     * For example, "auto.truck" selects the truck list; a name other than the four below gives an
     * empty list.
     */
    private fun getPopularAutoCategoriesParameterScreenParameters(catName: String): List<String> {
        return when (catName) {
            "auto.moto" -> PostHardcodedPopularCategoriesScreenParameters.motoCategoryParametersScreenParameters
            "auto.spec" -> PostHardcodedPopularCategoriesScreenParameters.specCategoryParametersScreenParameters
            "auto.truck" -> PostHardcodedPopularCategoriesScreenParameters.truckCategoryParametersScreenParameters
            "auto.bus" -> PostHardcodedPopularCategoriesScreenParameters.busCategoryParametersScreenParameters
            else -> emptyList()
        }
    }

    /**
     * Spare categories have names only for the region, ParametersForSpare and contacts screens, so
     * screens such as Parameters or Price return an empty list here.
     */
    private fun getSpareAutoParameters(screen: PostScreen, catName: String): List<String> {
        return when (screen) {
            PostScreen.CityOrRegion -> PostHardcodedBaseScreenParameters.regionScreenParameters
            PostScreen.ParametersForSpare -> getSpareAutoParameterScreenParameters(catName)
            PostScreen.Contacts -> PostHardcodedBaseScreenParameters.contactsScreenParameters
            else -> emptyList()
        }
    }

    /**
     * Each of the six spare categories has its own list; for example, "spare.wheel.tire" selects
     * the tire list.
     */
    private fun getSpareAutoParameterScreenParameters(catName: String): List<String> {
        return when (catName) {
            "spare.wheel.disc" -> PostHardcodedSpareScreenParameters.spareWheelDiscParameterScreenParameters
            "spare.wheel.tire" -> PostHardcodedSpareScreenParameters.spareWheelTireParameterScreenParameters
            "spare.consumables" -> PostHardcodedSpareScreenParameters.spareConsumablesParameterScreenParameters
            "spare.accessory.main" -> PostHardcodedSpareScreenParameters.spareAccessoryParameterScreenParameters
            "spare.carsforparts" -> PostHardcodedSpareScreenParameters.spareCarsForPartsParameterScreenParameters
            "spare.parts" -> PostHardcodedSpareScreenParameters.sparePartsParameterScreenParameters
            else -> emptyList()
        }
    }
}
