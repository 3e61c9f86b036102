package uz.torvilio.search.domain

/**
 * Category ids for new and used cars.
 */

const val AUTO_NEW_CAR_CATEGORY = 82L

/**
 * Used-car category id; it differs from the new-car id, and both are passed as categoryId.
 */
const val AUTO_USED_CAR_CATEGORY = 2L
