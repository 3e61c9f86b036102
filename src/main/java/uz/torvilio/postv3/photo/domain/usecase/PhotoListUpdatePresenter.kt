/*
 * Callback that gets the photos just added, possibly none, and the whole current list.
 */
package uz.torvilio.postv3.photo.domain.usecase

import uz.torvilio.postv3.photo.domain.model.PhotoData

interface PhotoListUpdatePresenter {

    fun onPhotoListUpdate(newPhotoList: List<PhotoData>, photoList: List<PhotoData>)
}
