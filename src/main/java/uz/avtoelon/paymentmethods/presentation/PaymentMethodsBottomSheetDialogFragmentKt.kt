/*
 * Shared web payment result key and codes, plus private grid, source and dialog dim values for the
 * payment methods bottom sheet.
 */
@file:JvmName("PaymentMethodsBottomSheetDialogFragmentKt")

package uz.avtoelon.paymentmethods.presentation

const val WEB_PAYMENT_REQUEST_KEY = "web_payment_request_key"

const val WEB_PAYMENT_RESULT_OK = 1

const val WEB_PAYMENT_RESULT_REJECTED = -1

const val WEB_PAYMENT_RESULT_REQUEST_CODE = 1234

const val WEB_PAYMENT_RESULT_POST_MOTIVATION_PACKAGE_APPLIED_OK = 6

private const val COLUMN_COUNT = 2

/**
 * The full-width span equals the two-column count, and the half-width span fills one column.
 */
private const val FULL_WIDTH_SPAN_SIZE = 2

private const val HALF_WIDTH_SPAN_SIZE = 1

private const val EMPTY_SOURCE = "empty"

private const val DIALOG_DIM_AMOUNT = 0.4f
