/*
 * File-private constants, including a day, full month name and year pattern for withdrawal dates.
 */
package uz.avtoelon.ui.adapter.advertlist

private const val FIRST_POSITION: Int = 0

private const val DEFAULT_VALUE_NB_VIEWS: Long = -1L

private const val EMPTY_STRING: String = ""

private const val WITHDRAWAL_DATE_FORMAT: String = "dd MMMM yyyy"
