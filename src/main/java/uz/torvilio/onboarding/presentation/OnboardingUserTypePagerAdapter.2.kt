package uz.torvilio.onboarding.presentation

/**
 * Zero-based, consecutive page positions of the user-type onboarding pager.
 */
private const val ONBOARDING_ADVERT_TYPE_POSITION = 0
private const val ONBOARDING_MESSAGE_TYPE_POSITION = 1
private const val ONBOARDING_SEARCH_TYPE_POSITION = 2
