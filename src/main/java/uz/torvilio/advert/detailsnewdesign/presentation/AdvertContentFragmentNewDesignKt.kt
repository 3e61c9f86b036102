/*
 * Declares file-private constants, two numbers and three string keys or tags, visible only within
 * this file.
 */
@file:JvmName("AdvertContentFragmentNewDesignKt")

package uz.torvilio.advert.detailsnewdesign.presentation

private val COORDINATES_SIZE = 2
private const val CONVERSATION_AUTH = 101

private const val SCORE_VIEW_STATE = "score_view_state"

private const val IS_PRICE_SELECT_DIALOG_VISIBLE_KEY = "is_price_select_dialog_visible"

private const val FEEDBACK_PRO_BOTTOM_SHEET_FRAGMENT_TAG = "feedback_pro_bottom_sheeet_fragment_tag"
