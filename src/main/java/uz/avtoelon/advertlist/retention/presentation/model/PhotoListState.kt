/*
 * Models three mutually exclusive states, so a when can handle Loading, Loaded and Error
 * exhaustively.
 */
package uz.avtoelon.advertlist.retention.presentation.model

import uz.avtoelon.advertlist.retention.domain.model.PhotoListItemData
import uz.avtoelon.ui.model.ErrorStubViewData

sealed interface PhotoListState {
    data object Loading : PhotoListState

    /**
     * selectedItem is nullable, so a Loaded state can exist with no item chosen.
     */
    data class Loaded(
        val photoList: List<PhotoListItemData>,
        val selectedItem: PhotoListItemData?
    ) : PhotoListState

    data class Error(
        val errorData: ErrorStubViewData
    ) : PhotoListState
}
