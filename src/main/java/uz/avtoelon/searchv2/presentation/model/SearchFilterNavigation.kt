/*
 * Navigation events the search filter screen can request: selection dialogs built from
 * BottomMenuViewData, opening search results or latest-search results from a SearchQueryBuilder,
 * the mark/model picker and the region screen.
 */
package uz.avtoelon.searchv2.presentation.model

import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuViewData
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

public sealed class SearchFilterNavigation {
    /**
     * These two are plain classes rather than data classes, so two events with equal dialog data
     * are still not equal.
     */
    public class ShowSelectDialog(public val dialogData: BottomMenuViewData) :
        SearchFilterNavigation()

    public class ShowSelectSearchDialog(public val dialogData: BottomMenuViewData) :
        SearchFilterNavigation()

    public data class OpenSearchResults(
        val searchQueryBuilder: SearchQueryBuilder,
        val screenSource: String,
        val categoryName: String?
    ) : SearchFilterNavigation()

    /**
     * Unlike OpenSearchResults, this also carries the date, optional id and source of the latest
     * search.
     */
    public data class OpenLatestSearchResults(
        val searchQueryBuilder: SearchQueryBuilder,
        val screenSource: String,
        val latestSearchDate: String,
        val latestSearchId: String?,
        val latestSearchSource: String
    ) : SearchFilterNavigation()

    public data class ShowMarkModelSelectionScreen(
        val categoryId: Long,
        val parameterKey: String,
        val isOnlyBrandSelection: Boolean
    ) : SearchFilterNavigation()

    public object ShowRegionScreen : SearchFilterNavigation()
}
