package uz.avtoelon.searchv2.presentation

private const val DEFAULT_FLAG_FOR_HIDE_KEYBOARD = 0
/**
 * Public so it can be referenced outside this file.
 */
const val SEARCH_FRAGMENT_TOOLBAR_NAVIGATION_BUTTON_CONTENT_DESCRIPTION = "search_fragment_toolbar_navigation_button_content_description"
