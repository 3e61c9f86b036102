/*
 * Declares private constants for coordinate array size and positions, and a tooltip message margin
 * and width.
 */
package uz.torvilio.advert.details.presentation.component

private const val COORDINATES_SIZE = 2
private const val FIRST_POSITION_FOR_COORDINATES = 0
private const val SECOND_POSITION_FOR_COORDINATES = 1
private const val ONBOARDING_TOOLTIP_MESSAGE_MARGIN = 8
private const val ONBOARDING_TOOLTIP_MESSAGE_WIDTH = 300
