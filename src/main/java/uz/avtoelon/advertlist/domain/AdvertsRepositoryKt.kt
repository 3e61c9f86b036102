/*
 * Holds the default flag value meaning payment services are not requested.
 */
@file:JvmName("AdvertsRepositoryKt")

package uz.avtoelon.advertlist.domain

const val DONT_REQUEST_PAYMENT_SERVICES = 0
