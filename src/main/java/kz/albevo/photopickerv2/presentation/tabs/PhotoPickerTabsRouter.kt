/*
 * Builds the tabs fragment with its PhotoPickerConfig stored in the arguments under
 * PHOTO_PICKER_V2_CONFIG_KEY, the key the fragment reads back when it first needs the config.
 */
package kz.albevo.photopickerv2.presentation.tabs

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kz.albevo.photopicker.domain.model.PhotoPickerConfig

const val PHOTO_PICKER_V2_CONFIG_KEY = "photo_picker_v2_config"

internal class PhotoPickerTabsRouter {
    fun createFragment(photoPickerConfig: PhotoPickerConfig): Fragment =
        PhotoPickerTabsFragment().apply {
            arguments = bundleOf(
                PHOTO_PICKER_V2_CONFIG_KEY to photoPickerConfig
            )
        }
}
