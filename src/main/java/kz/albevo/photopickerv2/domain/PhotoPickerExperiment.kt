/*
 * Exposes two feature flags, each true only when the fetcher's string for its key equals
 * PHOTO_PICKER_V2_ENABLED_VALUE. Each flag is fetched lazily on first read, then kept.
 */
package kz.albevo.photopickerv2.domain

import kz.albevo.fetcher.Fetcher

class PhotoPickerExperiment(
    private val fetcher: Fetcher
) {

    val isV2Enabled: Boolean by lazy {
        fetcher.getString(IS_PHOTO_PICKER_V2_ENABLED) == PHOTO_PICKER_V2_ENABLED_VALUE
    }

    val isV2InPostEnabled: Boolean by lazy {
        fetcher.getString(IS_PHOTO_PICKER_V2_IN_POST_ENABLED) == PHOTO_PICKER_V2_ENABLED_VALUE
    }
}
