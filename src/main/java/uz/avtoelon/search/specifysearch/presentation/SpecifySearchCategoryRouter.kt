/*
 * Creates the category screen with the caller's source string stored in its arguments, where the
 * fragment reads it back as the previous screen source.
 */
package uz.avtoelon.search.specifysearch.presentation

import android.os.Bundle
import uz.avtoelon.ui.fragment.BaseFragment

class SpecifySearchCategoryRouter {

    fun createInstance(source: String): BaseFragment =
        SpecifySearchCategoryFragment().apply {
            arguments = Bundle().apply {
                putString(SPECIFY_SEARCH_CATEGORY_SOURCE_KEY, source)
            }
        }

}
