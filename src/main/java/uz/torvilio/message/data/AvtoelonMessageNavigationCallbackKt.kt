/*
 * Source tag given to AdvertDetailsActivity when messaging opens an advert.
 */
package uz.torvilio.message.data

internal const val SOURCE = "message_advert"
