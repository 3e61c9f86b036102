/*
 * Renders the search filter form as a RecyclerView list. getItemViewType maps the runtime type of
 * each item's screenParameter to an integer view type. onCreateViewHolder inflates the layout and
 * holder for that type, and onBindViewHolder hands the item to the holder's bind. Row identity and
 * change detection come from SearchDiffCallback. The one adapterController passed in is shared by
 * every interactive holder, while the separator and latest-searches holders receive none. A
 * parameter type with no mapping falls back to NO_VIEW_TYPE and is shown by
 * EmptyParameterViewHolder.
 */
package uz.avtoelon.searchv2.presentation.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import kz.albevo.sdk.util.extension.view.inflate
import uz.avtoelon.R
import uz.avtoelon.searchv2.domain.model.SearchFilterExpandCollapseButtonParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterGroupSeparatorParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputFromToParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterLatestSearchesParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterMarkViewParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterPriceInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectRegionParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSwitchParameter
import uz.avtoelon.searchv2.presentation.adapter.viewholder.EmptyParameterViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.ExpandCollapseParameterViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.GroupSeparatorViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.InputFromToParameterViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.InputParameterViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.LatestSearchesViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.PriceInputViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.SearchCheckboxSwitchViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.SelectMarkParameterViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.SelectParameterViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.SelectRegionParameterViewHolder
import uz.avtoelon.searchv2.presentation.adapter.viewholder.base.SearchFilterParameterViewHolder
import uz.avtoelon.searchv2.presentation.model.SearchFilterParameterViewData
import uz.avtoelon.searchv2.presentation.viewmodel.SearchFilterController

internal class SearchAdapterV2(
    private val adapterController: SearchFilterController.AdapterController,
) : ListAdapter<SearchFilterParameterViewData, SearchFilterParameterViewHolder<*>>(SearchDiffCallback()) {
    /**
     * viewType always comes from getItemViewType, so the two when blocks must stay in step when a
     * type is added. SELECT_VIEW_TYPE and SELECT_REGION_TYPE inflate the same
     * item_search_filter_select layout but build different holder classes. The else branch covers
     * NO_VIEW_TYPE and any other value, and it builds its holder from the context instead of an
     * inflated layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFilterParameterViewHolder<*> {
        return when (viewType) {
            INPUT_VIEW_TYPE -> InputParameterViewHolder(
                itemView = parent.inflate(R.layout.layout_search_input_new_design),
                adapterController = adapterController,
            )
            INPUT_FROM_TO_VIEW_TYPE -> InputFromToParameterViewHolder(
                itemView = parent.inflate(R.layout.layout_search_input_range_v2),
                adapterController = adapterController,
            )
            SELECT_VIEW_TYPE -> SelectParameterViewHolder(
                itemView = parent.inflate(R.layout.item_search_filter_select),
                adapterController = adapterController,
            )
            SELECT_REGION_TYPE -> SelectRegionParameterViewHolder(
                itemView = parent.inflate(R.layout.item_search_filter_select),
                adapterController = adapterController,
            )
            PRICE_INPUT_VIEW_TYPE -> PriceInputViewHolder(
                itemView = parent.inflate(R.layout.layout_search_input_price_new_design),
                adapterController = adapterController,
            )
            MARK_VIEW_TYPE -> SelectMarkParameterViewHolder(
                itemView = parent.inflate(R.layout.item_search_filter_mark),
                adapterController = adapterController,
            )
            SWITCH_VIEW_TYPE -> SearchCheckboxSwitchViewHolder(
                itemView = parent.inflate(R.layout.item_search_filter_switch),
                adapterController = adapterController,
            )
            EXPAND_COLLAPSE_VIEW_TYPE -> ExpandCollapseParameterViewHolder(
                itemView = parent.inflate(R.layout.item_search_filter_expand_collapse),
                adapterController = adapterController,
            )
            GROUP_SEPARATOR_VIEW_TYPE -> GroupSeparatorViewHolder(itemView = parent.inflate(R.layout.layout_search_input_group_separator))
            LATEST_SEARCHES_VIEW_TYPE -> LatestSearchesViewHolder(itemView = parent.inflate(R.layout.layout_search_latest_searches_item))
            else -> EmptyParameterViewHolder(context = parent.context)
        }
    }

    override fun onBindViewHolder(holder: SearchFilterParameterViewHolder<*>, position: Int) {
        // The cast is unchecked. Item and holder stay compatible only because getItemViewType and
        // onCreateViewHolder pair each screenParameter type with its holder.
        @Suppress("UNCHECKED_CAST")
        (holder as SearchFilterParameterViewHolder<SearchFilterParameterViewData>).bind(getItem(position))
    }

    /**
     * The first matching is-check wins. For example, a SearchFilterSwitchParameter yields 6, and
     * onCreateViewHolder then builds a SearchCheckboxSwitchViewHolder for it. Any other parameter
     * type yields 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).screenParameter) {
            is SearchFilterInputParameter -> INPUT_VIEW_TYPE
            is SearchFilterInputFromToParameter -> INPUT_FROM_TO_VIEW_TYPE
            is SearchFilterSelectParameter -> SELECT_VIEW_TYPE
            is SearchFilterPriceInputParameter -> PRICE_INPUT_VIEW_TYPE
            is SearchFilterMarkViewParameter -> MARK_VIEW_TYPE
            is SearchFilterSelectRegionParameter -> SELECT_REGION_TYPE
            is SearchFilterSwitchParameter -> SWITCH_VIEW_TYPE
            is SearchFilterExpandCollapseButtonParameter -> EXPAND_COLLAPSE_VIEW_TYPE
            is SearchFilterGroupSeparatorParameter -> GROUP_SEPARATOR_VIEW_TYPE
            is SearchFilterLatestSearchesParameter -> LATEST_SEARCHES_VIEW_TYPE
            else -> NO_VIEW_TYPE
        }
    }

    /**
     * This checks the size of the list currently shown by the ListAdapter, so it is true right
     * after an empty list is submitted.
     */
    fun isEmpty() = itemCount == EMPTY_ITEM_COUNT
}

private const val EMPTY_ITEM_COUNT = 0

/**
 * This is the fallback type that selects EmptyParameterViewHolder. The other constants must all
 * differ from it and from each other, because RecyclerView pools holders by this key.
 */
internal const val NO_VIEW_TYPE = 0

internal const val INPUT_VIEW_TYPE = 1

internal const val INPUT_FROM_TO_VIEW_TYPE = 2

internal const val SELECT_VIEW_TYPE = 3

internal const val PRICE_INPUT_VIEW_TYPE = 4

internal const val MARK_VIEW_TYPE = 5

internal const val SWITCH_VIEW_TYPE = 6

internal const val EXPAND_COLLAPSE_VIEW_TYPE = 7

internal const val SELECT_REGION_TYPE = 8

internal const val GROUP_SEPARATOR_VIEW_TYPE = 9

/**
 * This value only needs to be distinct from the other view types, since RecyclerView uses it
 * purely as a key.
 */
internal const val LATEST_SEARCHES_VIEW_TYPE = 99
