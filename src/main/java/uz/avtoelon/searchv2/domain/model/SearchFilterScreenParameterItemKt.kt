/*
 * Declares zero as the named constant for both an item id and an item group id.
 */
@file:JvmName("SearchFilterScreenParameterItemKt")

package uz.avtoelon.searchv2.domain.model

const val NO_SEARCH_FILTER_SCREEN_PARAMETER_ITEM_ID = 0
const val NO_SEARCH_FILTER_SCREEN_PARAMETER_ITEM_GROUP_ID = 0
