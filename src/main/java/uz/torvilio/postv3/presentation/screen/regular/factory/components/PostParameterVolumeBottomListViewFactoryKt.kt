/*
 * Zero margin for the sides that need no spacing.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components

internal const val NO_MARGIN = 0
