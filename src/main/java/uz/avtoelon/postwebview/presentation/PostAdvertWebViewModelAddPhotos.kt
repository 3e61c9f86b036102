package uz.avtoelon.postwebview.presentation

import uz.avtoelon.postv3.photo.domain.model.PhotoData

/**
 * Each URI string becomes one PhotoData, in the same order.
 */
internal fun PostAdvertWebViewModel.addPhotos(uriList: List<String>) {
    val list = uriList.map { PhotoData(uri = it) }
    addPhotoFromGalleryUseCase.execute(list, this, this)
}
