/*
 * Declares a file-private item count constant of zero.
 */
@file:JvmName("RentTermsItemDecorationKt")

package uz.torvilio.advert.details.presentation.rentterms

private const val DEFAULT_ITEM_COUNT = 0
