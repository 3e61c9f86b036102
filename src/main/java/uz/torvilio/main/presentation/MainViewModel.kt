/*
 * Holds a private constant 0 named NO_CONVERSATIONS_COUNT for the main view model.
 */
package uz.torvilio.main.presentation

private const val NO_CONVERSATIONS_COUNT = 0
