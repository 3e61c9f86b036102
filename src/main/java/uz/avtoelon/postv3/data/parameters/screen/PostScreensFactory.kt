/*
 * Chooses the ordered list of post-editing screens for a category name, taking the lists from
 * PostHardcodedScreens. Spare-part categories get one shared screen set built around a
 * category-specific toolbar title. Car and other popular auto categories get a list that switches
 * on the regional thin-client A/B test. Any other name gets an empty list. The A/B flag is read
 * from the repository on every call for an auto category, so no result is kept here.
 */
package uz.avtoelon.postv3.data.parameters.screen

import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.repository.ThinClientAbTestKeyRepository
import uz.avtoelon.postv3.hardcoded.PostHardcodedScreens

internal class PostScreensFactory(
    private val screens: PostHardcodedScreens,
    private val thinClientAbTestKeyRepository: ThinClientAbTestKeyRepository
) {

    /**
     * Matching is on exact strings. For example, "auto.bus", "auto.moto", "auto.truck" and
     * "auto.spec" all share one list, while "auto.car" has its own, and a name such as "auto"
     * falls to the empty list.
     */
    fun getScreens(catName: String): List<PostScreenData> {
        return when (catName) {
            "spare.parts",
            "spare.wheel.disc",
            "spare.wheel.tire",
            "spare.consumables",
            "spare.accessory.main",
            "spare.carsforparts" -> getAutoSparePartsScreens(catName)

            "auto.moto" -> getPopularAutoCategoriesScreens()
            "auto.car" -> getAutoCarScreens()
            "auto.bus" -> getPopularAutoCategoriesScreens()
            "auto.truck" -> getPopularAutoCategoriesScreens()
            "auto.spec" -> getPopularAutoCategoriesScreens()
            else -> emptyList()
        }
    }

    private fun getAutoCarScreens(): List<PostScreenData> {
        if (isPostRegionThinClientAbTestEnabled()) {
            return screens.autoCarCityOrRegionThinClientAbTest
        }
        return screens.autoCarTwoStageScreens
    }

    private fun getPopularAutoCategoriesScreens(): List<PostScreenData> {
        if (isPostRegionThinClientAbTestEnabled()) {
            return screens.popularAutoScreensCityOrRegionThinClientAbTest
        }
        return screens.popularAutoScreens
    }

    /**
     * Spare categories differ only in the title string resource passed to autoSparePartsScreens. A
     * name with no title yields an empty list rather than screens without a title.
     */
    private fun getAutoSparePartsScreens(catName: String): List<PostScreenData> {
        val title = getParameterScreenTitle(catName)

        return if (title != null) {
            screens.autoSparePartsScreens(title)
        } else {
            emptyList()
        }
    }

    private fun getParameterScreenTitle(catName: String) = when (catName) {
        "spare.wheel.disc" -> R.string.fragment_post_parameters_spare_disc_toolbar_title
        "spare.wheel.tire" -> R.string.fragment_post_parameters_spare_tire_toolbar_title
        "spare.consumables" -> R.string.fragment_post_parameters_spare_consumables_toolbar_title
        "spare.accessory.main" -> R.string.fragment_post_parameters_spare_accessory_toolbar_title
        "spare.carsforparts" -> R.string.fragment_post_parameters_spare_car_for_parts_title
        "spare.parts" -> R.string.fragment_post_parameters_spare_parts_toolbar_title
        else -> null
    }

    private fun isPostRegionThinClientAbTestEnabled(): Boolean {
        return thinClientAbTestKeyRepository.isRegionsThinClientAbTestEnabled()
    }
}
