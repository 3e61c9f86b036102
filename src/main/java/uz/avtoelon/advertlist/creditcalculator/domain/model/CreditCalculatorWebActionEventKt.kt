/*
 * Private file-level constants mirroring the enum's event strings; JvmName sets the JVM class that
 * holds them.
 */
@file:JvmName("CreditCalculatorWebActionEventKt")

package uz.avtoelon.advertlist.creditcalculator.domain.model

private const val CLOSE_EVENT = "CloseEvent"

private const val CLOSE_BOTTOM_SHEET_EVENT = "CloseBottomSheetEvent"

private const val ERROR_EVENT = "ErrorEvent"

private const val ANALYTICS_EVENT = "AnalyticEvent"

private const val CALL_BUTTON_CLICK_EVENT = "CallButtonClickEvent"

/**
 * Empty, like Undefined's value.
 */
private const val UNDEFINED_EVENT = ""
