/*
 * Private constants for the advert content screen: a bottom-sheet fragment tag, saved-state keys
 * and two numeric values.
 */
package uz.torvilio.advert.details.presentation

private const val COORDINATES_SIZE = 2
private const val CONVERSATION_AUTH = 101

private const val FEEDBACK_PRO_BOTTOM_SHEET_FRAGMENT_TAG =
    "feedback_pro_bottom_sheeet_fragment_tag"

private const val SCORE_VIEW_STATE = "score_view_state"

private const val IS_PRICE_SELECT_DIALOG_VISIBLE_KEY = "is_price_select_dialog_visible"
