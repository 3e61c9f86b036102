/*
 * Wraps each URI string as a not-yet-uploaded PhotoData and passes the list, with this view model
 * twice, to the gallery use case.
 */
package uz.avtoelon.postwebview.presentation

import uz.avtoelon.postv3.photo.domain.model.PhotoData

internal fun PostAdvertWebViewModel.runAddPhotos(uriList: List<String>) {
    val list = uriList.map { PhotoData(photoPath = it, isUploaded = false) }
    addPhotoFromGalleryUseCase.execute(list, this, this)
}
