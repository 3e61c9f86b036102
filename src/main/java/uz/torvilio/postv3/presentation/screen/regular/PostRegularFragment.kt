/*
 * Defines FIRST_VIEW_INDEX, a file-private constant equal to zero.
 */
package uz.torvilio.postv3.presentation.screen.regular

private const val FIRST_VIEW_INDEX = 0
