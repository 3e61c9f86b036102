package kz.albevo.npsavtoelon.presentation

private const val NO_QUESTION_ID = ""
private const val FIVE_RATE_COUNT = 5
/**
 * Being file-private, this EMPTY_RATE of 5 does not clash with NpsView's.
 */
private const val EMPTY_RATE = 5

private const val DEFAULT_PAGE = "advert"
