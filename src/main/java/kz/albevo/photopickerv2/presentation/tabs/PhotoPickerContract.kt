/*
 * Splits the picker's view model surface into two sides. LiveDataProvider exposes the observable
 * state that screens read, and Controller takes the UI events they send back. Controller extends
 * both adapter controller interfaces, so one object handles album clicks, photo clicks and
 * selection toggles as well as screen-level events. The tabs fragment serves both sides from a
 * single view model.
 */
package kz.albevo.photopickerv2.presentation.tabs

import androidx.lifecycle.LiveData
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.photopickerv2.presentation.album.adapter.model.AlbumItemData
import kz.albevo.photopickerv2.presentation.model.PhotoPickerAction
import kz.albevo.photopickerv2.presentation.model.PhotoPickerItem
import kz.albevo.photopickerv2.presentation.model.PhotoPickerListState
import kz.albevo.photopickerv2.presentation.model.PhotoPickerNavigation

interface PhotoPickerContract {

    interface Controller :
        AlbumAdapterController,
        AdapterController {
        fun onClearSelectionClick()
        fun onDoneClick()
        /**
         * The tabs fragment calls this with null after a gallery permission request returns.
         */
        fun onStart(album: AlbumItemData?)
        fun onSaveInstanceState()
    }

    interface LiveDataProvider {
        val albums: LiveData<List<AlbumItemData>>
        val albumPhotoList: LiveData<PhotoPickerListState>
        val photoListState: LiveData<PhotoPickerListState>
        val action: LiveData<PhotoPickerAction>
        val navigation: LiveData<PhotoPickerNavigation>
        val albumToolbarUiState: LiveData<ToolbarUiState>
        val photoListToolbarUiState: LiveData<ToolbarUiState>
        /**
         * True shows the permission request container in the tabs fragment, and false hides it.
         */
        val requestPermissionButtonState: LiveData<Boolean>
    }

    interface AlbumAdapterController {
        fun onAlbumClick(item: AlbumItemData)
    }

    interface AdapterController {
        fun onPhotoClick(item: PhotoPickerItem)
        fun onPhotoSelectionClick(item: PhotoPickerItem)
    }
}
