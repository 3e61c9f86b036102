package uz.avtoelon.nps.analytics.presentation

/**
 * Integer division truncates, so 90500 ms gives 90 s.
 */
private const val MILLIS_TO_SECONDS_DIVIDER = 1000
private const val DEFAULT_USER_SESSION_DURATION = "0"
private const val NPS_QUESTION_TYPE = "nps"
