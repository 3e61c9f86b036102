@file:JvmName("AdvertisementToSuccessScreenAdvertisementAdapterKt")

package uz.torvilio.aps.apsservicepack.adapter

/**
 * File-private, so only code in this file can use it.
 */
private const val EMPTY_STRING = ""
