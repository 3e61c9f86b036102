/*
 * Callback contract that receives either a loaded photo list or an error message.
 */
package uz.avtoelon.advertlist.retention.presentation

import uz.avtoelon.advertlist.retention.domain.model.PhotoListItemData

interface PhotoListLoadPresenter {

    fun onLoadSuccess(photoList: List<PhotoListItemData>)

    fun onLoadError(errorMessage: String)
}
