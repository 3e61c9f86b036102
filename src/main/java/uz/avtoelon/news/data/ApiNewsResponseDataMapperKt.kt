/*
 * The size placeholder in image URL paths, and the size substituted for it.
 */
@file:JvmName("ApiNewsResponseDataMapperKt")

package uz.avtoelon.news.data

internal const val CMS_IMAGE_SIZE_FORMAT_TEMPLATE = "{format}x{format}"

internal const val PREFERRED_IMAGE_FORMAT = "960x540"
