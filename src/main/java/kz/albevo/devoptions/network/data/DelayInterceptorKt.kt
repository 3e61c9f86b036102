package kz.albevo.devoptions.network.data

/**
 * Used as both the status message and the plain-text body of the fake failure.
 */
private const val ERROR_MESSAGE = "BadInterceptor error"

private const val PLAINT_TEXT_MIME = "text/plain"

/**
 * Bound for Random.nextInt, which makes failChance a percentage.
 */
private const val ONE_HUNDRED_PERCENT = 100
