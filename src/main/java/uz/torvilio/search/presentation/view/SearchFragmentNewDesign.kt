package uz.torvilio.search.presentation.view

private const val FAVORITE_SEARCH_POSITION = 0

private const val FAVORITE_COUNT_POSITION = 1

private const val DEFAULT_FLAG_FOR_HIDE_KEYBOARD = 0

/**
 * Zero alpha draws nothing while the view still occupies its space.
 */
private const val HIDDEN_ALPHA_VALUE = 0f

private const val VISIBLE_ALPHA_VALUE = 1f

/**
 * Zero cannot be a real resource id, so it means "none".
 */
private const val NO_RESOURCE = 0

private const val SEARCH_FILTER_SCREEN = "search_filter"

private const val RECYCLER_VIEW_ANIMATION_DURATION = 250L


private const val SEARCH_FRAGMENT_PARAMS = "search_fragment_params"
