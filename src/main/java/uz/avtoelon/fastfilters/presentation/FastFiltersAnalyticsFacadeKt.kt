/*
 * Event names and the parameter key that FastFiltersAnalyticsFacade sends to AnalyticsFacade.
 */
@file:JvmName("FastFiltersAnalyticsFacadeKt")

package uz.avtoelon.fastfilters.presentation

const val VIEW_LOW_PRICE_BLOCK = "view_low_price_block"

const val VIEW_GOOD_PRICE_IS_SALE_FILTER = "view_good_price_is_sale_filter"

const val CLICK_LOW_PRICE_BLOCK = "click_low_price_block"

const val KIND_KEY = "kind"
