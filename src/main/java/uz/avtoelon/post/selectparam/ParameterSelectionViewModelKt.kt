/*
 * Publishes category id 2 as AUTO_CAR_CATEGORY_ID for comparisons elsewhere.
 */
@file:JvmName("ParameterSelectionViewModelKt")

package uz.avtoelon.post.selectparam

const val AUTO_CAR_CATEGORY_ID = 2L
