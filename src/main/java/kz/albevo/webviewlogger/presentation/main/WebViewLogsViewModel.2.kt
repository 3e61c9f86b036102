package kz.albevo.webviewlogger.presentation.main

/**
 * Time of day only, 24-hour clock, so 2:05:09 PM shows as 14:05:09.
 */
private const val LOG_DATE_PATTERN = "HH:mm:ss"

private const val LOG_STATUS = "Log"

private const val JS_STATUS = "Event"
