/*
 * Declares a public category ID constant, 2, named for the car category.
 */
package uz.torvilio.post.selectparam

const val AUTO_CAR_CATEGORY_ID = 2L
