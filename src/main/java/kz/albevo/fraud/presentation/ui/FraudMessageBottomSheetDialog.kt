package kz.albevo.fraud.presentation.ui

import kz.albevo.sdk.util.Logger

private const val PHONE_RECYCLER_VISIBLE_ITEM_LIMIT = 4
private const val RECYCLER_VIEW_FIRST_ITEM = 0
private const val UPWARDS = -1

/**
 * Public, unlike the other constants, so code outside this file can match this request code.
 */
const val RC_AFTER_CALL_DIALOG = 3

private val TAG = Logger.makeLogTag("FraudMessageBottomSheetDialog")
