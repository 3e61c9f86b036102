/*
 * Event keys under which category and section names are sent.
 */
package uz.torvilio.searchresults.presentation.analytics

internal const val CATEGORY_KEY = "search_category"

internal const val SECTION_KEY = "search_section"
