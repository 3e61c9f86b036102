/*
 * File-private constants for the add-to-favorite animation: step durations and start delay in
 * milliseconds, target alpha, final scale 0, a -1 no-element marker, a divisor of 2, and indices
 * into two-element int arrays for x/y and width/height.
 */
package uz.avtoelon.ui.adapter.advertlist

private const val FIRST_STEP_DURATION_IN_MILLIS: Long = 375

private const val THIRD_STEP_DURATION_IN_MILLIS: Long = 450

private const val FIRST_STEP_START_DELAY_IN_MILLIS: Long = 180

private const val TARGET_ALPHA: Float = 0.5f

private const val FINAL_SCALE_FACTOR: Float = 0f

private const val NO_ELEMENT: Int = -1

private const val HALF: Int = 2

private const val X: Int = 0

private const val Y: Int = 1

private const val HEIGHT: Int = 1

private const val WIDTH: Int = 0

private const val INT_ARRAY_SIZE: Int = 2

private const val MESSAGE: String = "message"
