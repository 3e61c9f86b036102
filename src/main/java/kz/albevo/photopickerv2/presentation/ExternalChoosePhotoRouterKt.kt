/*
 * MIME type that matches any image, set on both picker intents.
 */
package kz.albevo.photopickerv2.presentation

internal const val IMAGE_TYPE = "image/*"
