/*
 * Controller extends AdapterController, so the view model that handles the screen's calls also
 * takes the grid's photo and selection taps; the fragment hands it to its adapter.
 */
package kz.albevo.photopicker.presentation

import androidx.lifecycle.LiveData
import kz.albevo.photopicker.presentation.model.PhotoPickerItem
import kz.albevo.photopicker.presentation.model.PhotoPickerListState
import kz.albevo.photopicker.presentation.model.PhotoPickerNavigation
import kz.albevo.photopicker.presentation.model.PhotoPickerToolbarTextState
import kz.albevo.photopickerv2.presentation.model.PhotoPickerAction

/**
 * What the picker screen observes, and the calls it makes into its view model.
 */
interface PhotoPickerContract {

    interface LiveDataProvider {
        val photoListState: LiveData<PhotoPickerListState>
        val navigation: LiveData<PhotoPickerNavigation>
        val albums: LiveData<List<String>>
        val toolbarState: LiveData<PhotoPickerToolbarTextState>
        /**
         * Selection and done events that the fragment passes on to the picker listener.
         */
        val action: LiveData<PhotoPickerAction>
    }

    interface Controller : AdapterController {
        /**
         * The fragment calls it on resume while its grid is empty.
         */
        fun onStart()
        fun onDoneClick()
        fun onAlbumClick(album: String)
        fun onClearSelectionClick()
        /**
         * The fragment calls it from its own onSaveInstanceState.
         */
        fun onSaveInstanceState()
    }

    interface AdapterController {
        fun onPhotoClick(item: PhotoPickerItem)
        fun onPhotoSelectionClick(item: PhotoPickerItem)
    }
}
