/*
 * Builds each parameter-selection fragment with its arguments Bundle already attached, using the
 * keys from the sibling constants file. The brand and model fragments get both a parameter key and
 * a category id. The three city and region fragments get only the category id. The modification
 * fragment gets no Bundle.
 */
package uz.avtoelon.search.presentation.selectparam

import android.os.Bundle
import uz.avtoelon.search.presentation.selectparam.carbrands.SearchSelectBrandFragment
import uz.avtoelon.search.presentation.selectparam.carmodels.SearchSelectModelFragment
import uz.avtoelon.search.presentation.selectparam.cityregions.SearchCityFragment
import uz.avtoelon.search.presentation.selectparam.cityregions.SearchSelectCityFragment
import uz.avtoelon.search.presentation.selectparam.cityregions.SearchSelectCityOrRegionFragment
import uz.avtoelon.search.presentation.selectparam.modification.SearchSelectModificationFragment

internal class SearchSelectParameterRouter {

    /**
     * Arguments are set before the fragment is returned, so the fragment can read them back under
     * PARAMETER_KEY and SELECTED_CATEGORY_ID_KEY.
     */
    fun createSelectBrandFragment(parameterKey: String, selectedCategoryId: Long) =
        SearchSelectBrandFragment().apply {
            arguments = Bundle().apply {
                putString(PARAMETER_KEY, parameterKey)
                putLong(SELECTED_CATEGORY_ID_KEY, selectedCategoryId)
            }
        }

    /**
     * Same Bundle layout as the brand fragment: the parameter key plus the category id.
     */
    fun createSelectModelFragment(parameterKey: String, selectedCategoryId: Long) = SearchSelectModelFragment().apply {
        arguments = Bundle().apply {
            putString(PARAMETER_KEY, parameterKey)
            putLong(SELECTED_CATEGORY_ID_KEY, selectedCategoryId)
        }
    }

    /**
     * No arguments are set, so this fragment's arguments stay null.
     */
    fun createSelectModificationFragment() = SearchSelectModificationFragment()

    /**
     * Only the category id is passed, under SELECTED_CATEGORY_ID_KEY.
     */
    fun createSelectCityOrRegionFragment(selectedCategoryId: Long): SearchSelectCityOrRegionFragment =
        SearchSelectCityOrRegionFragment().apply {
            arguments = Bundle().apply {
                putLong(SELECTED_CATEGORY_ID_KEY, selectedCategoryId)
            }
        }

    fun createSelectCityFragment(selectedCategoryId: Long): SearchSelectCityFragment =
        SearchSelectCityFragment().apply {
            arguments = Bundle().apply {
                putLong(SELECTED_CATEGORY_ID_KEY, selectedCategoryId)
            }
        }

    fun createSearchCityFragment(selectedCategoryId: Long): SearchCityFragment =
        SearchCityFragment().apply {
            arguments = Bundle().apply {
                putLong(SELECTED_CATEGORY_ID_KEY, selectedCategoryId)
            }
        }
}
