/*
 * Declares constants for the first list position and a zero margin.
 */
package uz.torvilio.advert.details.presentation.pro

private const val FIRST_POSITION = 0
private const val ZERO_MARGIN = 0
