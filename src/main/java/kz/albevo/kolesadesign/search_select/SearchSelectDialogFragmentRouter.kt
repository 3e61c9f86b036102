/*
 * Creates the dialog with an arguments Bundle holding the search flag and the items under the two
 * keys that SearchSelectDialogFragment reads in onViewCreated. The selection listener must still
 * be set separately.
 */
package kz.albevo.kolesadesign.search_select

import android.os.Bundle
import kz.albevo.kolesadesign.search_select.model.SearchSelectData

/**
 * Фабрика для создания [SearchSelectDialogFragment]
 */
class SearchSelectDialogFragmentRouter {

    fun create(isSearchVisible: Boolean, items: Array<SearchSelectData>): SearchSelectDialogFragment {
        return SearchSelectDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean(SEARCH_SELECT_IS_SEARCH_VISIBLE_KEY, isSearchVisible)
                putParcelableArray(SEARCH_SELECT_ITEMS_KEY, items)
            }
        }
    }
}
