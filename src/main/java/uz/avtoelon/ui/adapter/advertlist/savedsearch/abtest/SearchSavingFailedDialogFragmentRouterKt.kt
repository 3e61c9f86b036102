/*
 * Bundle keys written by the router and read back by the dialog.
 */
package uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest

const val SEARCH_SAVING_FAILED_VIEW_DATA = "search_saving_failed_view_data"

const val SEARCH_SAVING_FAILED_SEARCH_QB = "search_saving_failed_serach_qb"
