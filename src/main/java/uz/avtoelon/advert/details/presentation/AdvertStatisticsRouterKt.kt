/*
 * Defines the Bundle keys under which the statistics router writes its fragment arguments.
 */
@file:JvmName("AdvertStatisticsRouterKt")

package uz.avtoelon.advert.details.presentation

const val ADVERTISEMENT_KEY = "advertisement"
const val STATUS_KEY = "status"
