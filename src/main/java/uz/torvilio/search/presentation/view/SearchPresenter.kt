package uz.torvilio.search.presentation.view

private const val VIEW_SEARCH_FILTER_ERROR_KEY = "view_search_filter_error"

private const val CAR_CATEGORY_ID_KEY: Long = 2

private const val EXPANDABLE_SEARCH_PARAMETER_POSITION = 10

private const val FAVORITE_SEARCH_PARAMETER_POSITION = 0

private const val NO_DELETED_ITEMS_VALUE = 0

/**
 * -1 is never a valid index, so it marks no selected sort; 0 selects the first.
 */
private const val SORT_SELECTION_NONE = -1

private const val SORT_SELECTION_DEFAULT = 0

private const val INCREMENT = 1

private const val DECREMENT = -1


private const val NO_SAVED_DATE_VALUE = -1L
