/*
 * Builds the brand, model, modification, city-or-region, city and city search fragments for the
 * search parameter screens. Each call returns a new fragment whose arguments Bundle carries only
 * what that screen is given. The router holds no state, so its methods can be called in any order.
 */
package uz.avtoelon.searchv2.presentation.regions

import android.os.Bundle
import uz.avtoelon.searchv2.presentation.brandmodels.SearchSelectBrandFragmentV2
import uz.avtoelon.searchv2.presentation.brandmodels.SearchSelectModelFragmentV2
import uz.avtoelon.searchv2.presentation.brandmodels.SearchSelectModificationFragmentV2

class SearchSelectParameterRouterV2(
) {
    fun createSelectBrandFragment(
        parameterKey: String,
        selectedCategoryId: Long,
        isOnlyBrandSelection: Boolean
    ): SearchSelectBrandFragmentV2 =
        SearchSelectBrandFragmentV2().apply {
            // Arguments are set before the fragment is returned, so they are in place when the
            // caller attaches it. The keys are the shared constants, so any reader must use the
            // same names.
            arguments = Bundle().apply {
                putString(PARAMETER_KEY, parameterKey)
                putLong(SELECTED_CATEGORY_ID_KEY, selectedCategoryId)
                putBoolean(IS_ONLY_BRAND_PARAMETER_SELECTION, isOnlyBrandSelection)
            }
        }

    /**
     * This builder matches the brand builder without the brand-only flag, so that key is absent
     * from this Bundle.
     */
    fun createSelectModelFragment(
        parameterKey: String,
        selectedCategoryId: Long,
    ): SearchSelectModelFragmentV2 =
        SearchSelectModelFragmentV2().apply {
            arguments = Bundle().apply {
                putString(PARAMETER_KEY, parameterKey)
                putLong(SELECTED_CATEGORY_ID_KEY, selectedCategoryId)
            }
        }

    /**
     * This fragment is returned with no arguments, so no category or parameter key is passed.
     */
    fun createSelectModificationFragment(
    ): SearchSelectModificationFragmentV2 =
        SearchSelectModificationFragmentV2()

    /**
     * The three region builders below store only the category id under the same key, with no
     * parameter key.
     */
    fun createSelectCityOrRegionFragment(
        selectedCategoryId: Long,
    ): SearchSelectCityOrRegionFragmentV2 =
        SearchSelectCityOrRegionFragmentV2().apply {
            arguments = Bundle().apply {
                putLong(SELECTED_CATEGORY_ID_KEY, selectedCategoryId)
            }
        }

    fun createSelectCityFragment(
        selectedCategoryId: Long,
    ): SearchSelectCityFragmentV2 =
        SearchSelectCityFragmentV2().apply {
            arguments = Bundle().apply {
                putLong(SELECTED_CATEGORY_ID_KEY, selectedCategoryId)
            }
        }

    fun createSearchCityFragment(
        selectedCategoryId: Long,
    ): SearchCityFragmentV2 =
        SearchCityFragmentV2().apply {
            arguments = Bundle().apply {
                putLong(SELECTED_CATEGORY_ID_KEY, selectedCategoryId)
            }
        }
}
