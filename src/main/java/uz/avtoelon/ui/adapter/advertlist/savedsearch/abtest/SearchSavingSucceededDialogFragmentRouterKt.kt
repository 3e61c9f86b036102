/*
 * Bundle key shared by the router's writer and the dialog's readers.
 */
package uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest

const val SEARCH_SAVING_SUCCEEDED_VIEW_DATA = "search_saving_succeeded_view_data"
