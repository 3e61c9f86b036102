/*
 * Defines the picker's two tabs, pairing a numeric id with a title string resource.
 */
package kz.albevo.photopickerv2.presentation.model

import androidx.annotation.StringRes
import kz.albevo.photopickerv2.R

internal enum class PhotoPickerTabType(
    val tabId: Int,
    @StringRes val tabTitle: Int
) {

    PHOTO_LIST_TAB(
        tabId = PHOTO_LIST_TYPE,
        tabTitle = R.string.fragment_photo_picker_recent
    ),
    ALBUM_TAB(
        tabId = ALBUM_TYPE,
        tabTitle = R.string.fragment_photo_picker_albums
    )

}

/**
 * These ids equal each entry's ordinal, 0 and 1.
 */
internal const val PHOTO_LIST_TYPE = 0
internal const val ALBUM_TYPE = 1
