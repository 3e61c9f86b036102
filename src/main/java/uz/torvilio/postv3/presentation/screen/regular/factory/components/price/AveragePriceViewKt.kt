/*
 * Text size and space characters used to style the average price.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.price

internal const val PRIZE_TEXT_SIZE = 16
internal const val SPACE_SYMBOL = ' '
internal const val NON_BREAKING_SPACE_SYMBOL = '\u00A0'
