/*
 * Declares a private 500-millisecond delay constant for the shared view model.
 */
package uz.torvilio.postv3.presentation

private const val TOO_LONG_SENDING_DELAY_MS = 500L
