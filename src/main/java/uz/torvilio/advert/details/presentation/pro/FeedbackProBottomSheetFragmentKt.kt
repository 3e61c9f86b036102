/*
 * Declares file-private constants: a keyboard-hide flag of 0, an empty string, a delay of 100L, a
 * tag for the success sheet fragment, and a log tag built from FeedbackProBottomSheetFragment's
 * simple class name.
 */
package uz.torvilio.advert.details.presentation.pro

private const val HIDE_KEYBOARD_FLAG = 0

private const val EMPTY_VALUE = ""

private const val DELAY_DURATION = 100L

private const val FEEDBACK_PRO_SUCCESS_BOTTOM_SHEET_FRAGMENT_TAG = "feedback_pro_success_bottom_sheet_fragment_tag"

private val TAG = FeedbackProBottomSheetFragment::class.java.simpleName
