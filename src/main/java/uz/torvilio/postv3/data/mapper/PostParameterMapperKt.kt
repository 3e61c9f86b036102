/*
 * Holds file-private constants for default values and input limits, such as character caps and a
 * description line count.
 */
package uz.torvilio.postv3.data.mapper

private const val EMPTY_VALUE = ""
private const val NO_ID = 0
private const val MAX_SYMBOLS_YEAR_FIELD = 4
private const val MAX_SYMBOLS_AUTO_RUN_FIELD = 6
private const val MAX_SYMBOLS_PRICE_FIELD = 9
private const val MAX_SYMBOLS_DESCRIPTION_FIELD = 2000
private const val LINE_COUNT_DESCRIPTION_FIELD = 4
