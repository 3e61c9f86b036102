/*
 * Lists, as one sealed type, the navigation targets the advert list can ask for, each case holding
 * only the data its target needs. Because the set of subclasses is closed, a when over
 * AdvertListNavigation can cover every case without an else branch. Cases that need no data are
 * singleton objects.
 */
package uz.torvilio.advertlist

import android.content.Intent
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.advertlist.state.AdvertListUserAction
import uz.torvilio.category.domain.model.CategoryItem
import uz.torvilio.category.presentation.categoryview.CategoryViewItem
import uz.torvilio.search.adapter.SearchDataAdapter

sealed class AdvertListNavigation {
    data class AdvertDetails(
            val advert: Advertisement,
            val listType: String?
    ) : AdvertListNavigation()

    /**
     * searchState is nullable, so a search can be requested from the query builder alone.
     */
    data class Search(
            val builder: SearchQueryBuilder,
            val searchState: SearchDataAdapter.SavedState?
    ) : AdvertListNavigation()

    object Section : AdvertListNavigation()
    data class SectionSelection(
            val sectionItem: CategoryItem
    ) : AdvertListNavigation()
    data class CategoryHotSelection(
            val categoryItem: CategoryViewItem
    ) : AdvertListNavigation()
    data class AutoTruckCategorySelection(val id: Long) : AdvertListNavigation()
    data class PostAdvert(
            val advertListUserAction: AdvertListUserAction,
            val source: String
    ) : AdvertListNavigation()

    /**
     * Holds the whole Intent as its payload rather than fields taken from it.
     */
    data class SearchResult(val data: Intent) : AdvertListNavigation()

    data class SpecifySearch(val source: String) : AdvertListNavigation()

    object ScrollToTop : AdvertListNavigation()
}
