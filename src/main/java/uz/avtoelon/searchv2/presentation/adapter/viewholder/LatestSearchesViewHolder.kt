/*
 * Shows the recent-searches block for one list item, or hides it when there is no data or the
 * search list is empty.
 */
package uz.avtoelon.searchv2.presentation.adapter.viewholder

import android.view.View
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.latestsearches.presentation.LatestSearchesView
import uz.avtoelon.searchv2.presentation.adapter.viewholder.base.SearchFilterParameterViewHolder
import uz.avtoelon.searchv2.presentation.model.SearchFilterLatestSearchesViewData

class LatestSearchesViewHolder(
    itemView: View
) : SearchFilterParameterViewHolder<SearchFilterLatestSearchesViewData>(itemView) {

    override fun onBind(item: SearchFilterLatestSearchesViewData) {
        val latestSearchesView: LatestSearchesView =
            itemView.findViewById(R.id.layout_search_filter_latest_searches_item)

        val screenParameter = item.screenParameter
        if (screenParameter.latestSearchesData == null || screenParameter.latestSearchesData.searches.isEmpty()) {
            latestSearchesView.gone()
        } else {
            latestSearchesView.show()

            latestSearchesView.setLatestSearches(screenParameter.latestSearchesData)
            // The click callback is set only when the item supplies one; a null callback leaves
            // whatever an earlier bind registered.
            screenParameter.onSearchClicked?.let(latestSearchesView::setOnLatestSearchClickedCallback)
            // The viewed callback fires with Unit on every bind that shows a non-empty list, so
            // each rebind reports another view.
            screenParameter.onSearchViewed?.run {
                invoke(Unit)
            }
        }
    }

}
