/*
 * Immutable bundle of a photo list, an int position and four boolean flags, passed together as one
 * value.
 */
package uz.torvilio.ui.fragment

import kz.albevo.sdk.api.models.files.Photo

data class PhotoAdapterViewData(val photos: List<Photo>, val position: Int, val isOwnCabinet: Boolean, val isWithPhoto: Boolean, val isProEnabled: Boolean)
