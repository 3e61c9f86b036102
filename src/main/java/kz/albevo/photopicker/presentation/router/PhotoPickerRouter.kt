package kz.albevo.photopicker.presentation.router

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kz.albevo.photopicker.domain.model.PhotoPickerConfig
import kz.albevo.photopicker.presentation.PhotoPickerFragment
import kz.albevo.photopicker.presentation.PhotoPickerV2Fragment

/**
 * Creates the picker screens; the config travels in the fragment arguments.
 */
class PhotoPickerRouter {

    fun createFragment(photoPickerConfig: PhotoPickerConfig): Fragment =
        PhotoPickerFragment().apply { arguments = bundleOf(PhotoPickerFragment.PHOTO_PICKER_CONFIG to photoPickerConfig) }

    /**
     * The picker with a camera button in front of the photos.
     */
    fun createV2Fragment(photoPickerConfig: PhotoPickerConfig): Fragment =
        PhotoPickerV2Fragment().apply { arguments = bundleOf(PhotoPickerFragment.PHOTO_PICKER_CONFIG to photoPickerConfig) }
}
