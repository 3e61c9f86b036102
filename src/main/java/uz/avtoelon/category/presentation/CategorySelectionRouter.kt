/*
 * Builds the fragments for section selection and category selection within a chosen section.
 */
package uz.avtoelon.category.presentation

import android.os.Bundle
import uz.avtoelon.ui.fragment.BaseFragment

class CategorySelectionRouter {
    fun createSectionFragment(): BaseFragment {
        return SearchSelectSectionFragment()
    }

    fun createCategoryFragment(sectionId: Long, title: String): BaseFragment {
        val fragment = SearchSelectCategoryFragment()
        // The section id and title are stored under the shared key constants, so code that reads
        // these arguments can use the same names.
        fragment.arguments = Bundle().apply {
            putLong(SECTION_ID_KEY, sectionId)
            putString(SECTION_TITLE_KEY, title)
        }
        return fragment
    }
}
