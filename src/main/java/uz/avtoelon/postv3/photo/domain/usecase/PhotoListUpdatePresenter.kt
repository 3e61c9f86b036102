/*
 * A callback that receives the photos just added and the full current list.
 */
package uz.avtoelon.postv3.photo.domain.usecase

import uz.avtoelon.postv3.photo.domain.model.PhotoData

interface PhotoListUpdatePresenter {
    fun onPhotoListUpdate(newPhotoList: List<PhotoData>, photoList: List<PhotoData>)
}
