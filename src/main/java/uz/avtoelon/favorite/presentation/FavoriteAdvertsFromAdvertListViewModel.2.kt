package uz.avtoelon.favorite.presentation

/**
 * 1025 ms, just over one second.
 */
private const val BADGE_REVEAL_DELAY_IN_MILLIS = 1025L
