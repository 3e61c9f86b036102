/*
 * Integer codes used by AdvertType; JvmName fixes the Java facade class name.
 */
@file:JvmName("AdvertTypeKt")

package uz.avtoelon.advert.details.presentation.model

internal const val DEFAULT_ADVERT_VALUE = 1
internal const val OWN_CABINET_ADVERT_VALUE = 2
internal const val FAVORITE_TAB_ADVERT_VALUE = 3
