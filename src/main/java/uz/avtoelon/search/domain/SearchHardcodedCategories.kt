package uz.avtoelon.search.domain

/**
 * Category id of used cars, hardcoded on the client side.
 */
const val AUTO_USED_CAR_CATEGORY = 2L
