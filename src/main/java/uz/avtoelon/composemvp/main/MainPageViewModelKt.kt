/*
 * Private constants for paging size and offset, a scroll position, analytics source and screen
 * names, and an animation delay; they are visible only inside this file.
 */
package uz.avtoelon.composemvp.main

private const val DEFAULT_ADVERT_LIMIT = 20L
private const val INIT_OFFSET = 0L
private const val START_LISTING_CSAT_SCROLL_POSITION = 9L
private const val SOURCE = "main"
private const val MENU_POST_ADVERT_BUTTON_SOURCE = "new_advert_button_in_sections_main"
private const val HEADER_SCREEN_KEY = "header"
private const val SCREEN_NAME = "listing"
private const val CURRENT_SCREEN_MAIN = "main"
private const val EMPTY_STRING = ""
private const val BOTTOM_PINNED_ARTICLE_ANIMATION_DELAY = 1000L
