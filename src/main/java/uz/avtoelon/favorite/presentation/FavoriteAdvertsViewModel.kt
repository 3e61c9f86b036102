package uz.avtoelon.favorite.presentation

private const val START_OFFSET_VALUE = 0
/**
 * Offsets start at 0, so with a limit of 20 the next batch starts at offset 20.
 */
private const val DEFAULT_LOAD_LIMIT = 20
private const val DEFAULT_LOAD_DELAY = 500L
private const val DEFAULT_NB_TOTAL = 1
