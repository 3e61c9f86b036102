package uz.avtoelon.menu.presentation

/**
 * Same value as the screen key the view model reports menu views under.
 */
private const val HEADER_SCREEN_KEY = "header"

private const val CROSS_ICON_RIGHT_MARGIN_IN_DP = 16

private const val NEW_ADVERT_BUTTON_IN_SECTIONS_HEADER =
    "new_advert_button_in_sections_header"
