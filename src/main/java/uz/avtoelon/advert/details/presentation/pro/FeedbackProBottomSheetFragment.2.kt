package uz.avtoelon.advert.details.presentation.pro

/**
 * Internal, so any file in this module can use this tag, not just this one.
 */
internal val TAG = "FeedbackProBottomSheetFragment"

private const val FEEDBACK_PRO_SUCCESS_BOTTOM_SHEET_FRAGMENT_TAG = "feedback_pro_success_bottom_sheet_fragment_tag"

private const val DELAY_DURATION = 100L
private const val EMPTY_VALUE = ""

private const val HIDE_KEYBOARD_FLAG = 0
