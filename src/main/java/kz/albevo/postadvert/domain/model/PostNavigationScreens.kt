package kz.albevo.postadvert.domain.model

/**
 * Screens that the contacts step of posting opens.
 */
sealed class PostNavigationScreens
