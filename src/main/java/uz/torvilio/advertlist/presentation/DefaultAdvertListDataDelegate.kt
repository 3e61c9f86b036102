/*
 * Decides what an advert list shows from its fragment arguments by checking them in a fixed order:
 * a serialized URI first, then a section id, then a category id, then a saved search query. A null
 * bundle, or a bundle with none of these, gives Empty. getAdvertListData walks this chain and
 * hands the last step to getSearchData.
 */
package uz.torvilio.advertlist.presentation

import android.os.Bundle
import java.net.URI
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.advertlist.router.AdvertListData
import uz.torvilio.advertlist.router.AdvertListData.Category
import uz.torvilio.advertlist.router.AdvertListData.Empty
import uz.torvilio.advertlist.router.AdvertListData.Search
import uz.torvilio.advertlist.router.AdvertListData.Section
import uz.torvilio.advertlist.router.AdvertListData.Uri
import uz.torvilio.search.adapter.SearchDataAdapter

/**
 * Sentinel meaning no id was stored, so a real id of -1 would be read as absent.
 */
private const val EMPTY_CATEGORY_ID = -1L
private const val EMPTY_CATEGORY_TITLE = ""

class DefaultAdvertListDataDelegate : AdvertListDataDelegate {

    override fun getAdvertListData(bundle: Bundle?): AdvertListData {
        return bundle?.let { args ->
            (args.getSerializable("advert_list_fragment_url") as? URI)?.let {
                Uri(it)
            } ?: run {
                val sectionId = args.getLong("selected_section_id_key", EMPTY_CATEGORY_ID)
                val sectionName = args.getString("selected_section_name_key", EMPTY_CATEGORY_TITLE)
                val sectionTitle = args.getString("selected_section_title_key", EMPTY_CATEGORY_TITLE)
                if (sectionId != EMPTY_CATEGORY_ID) {
                    Section(sectionId, sectionName, sectionTitle)
                } else {
                    // Category is read only when no section id was found, so a bundle holding both
                    // yields Section.
                    val categoryId = args.getLong("selected_category_id_key", EMPTY_CATEGORY_ID)
                    if (categoryId != EMPTY_CATEGORY_ID) {
                        Category(categoryId)
                    } else {
                        getSearchData(args)
                    }
                }
            }
        } ?: Empty
    }

    private fun getSearchData(args: Bundle): AdvertListData {
        val savedQuery = args.getParcelable<SearchQueryBuilder>("search_query_builder_key")
        // Without a query builder, the saved state and the analytics source are ignored and the
        // result is Empty.
        return if (savedQuery == null) Empty
        else {
            // Either of these may be null, and Search carries them unchanged.
            val prevState = args.getParcelable<SearchDataAdapter.SavedState>("search_saved_state_key")
            val prevSource = args.getString("initial_analytics_source_key")
            Search(savedQuery, prevState, prevSource)
        }
    }
}
