/*
 * Picks the helper that builds search form parameters: the new-design one only when the fetcher
 * flag is on and the category is the car category, else the original.
 */
package uz.avtoelon.search.presentation

import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.search.data.SearchDataHelper
import uz.avtoelon.search.data.SearchDataHelperNewDesign

private const val CAR_CATEGORY_ID_KEY = 2L

class DefaultSearchParametersAdapter(
    val fetcher: Fetcher
) : SearchParametersAdapter {
    override fun makeSearchDataParams(category: Category, parameters: List<Parameter>): List<Parameter> {
        val isNewSearchDesignEnabled = fetcher.getBoolean("new_design_search_filter_enabled")
        val isCarCategory = category.id == CAR_CATEGORY_ID_KEY

        // Both must hold: flag on with category id 5 still uses the original helper.
        return if (isNewSearchDesignEnabled && isCarCategory) {
            SearchDataHelperNewDesign(category, parameters).searchDataParams
        } else {
            SearchDataHelper(category, parameters).searchDataParams
        }
    }
}
