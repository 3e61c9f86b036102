/*
 * Holds a file-private zero margin value for the price fragment.
 */
package uz.torvilio.postv3.presentation.screen.price

private const val NO_MARGIN = 0
