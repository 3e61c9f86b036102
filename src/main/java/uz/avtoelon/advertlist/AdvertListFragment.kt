package uz.avtoelon.advertlist

private const val FIRST_INDEX = 0

private const val NO_TOOLBAR_ELEVATION = 0.0f
private const val NO_OFFSET = 0

private const val CURRENT_SCREEN_MAIN = "main"
private const val CURRENT_SCREEN_LISTING = "listing"
private const val CURRENT_SCREEN_HOT_LISTING = "hot_listing"

private const val INVALID_CATEGORY_ID = 0

/**
 * Zero as an ARGB color int is also fully transparent black.
 */
private const val NO_COLOR = 0

private const val DEFAULT_EMPTY_STRING_VALUE = ""

private const val MENU_POST_ADVERT_BUTTON_SOURCE = "new_advert_button_in_sections_main"

private const val NOT_SAVED_SEARCH = false
