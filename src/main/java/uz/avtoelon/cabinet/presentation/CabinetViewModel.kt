package uz.avtoelon.cabinet.presentation

private const val NO_DELAY = 0L
/**
 * Milliseconds, so 1700 means 1.7 seconds.
 */
private const val UPDATE_DELAY_MS = 1700L
private const val EMPTY_STRING = ""
