/*
 * Defines the argument key shared by the router and its dialog.
 */
@file:JvmName("AdvertDetailsAveragePriceBottomSheetDialogRouterKt")

package uz.avtoelon.advert.details.presentation

const val ADVERT_DETAILS_AVERAGE_PRICE_DATA_KEY = "advert_details_average_price_data"
