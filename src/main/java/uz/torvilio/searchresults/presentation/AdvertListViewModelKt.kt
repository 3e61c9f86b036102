/*
 * Declares constants that are private to this file, under the JVM class name AdvertListViewModelKt
 * set by @file:JvmName.
 */
@file:JvmName("AdvertListViewModelKt")

package uz.torvilio.searchresults.presentation

private const val WITHOUT_PARAMS = 0

private const val WITH_SINGLE_PARAM = 1

private const val DEFAULT_ADS_VISIBILITY_SPAN_COUNT = 1

private const val EMPTY_BODY = ""

private const val HOT_KEY_IN_URI = "hot/"

private const val ONE_SECOND_IN_MILLISECOND = 1000L

private const val DEFAULT_ADVERT_LIMIT = 20L

private const val INIT_OFFSET = 0L
