/*
 * Maps a post screen and category name to the parameter names that screen should show, taken from
 * hardcoded per-screen lists. Only the "auto.car" category is mapped. Every other category, and
 * any screen outside the ten listed, gets an empty list. PostParameterLocalDbDataSource uses these
 * names to look up parameter records in the database.
 */
package uz.torvilio.postv3.data.parameters

import uz.torvilio.postv3.hardcoded.PostScreen
import uz.torvilio.postv3.hardcoded.getAutoCarCategoryAutoRunScreenParameters
import uz.torvilio.postv3.hardcoded.getAutoCarCategoryBodyScreenParameters
import uz.torvilio.postv3.hardcoded.getAutoCarCategoryBrandScreenParameters
import uz.torvilio.postv3.hardcoded.getAutoCarCategoryContactsScreenParameters
import uz.torvilio.postv3.hardcoded.getAutoCarCategoryDescriptionScreenParameters
import uz.torvilio.postv3.hardcoded.getAutoCarCategoryOptionsScreenParameters
import uz.torvilio.postv3.hardcoded.getAutoCarCategoryParametersScreenParameters
import uz.torvilio.postv3.hardcoded.getAutoCarCategoryPriceScreenParameters
import uz.torvilio.postv3.hardcoded.getAutoCarCategoryYearScreenParameters
import uz.torvilio.postv3.hardcoded.getRegionScreenParameters

internal class PostParametersFactory {

    fun getParameters(screen: PostScreen, catName: String): List<String> {
        // The category match is exact and case-sensitive, so "Auto.car" falls through to the empty
        // list.
        return when (catName) {
            "auto.car" -> getAutoCarCategoryParameters(screen)
            else -> emptyList()
        }
    }

    private fun getAutoCarCategoryParameters(screen: PostScreen): List<String> {
        return when (screen) {
            // CityOrRegion draws on getRegionScreenParameters, whose name has no AutoCarCategory
            // prefix, unlike the other nine screens here.
            PostScreen.CityOrRegion -> getRegionScreenParameters()
            PostScreen.Brand -> getAutoCarCategoryBrandScreenParameters()
            PostScreen.Body -> getAutoCarCategoryBodyScreenParameters()
            PostScreen.Parameters -> getAutoCarCategoryParametersScreenParameters()
            PostScreen.Options -> getAutoCarCategoryOptionsScreenParameters()
            PostScreen.Price -> getAutoCarCategoryPriceScreenParameters()
            PostScreen.AutoRun -> getAutoCarCategoryAutoRunScreenParameters()
            PostScreen.Description -> getAutoCarCategoryDescriptionScreenParameters()
            PostScreen.Year -> getAutoCarCategoryYearScreenParameters()
            PostScreen.Contacts -> getAutoCarCategoryContactsScreenParameters()
            else -> emptyList()
        }
    }
}
