/*
 * Declares a private default span size of one column.
 */
@file:JvmName("BaseAdvertisementSpansizeLookupKt")

package uz.avtoelon.ui.widget

private const val DEFAULT_SPAN_SIZE = 1
