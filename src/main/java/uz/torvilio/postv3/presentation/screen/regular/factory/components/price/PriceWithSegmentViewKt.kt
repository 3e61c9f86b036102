package uz.torvilio.postv3.presentation.screen.regular.factory.components.price

/**
 * maxSymbols at or below this value leaves the price field without a length limit.
 */
internal const val NO_MAX_SYMBOLS = 0
