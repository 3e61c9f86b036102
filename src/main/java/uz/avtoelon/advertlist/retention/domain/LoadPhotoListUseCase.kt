/*
 * Defines loading one page of photo list items, with the result or error delivered through
 * presenter callbacks.
 */
package uz.avtoelon.advertlist.retention.domain

import uz.avtoelon.advertlist.retention.domain.model.PhotoListItemData

interface LoadPhotoListUseCase {

    fun execute(offset: Int, limit: Int, presenter: Presenter)

    interface Presenter {

        fun onLoadSuccess(photoList: List<PhotoListItemData>)

        fun onLoadError(exception: Exception)
    }
}
