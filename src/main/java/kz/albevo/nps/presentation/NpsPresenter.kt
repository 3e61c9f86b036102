package kz.albevo.nps.presentation

/**
 * Zero serves as the empty rating value.
 */
private const val EMPTY_RATE = 0

private const val NO_QUESTION_ID = ""

private const val DEFAULT_PAGE = "advert"
